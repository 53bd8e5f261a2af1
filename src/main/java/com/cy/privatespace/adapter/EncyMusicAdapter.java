/*
 * Adapter for private audio rows showing each Music's name, formatted duration and formatted size.
 * Selection is stored in selectMap by row position. A check box change or a select-all call posts
 * message 4 to the handler, which can read the picked items back with getSelectMusics, while
 * clearSelect empties the map without a message.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.util.VideoFileUtil;
import com.cy.privatespace.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 私密音频列表：行顺序与列表一致；编辑模式下显示选择框，选择改变时发送 4
 */
public class EncyMusicAdapter extends BaseAdapter {

	private static final int MUSIC_SELECTED = 4;
	private List<Music> musics;
	private Handler handler;
	/** 选中状态，键为行号 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	private boolean edit = false;
	protected LayoutInflater mInflater;

	public static class ViewHolder {
		public TextView name;
		public TextView duration;
		public TextView size;
		public MyCheckView checkView;
	}

	public EncyMusicAdapter(Context context, List<Music> musics, Handler handler) {
		this.musics = musics;
		this.handler = handler;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Music> musics) {
		this.musics = musics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Music> getSelectMusics() {
		List<Music> selected = new ArrayList<Music>();
		for (int i = 0; i < musics.size(); i++) {
			// Boolean.TRUE.equals treats missing keys as unselected: with rows 0 to 2 and a map of
			// {0: true, 2: false}, only row 0 is returned, in row order.
			if (Boolean.TRUE.equals(selectMap.get(i))) {
				selected.add(musics.get(i));
			}
		}
		return selected;
	}

	public void setAllSetlect(List<Music> entities) {
		for (int i = 0; i < entities.size(); i++) {
			// Marks positions 0 to size minus one of the passed list and sends a single message 4.
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(MUSIC_SELECTED);
	}

	public void setAllUnselect() {
		selectMap.clear();
		handler.sendEmptyMessage(MUSIC_SELECTED);
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public void clearSelect() {
		selectMap.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Music music = musics.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_item_new, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			holder.duration = (TextView) convertView.findViewById(R.id.video_duration);
			holder.size = (TextView) convertView.findViewById(R.id.video_imagecount);
			holder.checkView = (MyCheckView) convertView.findViewById(R.id.select_checkbox);
			// Check box images are set once when the row view is created and kept across reuse.
			holder.checkView.setNomalRes(R.drawable.ic_video_default);
			holder.checkView.setSelectRes(R.drawable.ic_video_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(music.fileNameFrom);
		// duration and size are stored as strings and formatted for display by VideoFileUtil.
		holder.duration.setText(VideoFileUtil.formatDurationFromString(music.duration));
		holder.size.setText(VideoFileUtil.formatFileSizeFromString(music.size));

		holder.checkView.setVisibility(edit ? View.VISIBLE : View.GONE);
		// Removing the listener first means restoring the checked state on a recycled row cannot
		// reach the listener of the row it showed before.
		holder.checkView.setOnCheckChangeListener(null);
		holder.checkView.setCheckedBo(Boolean.TRUE.equals(selectMap.get(position)));
		holder.checkView.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				// Each row's listener captures its own position, so a tap records the flag under
				// that row.
				selectMap.put(position, isChecked);
				handler.sendEmptyMessage(MUSIC_SELECTED);
			}
		});
		return convertView;
	}
}
