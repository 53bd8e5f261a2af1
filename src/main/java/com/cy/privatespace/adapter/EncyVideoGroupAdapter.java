/*
 * Backs the list of video folders and installs the ListView's item click behaviour in its
 * constructor. Each getView binds a folder's name and video count and switches the row between
 * normal mode (rename and delete buttons) and edit mode (a check view), so the two sets of
 * controls never show together. Selection is kept in selectMap by position and reported as message
 * 4. Rename and a confirmed delete reach the owner as messages 9 and 5, each with the folder's id
 * in a Bundle.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.VideoActivity;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频文件夹列表：普通模式点击行打开该文件夹（VideoActivity），行上的“重命名”发送 9、
 * “删除”确认后发送 5；编辑模式点击行切换选择，选择改变时发送 4
 */
public class EncyVideoGroupAdapter extends BaseAdapter {

	private static final int SELECT_CHANGED = 4;
	private static final int DELETE_PACKAGE = 5;
	private static final int RENAME_PACKAGE = 9;
	private Context context;
	private List<VideoBean> videos;
	private Handler handler;
	/** 选中状态，键为行号 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	private boolean edit = false;
	protected LayoutInflater mInflater;

	private static class GroupViewHolder {
		public TextView name;
		public TextView count;
		public TextView rename;
		public TextView delete;
		public MyCheckView checkView;
	}

	/**
	 * Takes the ListView so it can set the click listener itself. The listener reads edit and
	 * videos at click time, so later setEdit and setData calls take effect without registering it
	 * again.
	 */
	public EncyVideoGroupAdapter(Context context, List<VideoBean> videos, ListView listView, Handler handler) {
		this.context = context;
		this.videos = videos;
		this.handler = handler;
		mInflater = LayoutInflater.from(context);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a click toggles the row's check view, found through the
				// GroupViewHolder tag set in getView, instead of opening the folder.
				if (edit) {
					((GroupViewHolder) view.getTag()).checkView.toggle();
				} else {
					Intent intent = new Intent(EncyVideoGroupAdapter.this.context, VideoActivity.class);
					// The folder object is passed whole as an extra, so VideoBean must be
					// Serializable or Parcelable for putExtra to accept it.
					intent.putExtra("PackageObject", EncyVideoGroupAdapter.this.videos.get(position));
					EncyVideoGroupAdapter.this.context.startActivity(intent);
				}
			}
		});
	}

	public void setData(List<VideoBean> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns positions in ascending order. It checks only indices inside the current list, so
	 * stale keys beyond its size are skipped.
	 */
	public List<Integer> getSelectItems() {
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < videos.size(); i++) {
			if (Boolean.TRUE.equals(selectMap.get(i))) {
				items.add(i);
			}
		}
		return items;
	}

	/**
	 * Maps those positions back through the current list, so the result matches what the rows show
	 * now.
	 */
	public List<VideoBean> getSelectVideos() {
		List<VideoBean> selected = new ArrayList<VideoBean>();
		for (int i : getSelectItems()) {
			selected.add(videos.get(i));
		}
		return selected;
	}

	/**
	 * Selects indices 0..entities.size()-1 whatever list is shown, and only notifies the handler.
	 * Visible check views update on the next getView.
	 */
	public void setAllSetlect(List<VideoBean> entities) {
		for (int i = 0; i < entities.size(); i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(SELECT_CHANGED);
	}

	/**
	 * The entities argument is not used; every key is removed.
	 */
	public void setAllUnselect(List<VideoBean> entities) {
		selectMap.clear();
		handler.sendEmptyMessage(SELECT_CHANGED);
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * Clears the selection without sending message 4.
	 */
	public void clearSelect() {
		selectMap.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		final VideoBean bean = videos.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ency_video_group_item, null);
			holder = new GroupViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.group_name);
			holder.count = (TextView) convertView.findViewById(R.id.group_count);
			holder.rename = (TextView) convertView.findViewById(R.id.group_rename);
			holder.delete = (TextView) convertView.findViewById(R.id.group_delete);
			holder.checkView = (MyCheckView) convertView.findViewById(R.id.group_check);
			holder.checkView.setNomalRes(R.drawable.checkbox);
			holder.checkView.setSelectRes(R.drawable.checkbox_selected);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.getFolderName());
		holder.count.setText(bean.getVideoCounts() + context.getString(R.string.group_pic_unit));

		// The buttons and the check view take opposite visibility from the same edit flag.
		holder.rename.setVisibility(edit ? View.GONE : View.VISIBLE);
		holder.delete.setVisibility(edit ? View.GONE : View.VISIBLE);
		// Listeners are bound again on each call because bean changes when a row is recycled for
		// another folder.
		holder.rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obtainMessage takes a pooled Message already aimed at this handler. The owner
				// must read the Bundle keys packageId and packageName.
				Message msg = handler.obtainMessage(RENAME_PACKAGE);
				Bundle data = new Bundle();
				data.putInt("packageId", bean.getId());
				data.putString("packageName", bean.getFolderName());
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionDialog.Builder builder = new ActionDialog.Builder(context);
				builder.setLayoutType(3);
				builder.setMessage(context.getString(R.string.vp_delete_folder_confirm));
				// Message 5 is sent only from the dialog's click listener, so the folder id
				// travels only after that confirmation.
				builder.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = handler.obtainMessage(DELETE_PACKAGE);
						Bundle data = new Bundle();
						data.putInt("packageId", bean.getId());
						msg.setData(data);
						handler.sendMessage(msg);
					}
				});
				builder.build().show();
			}
		});

		holder.checkView.setVisibility(edit ? View.VISIBLE : View.GONE);
		// Clearing the listener first keeps the restored checked state from being recorded under a
		// recycled row's old position.
		holder.checkView.setOnCheckChangeListener(null);
		holder.checkView.setCheckedBo(Boolean.TRUE.equals(selectMap.get(position)));
		holder.checkView.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				selectMap.put(position, isChecked);
				handler.sendEmptyMessage(SELECT_CHANGED);
			}
		});
		return convertView;
	}
}
