/*
 * Adapter for the encrypted album list that shows each ImageBean's cover, name and image count,
 * and turns taps into actions. Selection lives in selectMap keyed by row position; check changes
 * and select-all calls post message 4 to the owning handler, which reads the choice back through
 * getSelectItems or getSelectImages. Outside edit mode a tap either returns the album id to the
 * caller or opens PhotoActivity. A long press offers rename and delete, which reach the handler as
 * messages 9 and 1111 with their ids in a Bundle.
 */
package com.cy.privatespace.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.PhotoActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.entity.ImageBean;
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
 * 加密相册列表：封面、名称、张数；编辑模式下多选，长按重命名或删除
 */
public class EncyGroupAdapter extends BaseAdapter {
	/** 发给 handler 的消息：4 选择变化，9 重命名 {packageId, packageName}，1111 删除 {DeleteId} */
	private static final int PACKAGE_SELECTED = 4;
	private static final int PACKAGE_RENAME = 9;
	private static final int PACKAGE_DELETE = 1111;

	private Context context;
	private List<ImageBean> list;
	private ListView listView;
	private Handler handler;
	/** 选择相册模式：点击相册返回其 id */
	private boolean selectMode;
	private boolean isEdit = false;
	/**
	 * Row position mapped to its checked flag; a row absent from the map counts as unchecked.
	 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private static class ViewHolder {
		PhotoView cover;
		TextView name;
		TextView count;
		MyCheckView check;
	}

	public EncyGroupAdapter(Context context, List<ImageBean> list, ListView listView, Handler handler, boolean selectMode) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		this.handler = handler;
		this.selectMode = selectMode;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// Placeholders cover loading, empty and failed covers; RGB_565 uses two bytes per pixel
		// instead of four, and covers are cached in memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_defaultshow)
				.showImageForEmptyUri(R.drawable.bg_defaultshow)
				.showImageOnFail(R.drawable.bg_defaultshow)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	public void setData(List<ImageBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void clearSelect() {
		selectMap.clear();
	}

	public List<Integer> getSelectItems() {
		List<Integer> items = new ArrayList<Integer>();
		// Order follows the HashMap's iteration, not necessarily row order, and entries set to
		// false are skipped.
		for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
			if (entry.getValue()) {
				items.add(entry.getKey());
			}
		}
		return items;
	}

	public List<ImageBean> getSelectImages() {
		List<ImageBean> beans = new ArrayList<ImageBean>();
		for (Integer position : getSelectItems()) {
			// Positions are resolved against the current list at the time of the call.
			beans.add(list.get(position));
		}
		return beans;
	}

	public void setAllSetlect(List<ImageBean> beans) {
		for (int i = 0; i < beans.size(); i++) {
			// Marks positions 0 to size minus one of the given list, then sends one message 4 for
			// the whole change.
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(PACKAGE_SELECTED);
	}

	public void setAllUnselect(List<ImageBean> beans) {
		selectMap.clear();
		handler.sendEmptyMessage(PACKAGE_SELECTED);
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final ImageBean bean = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ency_group_item, parent, false);
			holder = new ViewHolder();
			holder.cover = (PhotoView) convertView.findViewById(R.id.group_cover);
			holder.name = (TextView) convertView.findViewById(R.id.group_name);
			holder.count = (TextView) convertView.findViewById(R.id.group_count);
			holder.check = (MyCheckView) convertView.findViewById(R.id.group_check);
			holder.check.setNomalRes(R.drawable.icon_unselected);
			holder.check.setSelectRes(R.drawable.icon_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.getFolderName());
		holder.count.setText(bean.getImageCounts() + context.getString(R.string.photo_count_unit));
		// The old listener is removed before the state is restored, so setting the check on a
		// recycled view cannot reach a listener bound to another row.
		holder.check.setOnCheckChangeListener(null);
		// containsKey guards the unboxing, since get returns null for rows never touched.
		holder.check.setCheckedBo(selectMap.containsKey(position) && selectMap.get(position));
		holder.check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		holder.check.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				selectMap.put(position, isChecked);
				handler.sendEmptyMessage(PACKAGE_SELECTED);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEdit) {
					// In edit mode the tap only toggles the check box.
					holder.check.toggle();
				} else if (selectMode) {
					// Select mode returns result code 1111 with the album id in the packageId
					// extra and closes the hosting activity, so the context must be an Activity.
					Intent data = new Intent();
					data.putExtra("packageId", bean.getId());
					((Activity) context).setResult(1111, data);
					((Activity) context).finish();
				} else {
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("PackageObject", bean);
					context.startActivity(intent);
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (isEdit || selectMode) {
					// Returning false leaves the long press unconsumed in edit or select mode, so
					// no menu appears there.
					return false;
				}
				showMenu(bean);
				return true;
			}
		});
		String cover = bean.getTopImagePath();
		// A missing cover path passes a null URI, which the loader shows with the bg_defaultshow
		// placeholder set in options.
		imageLoader.displayImage(cover == null ? null : "file://" + cover, holder.cover, options);
		return convertView;
	}

	private void showMenu(final ImageBean bean) {
		String[] items = {context.getString(R.string.photo_package_rename),
				context.getString(R.string.delete), context.getString(R.string.cancel)};
		new AlertDialog.Builder(context).setTitle(bean.getFolderName())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 renames, 1 asks to confirm a delete, and 2 (cancel) only closes
						// the menu.
						if (which == 0) {
							Message msg = handler.obtainMessage(PACKAGE_RENAME);
							Bundle bundle = new Bundle();
							bundle.putInt("packageId", bean.getId());
							bundle.putString("packageName", bean.getFolderName());
							msg.setData(bundle);
							handler.sendMessage(msg);
						} else if (which == 1) {
							confirmDelete(bean);
						}
					}
				}).show();
	}

	private void confirmDelete(final ImageBean bean) {
		new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.photo_package_delete_confirm))
				.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button sends the delete message; the negative button
						// just closes the dialog.
						Message msg = handler.obtainMessage(PACKAGE_DELETE);
						Bundle bundle = new Bundle();
						bundle.putInt("DeleteId", bean.getId());
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				})
				.setNegativeButton(context.getString(R.string.dialog_cancel), null).show();
	}
}
