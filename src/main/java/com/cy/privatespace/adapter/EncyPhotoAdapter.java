package com.cy.privatespace.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cy.privatespace.PhotoWallAcitvity;
import com.cy.privatespace.R;
import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.Image;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ClickDebouncer;
import com.cy.privatespace.util.FileDecryptor;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加密照片adapter
 */
public class EncyPhotoAdapter extends BaseAdapter {
    private static final String TAG = EncyPhotoAdapter.class.getSimpleName();

    /**
     * Paths of the shown images. An index into this list is the grid position, and the same number
     * is the key in mSelectMap and the "index" extra sent to PhotoWallAcitvity.
     */
    private ArrayList<String> list;// 图片存储地址

    Context context;

    protected LayoutInflater mInflater;

    /**
     * Stored on each cell with setTag, so findViewById runs only when a cell is first inflated.
     * The position field is rewritten on every getView because cells are recycled.
     */
    public static class ViewHolder {
        public PhotoView photoView;
        public MyCheckView checkView;
        // PhotoView视图对应的索引
        public int position;
    }

    /**
     * Message codes sent through mHandler. PHOTO_SELECTED goes after each selection change,
     * SENDIMG_LIST after opening the photo wall, PHOTO_RECOVERY with "photoPath", and PHOTO_DELETE
     * with "photoDeletePath". The Handler's owner must use the same values.
     */
    private static final int PHOTO_SELECTED = 4;
    private static final int SENDIMG_LIST = 9;
    private static final int PHOTO_RECOVERY = 5;
    private static final int PHOTO_DELETE = 8;


    // 保存图片选择的状态，true:为选中状态，false:未选中状态
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

    /**
     * Used only by setAllSetlect and setAllUnselect to reach attached cells directly, without
     * going through getView.
     */
    private GridView mGridView;
    Handler mHandler;
    // 是否是编辑模式
    private boolean isEdit = false;
    boolean flag = false;
    // 图片加载的配置
    private DisplayImageOptions options;

    private static final float IMAGE_H_X_SCALE = 0.88584477F; // 图片高度 = 列宽 × 缩放比例
    private static final int PADDING_W = 32; // 左右两边的填充
    /**
     * Height in pixels given to every PhotoView. For a 1080 px grid with 32 dp = 96 px padding,
     * (1080 - 96) / 3 × 0.88584477 ≈ 290.56, which is truncated to 290. It stays 0 when gridWidth
     * is not positive, and cells are then given zero height.
     */
    private int itemH;
    private ImageLoader mImageLoader;

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by getCount
     * and getView. initOptions runs last, so each construction also resets the static ScanState
     * fields.
     */
    public EncyPhotoAdapter(Context context, ArrayList<String> list,
                            GridView gridView, Handler handler, int gridWidth) {
        this.context = context;
        this.list = list;
        this.mGridView = gridView;
        this.mHandler = handler;
        if (gridWidth > 0) { // 用gridview的width值算出itemH值，供getview的时候用
            itemH = (int) ((gridWidth - AppUtil.dpToPx(context, PADDING_W)) / 3 * IMAGE_H_X_SCALE);
        }

        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        initOptions();
    }

    /**
     * 显示详情dialog
     */
    final void showDetailDialog(final String path) {
        // The Image row is looked up by path inside a task run by PrivateDbManager, which supplies
        // the database. The dialog is built and shown from inside that same task. The false
        // argument is passed to execute unchanged.
        PrivateDbManager.getInstance().execute(new DbTask() {

            @Override
            public void run(SQLiteDatabase db) {
                ImageDao imageDao = new ImageDao(db);
                final Image image = imageDao.queryByPath(path);
                AlertDialog.Builder builder = null;
                // From API level 11 the builder takes a theme resource id and sets no title. Below
                // that level, a default builder is used with the details title.
                if (StoragePaths.SDK_VERSION >= 11) {
                    builder = new AlertDialog.Builder(context,
                            2131624327);
                } else {
                    builder = new AlertDialog.Builder(context).setTitle(context
                            .getResources().getString(R.string.details));
                }

                AlertDialog dialog = builder
                        .setMessage(
                                context.getResources().getString(
                                        R.string.the_file_name_is)
                                        + image.fileNameFrom
                                        + "\n"
                                        + context
                                        .getResources()
                                        .getString(R.string.the_file_size_is)
                                        + FileUtils.formatSizeInMbString(image.size)
                                        + "\n"
                                        + context.getResources().getString(
                                        R.string.The_resolution_is)
                                        + image.resolution
                                        + "\n"
                                        + context.getResources().getString(
                                        R.string.The_decryption_time_is)
                                        + FileUtils.formatTimeMillis(image.time))

                        .setPositiveButton(
                                context.getResources().getString(R.string.ok),
                                null).create();

                dialog.show();
            }
        }, false);

    }

    /**
     * Forgets every selection without touching visible check boxes or alpha. Each cell is reset
     * only when getView next runs for it.
     */
    public void clearSelect() {
        mSelectMap.clear();
    }

    @Override
    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    // 当前选中的项
    public List<String> getSelectImages() {
        // Maps each position stored as true back to its path in the current list, and skips
        // entries that were unchecked and so hold false. The result follows HashMap iteration
        // order, not grid order. A stored position at or beyond the current list size makes
        // list.get throw, so stale selections must be cleared when the list shrinks.
        List<String> selectImages = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) { // True if the element is selected
                selectImages.add(list.get(entry.getKey()));
            }
        }
        return selectImages;
    }

    /**
     * 返回当前选中的项Map的key
     *
     * @return 当前选中的项
     */
    public List<Integer> getSelectItems() {
        // Same walk as getSelectImages, but it returns the positions themselves, again in HashMap
        // iteration order.
        List<Integer> keys = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) { // True if the element is selected
                keys.add(entry.getKey());
            }
        }

        return keys;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        final String path = list.get(position);

        // New cells are inflated without a parent, so the PhotoView height is set here from itemH.
        // A recycled cell keeps that height and brings its holder back through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_photo, null);
            viewHolder = new ViewHolder();
            viewHolder.photoView = (PhotoView) convertView
                    .findViewById(R.id.psimg);
            viewHolder.photoView.getLayoutParams().height = itemH; // 必需的！

            viewHolder.checkView = (MyCheckView) convertView
                    .findViewById(R.id.image_select);
            viewHolder.checkView.setNomalRes(R.drawable.checkbox);
            viewHolder.checkView.setSelectRes(R.drawable.checkbox_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The path tag and position are set on every call because a recycled cell may have shown
        // another item before.
        viewHolder.photoView.setTag(path);
        viewHolder.position = position;

        // 判断是否是编辑状态
        if (!isEdit) {
            // In normal mode the check box is hidden and cleared, and full opacity is restored, so
            // a cell recycled from edit mode does not keep its mark or dimming.
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.checkView.setCheckedBo(false);
            viewHolder.photoView.setTag(path);
            viewHolder.photoView.setAlpha(255);
            // 为选择项注册一个响应的点击监听者
            viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 防重复点击
                    if (ClickDebouncer.isDuplicateTap(R.id.psimg)) {
                        return;
                    }

                    // Only the position is passed, under "index". SENDIMG_LIST is sent right after
                    // startActivity, so the Handler's owner learns that the wall was opened.
                    Intent intent = new Intent(context, PhotoWallAcitvity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                    mHandler.sendEmptyMessage(SENDIMG_LIST);
                }

            });

            // 处理长按事件
            viewHolder.photoView
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        @SuppressLint({"NewApi"})
                        public boolean onLongClick(View v) {
                            // The order of these items fixes the which index handled below: 0 is
                            // details, 1 is take out, 2 is delete and 3 is cancel.
                            String[] dialogItems = {
                                    context.getResources().getString(
                                            R.string.details),
                                    context.getResources().getString(
                                            R.string.withdraw),
                                    context.getResources().getString(
                                            R.string.delete),
                                    context.getResources().getString(
                                            R.string.cancel)
                            };

                            AlertDialog.Builder builder = null;
                            if (StoragePaths.SDK_VERSION >= 11) {
                                builder = new AlertDialog.Builder(context,
                                        2131624327);
                            } else {
                                builder = new AlertDialog.Builder(context)
                                        .setTitle(context
                                                .getResources()
                                                .getString(
                                                        R.string.Operation_on_the_selected_picture));
                            }

                            builder.setItems(dialogItems,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    // 显示详情
                                                    showDetailDialog(path);
                                                    break;
                                                case 1:
                                                    // 取出
                                                    Message msg = mHandler.obtainMessage();
                                                    msg.what = PHOTO_RECOVERY;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("photoPath", path);
                                                    msg.setData(bundle);
                                                    mHandler.sendMessage(msg);
                                                    break;

                                                // Delete asks for confirmation in a second dialog
                                                // with the default theme and no title. Only its
                                                // confirm button sends PHOTO_DELETE with the path
                                                // under "photoDeletePath", while its cancel button
                                                // just dismisses.
                                                case 2:
                                                    // 删除
                                                    new AlertDialog.Builder(
                                                            context)
                                                            .setTitle(null)
                                                            .setMessage(
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.the_picture_will_be_deleted))
                                                            .setPositiveButton(
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.confirm),
                                                                    new DialogInterface.OnClickListener() {

                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog,
                                                                                int which) {

                                                                            dialog.dismiss();
                                                                            Message msg = mHandler
                                                                                    .obtainMessage();
                                                                            msg.what = PHOTO_DELETE;
                                                                            Bundle bundle = new Bundle();
                                                                            bundle.putString(
                                                                                    "photoDeletePath",
                                                                                    path);
                                                                            msg.setData(bundle);
                                                                            mHandler.sendMessage(msg);

                                                                        }
                                                                    })
                                                            .setNegativeButton(
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.dialog_cancel),
                                                                    new DialogInterface.OnClickListener() {

                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog,
                                                                                int which) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    })
                                                            .show();
                                                    break;

                                                case 3:
                                                    // 取消
                                                    dialog.dismiss();
                                                    break;
                                                case 4:
                                                    new Thread(new Runnable() {


                                                        @Override
                                                        public void run() {

                                                            FileDecryptor.decryptFile(path);
                                                            dialog.dismiss();
                                                        }
                                                    }).start();

                                                    break;
                                            }
                                        }

                                    }).create().show();

                            // Returning true consumes the long press, so the click listener does
                            // not also fire for the same touch.
                            return true;
                        }
                    }

                    );
        } else {
            // In edit mode the check listener is rebuilt on every bind, because a recycled cell's
            // old listener would capture another position and holder.
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView
                    .setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
                        @Override
                        public void onCheckChanged(boolean isChecked) {
                            Logger.logInfo(TAG, "ischecked:" + isChecked);

                            // The new alpha is taken from the state stored before this change, on
                            // the basis that the check box flips it. A stored true gives 255 and a
                            // stored false gives 150, and only a position not yet stored falls
                            // back to isChecked. For example, with a stored true the user
                            // unchecks, alpha becomes 255 and the map then holds false.
                            if (mSelectMap.containsKey(position)) {
                                if (mSelectMap.get(position)) {
                                    viewHolder.photoView.setAlpha(255);
                                } else {
                                    viewHolder.photoView.setAlpha(150);
                                }
                            } else {
                                if (!isChecked) {
                                    viewHolder.photoView.setAlpha(255);
                                } else {
                                    viewHolder.photoView.setAlpha(150);
                                }
                            }
                            // 将当前状态更新到Map中
                            mSelectMap.put(position, isChecked);

                            mHandler.sendEmptyMessage(PHOTO_SELECTED);
                        }
                    }

                    );
            // A tap on the photo sets the check box to the opposite of the stored state. Within
            // this adapter, the map changes on a tap only through the check listener.
            viewHolder.photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSelectMap.containsKey(position)
                            && mSelectMap.get(position)) {
                        viewHolder.checkView.setCheckedBo(false);
                    } else {
                        viewHolder.checkView.setCheckedBo(true);
                    }
                }
            });
            // Check mark and alpha are restored from the map, so a recycled cell shows the state
            // of its new position and not that of the old one.
            if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
                Logger.logInfo(TAG, "设置为已选择");
                viewHolder.checkView.setCheckedBo(true);
                viewHolder.photoView.setAlpha(150);
            } else {
                viewHolder.checkView.setCheckedBo(false);
                viewHolder.photoView.setAlpha(255);
            }
        }

        // 利用ImageLoader 加载图片，本地文件需加file://前缀
        mImageLoader.displayImage("file://" + path, viewHolder.photoView,
                options);

        return convertView;
    }

    /**
     * One placeholder covers loading, an empty URI and failure. RGB_565 uses 2 bytes per pixel
     * against 4 for ARGB_8888, and EXACTLY scales the decode to the target view size. The last two
     * lines write shared static ScanState fields, so building any adapter resets them for every
     * user.
     */
    public void initOptions() {
        // 占位图、内存与磁盘缓存配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.temp_photo)
                .showImageForEmptyUri(R.drawable.temp_photo)
                .showImageOnFail(R.drawable.temp_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // 重置加载状态
        ScanState.active = true;
        ScanState.count = 0;
    }

    /**
     * Marks positions 0 to dates.size() - 1 as selected and sends PHOTO_SELECTED once per
     * position. It then patches the matching grid child in place, so each cell's root must be a
     * RelativeLayout. getChildAt indexes only the cells attached to the grid, so child i is
     * position i only when the first visible position is 0. Null children are skipped, and the
     * other cells take their state from mSelectMap in getView.
     */
    public void setAllSetlect(List<String> dates) {

        for (int i = 0; i < dates.size(); i++) {
            mSelectMap.put(i, true);
            mHandler.sendEmptyMessage(PHOTO_SELECTED);

            // 获取对应位置的子view
            RelativeLayout layout = (RelativeLayout) mGridView.getChildAt(i);

            if (layout == null)
                continue;
            int count = layout.getChildCount();
            for (int j = 0; j < count; j++) {
                View view = layout.getChildAt(j);
                if (view instanceof MyCheckView) {
                    ((MyCheckView) view).setCheckedBo(true);
                }
                if (view instanceof PhotoView) {
                    ((PhotoView) view).getDrawable().setAlpha(150);// 设置图片透明度
                }
            }
        }
    }

    /**
     * Clears the whole map, including positions beyond dates, and sends PHOTO_SELECTED once. It
     * then resets attached cells the same way setAllSetlect sets them.
     */
    public void setAllUnselect(List<String> dates) {
        mSelectMap.clear();
        mHandler.sendEmptyMessage(PHOTO_SELECTED);

        for (int i = 0; i < dates.size(); i++) {

            RelativeLayout layout = (RelativeLayout) mGridView.getChildAt(i);
            if (layout == null)
                continue;
            int count = layout.getChildCount();
            for (int j = 0; j < count; j++) {
                View view = layout.getChildAt(j);
                if (view instanceof MyCheckView) {
                    ((MyCheckView) view).setCheckedBo(false);
                }
                if (view instanceof PhotoView) {
                    ((PhotoView) view).getDrawable().setAlpha(255);// 设置图片透明度
                }
            }
        }
    }

    /**
     * 设置适配器里的集合 用于更新图片数据集的
     */
    public void setData(ArrayList<String> list) {
        // mSelectMap is left as it is, so its stored positions then point into the new list.
        this.list = list;
    }

    /**
     * Only stores the flag. Cells switch mode when getView next runs for them.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
