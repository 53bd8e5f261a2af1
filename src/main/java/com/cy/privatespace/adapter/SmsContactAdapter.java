/*
 * Backs a selectable list of SMS rows, each SMS standing for its conversation through its thread
 * id. getView binds each row's name, body, date and cached contact icon, and wires the row's
 * MyCheckView to selectMap, which records checked state by list position. Every selection change
 * sends SMS_SELECTED to the handler so the owner can refresh. The owner then reads getSelectCount,
 * getAllCount or getSelectSMS, and the last two query SmsService once per selected thread. setData
 * swaps the rows in place and clears the selection, since position keys would otherwise point at
 * different rows.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.IconCache;
import com.cy.privatespace.service.SmsService;
import com.cy.privatespace.util.DateUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.view.MyCheckView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信记录列表适配器
 */
public class SmsContactAdapter extends BaseAdapter {
     private com.cy.privatespace.util.image.ContactImageLoader imageLoader;
     private com.cy.privatespace.util.image.VideoThumbnailDecoder decodeVideo;
     /**
      * Row data. setData clears and refills this same list instance, so it is shared with whoever
      * passed it to the constructor.
      */
     private List<SMS> smsContacts;

     private Context context;
     private Handler handler;
     private SmsService smsService;
    /**
     * 选中状态索引map
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
    /**
     * Reused result buffer for getSelectSMS. Every call clears it and returns the same instance,
     * so a caller holding an earlier result sees it change.
     */
    private List<SMS> selectSmsContacts = new ArrayList<SMS>();
    /**
     * 选中一个
     */
    private final static int SMS_SELECTED = 4;
    /**
     * inflate填充器
     */
    protected LayoutInflater mInflater;
    private static final String TAG = SmsContactAdapter.class.getSimpleName();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Search text to mark in the person name. Null or whitespace-only text disables highlighting.
     * It is set by setHightLightStr and applied on the next getView.
     */
    private String hightLightString;

    public SmsContactAdapter(Context context, List<SMS> smsContacts, Handler handler) {
        super();
        this.context = context;
        this.smsContacts = smsContacts;
        this.handler = handler;
        decodeVideo=new com.cy.privatespace.util.image.VideoThumbnailDecoder();
        imageLoader=new com.cy.privatespace.util.image.ContactImageLoader(context);
        imageLoader.setImageDecoder(decodeVideo);
        mInflater = LayoutInflater.from(context);
        smsService=new SmsService(context);
    }


    /**
     * Sums the message count of every selected conversation, asking SmsService once per entry
     * whose value is true. Entries set to false by unchecking stay in the map but are skipped. A
     * key at or beyond smsContacts.size() makes get throw, so selection keys must stay within the
     * current list.
     */
    public int getAllCount(){
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                count += smsService.getSmsCountByThreadid(smsContacts.get(entry.getKey()).getThread_id());
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return smsContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return smsContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取选中短信会话数量
     */
    public int getSelectCount() {
        // Counts only true entries. Unchecked rows leave false entries behind, so selectMap.size()
        // can exceed the selection count.
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取选中会话中的全部短信
     */
    public List<SMS> getSelectSMS() {
        selectSmsContacts.clear();
        // Expands each selected row into all messages of its thread. They are appended in HashMap
        // iteration order, which need not follow row order.
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                List<SMS> sms=smsService.getSmsByThreadid(smsContacts.get(entry.getKey()).getThread_id());
                selectSmsContacts.addAll(sms);
                Logger.logInfo(TAG, "key:" + entry.getKey());
            }
        }
        Logger.logInfo(TAG, "选中是数目：" + selectSmsContacts.size());
        return selectSmsContacts;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches view lookups only for a fresh row. Recycled rows reuse the
        // ViewHolder stored in the tag, so every field set below must be reset on each bind.
        if (convertView == null) {
            Logger.logInfo(TAG, "convertView null");
            convertView = mInflater.inflate(R.layout.item_import_sms, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.imageview_headicon);
            holder.nameView = (TextView) convertView.findViewById(R.id.importsms_nametv);
            holder.bodyView = (TextView) convertView.findViewById(R.id.importsms_bodytv);
            holder.dateView = (TextView) convertView.findViewById(R.id.importsms_datatv);
            holder.checkBox = (MyCheckView) convertView.findViewById(R.id.importsms_cb);
            holder.checkBox.setNomalRes(R.drawable.bulr_bg);
            holder.checkBox.setSelectRes(R.drawable.blur_bg_selected);
            convertView.setTag(holder);
        } else {
            Logger.logInfo(TAG, "convertView not null");
            holder = (ViewHolder) convertView.getTag();
        }
        final SMS smsContact = smsContacts.get(position);
        holder.bodyView.setText(smsContact.getBody());
        // Highlighting runs only for non-blank search text. For example, "  " trims to empty and
        // the plain name is shown.
        if (hightLightString != null && !"".equals(hightLightString.trim())) {
            SpannableString sb = new SpannableString(smsContact.getPerson());
            // 高亮搜索文字按字面匹配
            Matcher matcher = Pattern.compile(Pattern.quote(hightLightString)).matcher(sb);
            // Each non-overlapping match gets its own red span. Matching is case-sensitive, so
            // searching "ab" leaves "AB" unmarked.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                sb.setSpan(span, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameView.setText(sb);
        } else {
            holder.nameView.setText(smsContact.getPerson());
        }
        Date date = new Date(smsContact.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String sms_date = dateFormat.format(date);
        // 当天
        if (DateUtil.getDayOfYear() == calendar.get(Calendar.DAY_OF_YEAR) && DateUtil.getYear() == calendar.get(Calendar.YEAR)) {
            holder.dateView.setText(sms_date.split(" ")[1].substring(0, 5));
        }
        // 今年
        else if (DateUtil.getYear() == calendar.get(Calendar.YEAR)) {
            holder.dateView.setText(sms_date.split(" ")[0].substring(5, 10));
        } else {
            holder.dateView.setText(sms_date.split(" ")[0]);
        }
        calendar.clear();
        System.gc();
        // 处理checkBox
        holder.checkBox
                .setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
                    @Override
                    public void onCheckChanged(boolean b) {
                        // Alpha follows the state stored before the put below: a row that was
                        // selected returns to 255, and any other row is dimmed to 150. The
                        // listener is replaced on every bind, so the captured position matches the
                        // row's current item.
                        if (selectMap.containsKey(position) && selectMap.get(position)) {
                            holder.photo.setAlpha(255);
                        } else {
                            holder.photo.setAlpha(150);
                        }
                        selectMap.put(position, b); // 存入新的值
                        // Sends SMS_SELECTED so the owner can recount the selection.
                        handler.sendEmptyMessage(SMS_SELECTED);
                    }
                });
        // Restores the checkbox and dimming from selectMap, because a recycled view still shows
        // the previous row's state. A missing key counts as unselected.
        if (selectMap.containsKey(position) && selectMap.get(position)) {
            holder.checkBox.setCheckedBo(true);
            holder.photo.setAlpha(150);
        } else {
            holder.checkBox.setCheckedBo(false);
            holder.photo.setAlpha(255);
        }
        // The icon comes from IconCache by the SMS address. The default drawable is set when none
        // is cached, so a recycled row never keeps another contact's picture.
        Bitmap pic=IconCache.loadCachedBitmap(context, smsContact.getAddress());
        if (pic!=null){
            holder.photo.setImageBitmap(pic);
        }else {
            holder.photo.setImageResource(R.drawable.wekeep);

        }

        return convertView;
    }

    /**
     * A null list leaves the data unchanged. selectMap is keyed by position, so a new list clears
     * the selection.
     */
    public void setData(List<SMS> smsContacts) {
        if (smsContacts == null) {
            return;
        }
        this.smsContacts.clear();
        this.smsContacts.addAll(smsContacts);
        setAllUnselect();
        notifyDataSetChanged();
    }

    /**
     * 选择所有
     */
    public void setAllSelect(int count) {
        // Marks positions 0 to count-1 as selected without clearing other entries. count must not
        // exceed getCount(), since getAllCount and getSelectSMS look each key up in smsContacts.
        for (int i = 0; i < count; i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(SMS_SELECTED);
    }

    /**
     * Same as setAllSelect with count taken from entities.size(). The keys it adds are valid only
     * while entities is no longer than the adapter's list.
     */
    public void setAllSetlect(List<SMS> entities) {
        for (int i = 0; i < entities.size(); i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(SMS_SELECTED);
    }

    /**
     * Drops every entry, so getSelectCount and getAllCount then return 0, and notifies the
     * handler.
     */
    public void setAllUnselect() {
        selectMap.clear();
        handler.sendEmptyMessage(SMS_SELECTED);

    }

    /**
     * Takes effect only when rows are rebound, because no notifyDataSetChanged is called here.
     */
    public void setHightLightStr(String hightLightString) {
        this.hightLightString = hightLightString;
    }

    /**
     * Caches the row's child views in the convertView tag so findViewById runs only when a row is
     * inflated.
     */
    public static class ViewHolder {
        public ImageView photo;
        public TextView nameView;
        public TextView bodyView;
        public TextView dateView;
        public MyCheckView checkBox;


    }

}
