/*
 * Lists one row per SMS contact, showing the person, the message body and a shortened timestamp,
 * with a cached portrait icon outside edit mode. In edit mode each row shows a check box whose
 * state is kept in selectMap by position, and every change is reported to the Handler with code 4.
 * getSyncSelectSmsContacts turns the selected positions into the full set of messages for each
 * selected address through the given SmsDao. setEdit and setData only change fields, so rows
 * update when getView runs again.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.dao.SmsDao;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.IconCache;
import com.cy.privatespace.util.DateUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.image.ContactImageLoader;
import com.cy.privatespace.util.image.ImageDecoder;
import com.cy.privatespace.view.MyCheckView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 加密短信联系人adapter
public class EncySmsContactAdapter extends BaseAdapter {
    private static final String TAG = EncySmsContactAdapter.class
            .getSimpleName();

    public static class ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public TextView bodyText;
        public MyCheckView checkView;
        public ImageView icon;
    }

    private Context context;
    private ContactImageLoader imageLoader;
    private ImageDecoder decodeVideo;
    /**
     * SimpleDateFormat is not thread-safe. This single instance is shared by all rows and used
     * only from getView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Code sent to handler after every change to selectMap, including the bulk select and unselect
     * calls.
     */
    private static final int VIDEO_SELECTED = 4;
    // 保存联系人选择的状态，true:为选中状态，false:未选中状态
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();
    // 保存当前被选择联系人的短信
    private List<SMS> selectSmsContacts = new ArrayList<>();
    /**
     * Held by reference and assumed non-null by getCount, getItem and getView.
     */
    private List<SMS> smsContacts;
    private boolean isEdit = false;
    private Handler handler;

    protected LayoutInflater mInflater;

    public EncySmsContactAdapter(Context context, List<SMS> smsInfos,
                                 Handler handler) {
        this.context = context;
        this.smsContacts = smsInfos;
        this.handler = handler;
        decodeVideo = new ImageDecoder();
        imageLoader = new ContactImageLoader(context);
        imageLoader.setImageDecoder(decodeVideo);
        mInflater = LayoutInflater.from(context);
    }

    public void clearSelect() {
        selectMap.clear();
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

    // 获取选中的数目
    public int getSelectCount() {
        // Counts only true entries, because unchecked rows stay in the map as false.
        int count = 0;

        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取当前选中联系人的全部短信
     */
    public List<SMS> getSyncSelectSmsContacts(SmsDao smsDao) {
        // The shared selectSmsContacts list is cleared, refilled on each call and returned itself,
        // so a caller holding an earlier result sees it change. Messages are grouped per contact
        // in HashMap order, each group being whatever smsDao returns for that address.
        selectSmsContacts.clear();
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                List<SMS> smskdSMS = smsDao.getSmsByAddress(smsContacts.get(
                        entry.getKey()).getAddress());
                selectSmsContacts.addAll(smskdSMS);
                Logger.logInfo(TAG, "key:" + entry.getKey());
            }
        }
        Logger.logInfo(TAG, "选中是数目：" + selectSmsContacts.size());
        return selectSmsContacts;

    }

    public void setData(List<SMS> smsInfos) {
        // The old list object is emptied in place before it is replaced, so the caller must not
        // pass that same object in or keep relying on its contents.
        this.smsContacts.clear();
        smsContacts = null;
        this.smsContacts = smsInfos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        final SMS smsContact = smsContacts.get(position);

        if (convertView == null) {
            Logger.logInfo(TAG, "convertView null");

            convertView = mInflater.inflate(R.layout.view_sms_contacts, null);
            viewHolder = new ViewHolder();

            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.imageview);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.contactName_text);
            viewHolder.bodyText = (TextView) convertView
                    .findViewById(R.id.contactBody_text);
            viewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.contactTime_text);

            viewHolder.checkView = (MyCheckView) convertView
                    .findViewById(R.id.contactCheck_view);
            viewHolder.checkView.setNomalRes(R.drawable.checkbox);
            viewHolder.checkView.setSelectRes(R.drawable.checkbox_checked);

            convertView.setTag(viewHolder);

        } else {
            Logger.logInfo(TAG, "convertView not null");
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bodyText.setText(smsContact.getBody());
        viewHolder.nameText.setText(smsContact.getPerson());
        // 日期格式化
        Date date = new Date(smsContact.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String formatSource = dateFormat.format(date);
        // formatSource has the form "yyyy-MM-dd HH:mm:ss". A timestamp of today
        // shows characters 0–5 of the time part, "HH:mm". One in the current year shows characters
        // 5–10 of the date part, "MM-dd". Anything else shows the full "yyyy-MM-dd".
        if (DateUtil.getDayOfYear() == calendar.get(Calendar.DAY_OF_YEAR) && DateUtil.getYear() == calendar.get(Calendar.YEAR)) {
            viewHolder.dateText.setText(formatSource.split(" ")[1].substring(0,
                    5));
        } else if (DateUtil.getYear() == calendar.get(Calendar.YEAR)) {
            viewHolder.dateText.setText(formatSource.split(" ")[0].substring(5,
                    10));
        } else {
            viewHolder.dateText.setText(formatSource.split(" ")[0]);
        }
        calendar.clear();
        if (!isEdit) {
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.checkView.setCheckedBo(false);

            viewHolder.icon.setAlpha(255);
            
            Bitmap iconBitmap = null;
            // 先从缓存中取icon
            iconBitmap = IconCache.loadCachedBitmap(context, smsContact.getAddress());
            
            if (iconBitmap != null) {
                viewHolder.icon.setImageBitmap(iconBitmap);
            } else {
                viewHolder.icon
                        .setImageResource(R.drawable.default_portrait);
            }
        } else {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView
                    .setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
                        @Override
                        public void onCheckChanged(boolean isChecked) {
                            // Alpha is chosen from the state stored before this change, and
                            // isChecked is not consulted. A stored true gives 255, while a stored
                            // false or a position never stored gives 150.
                            if (selectMap.containsKey(position)
                                    && selectMap.get(position)) {
                                viewHolder.icon.setAlpha(255);
                            } else {
                                viewHolder.icon.setAlpha(150);
                            }
                            // 将当前状态更新到Map中
                            selectMap.put(position, isChecked);
                            handler.sendEmptyMessage(VIDEO_SELECTED);
                        }
                    });
            // Check mark and alpha are restored from selectMap, so a recycled row shows its own
            // position's state.
            if (selectMap.containsKey(position) && selectMap.get(position)) {
                viewHolder.checkView.setCheckedBo(true);
                viewHolder.icon.setAlpha(150);
            } else {
                viewHolder.checkView.setCheckedBo(false);
                viewHolder.icon.setAlpha(255);
            }
        }
        return convertView;
    }

    /**
     * Marks positions 0 to dates.size() - 1 as true and sends a single message. No rows are
     * touched here, so check marks appear when getView runs again.
     */
    public void setAllSetlect(List<SMS> dates) {

        for (int i = 0; i < dates.size(); i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    /**
     * Clears the map and notifies once. Visible rows are reset only on their next getView.
     */
    public void setAllUnselect() {
        selectMap.clear();
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
