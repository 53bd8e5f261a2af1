/*
 * Lists music files as selectable rows and tracks the selection by list position in selectMap.
 * Each bind fills in the name, the formatted duration and the size, attaches fresh listeners bound
 * to that position, and restores the checkbox and thumbnail dimming from the map. Every selection
 * change, single or bulk, sends message 4 to the supplied Handler so the host can react.
 * getSelectMusics turns the map back into MusicSys entries, and a tap on an unchecked thumbnail
 * goes to the OnItemClickListener with the file path.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.VideoFileUtil;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.MyCheckView.OnCheckChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicAdapter extends BaseAdapter {
	private Handler handler;
	private static final int VIDEO_SELECTED = 4;
	private List<MusicSys> musics;
	private static final String TAG = MusicAdapter.class.getSimpleName();
	/**
	 * Keys are positions in musics. A false value means unchecked, the same as an absent key, and
	 * a position stays meaningful only while musics keeps its order and size.
	 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	private List<MusicSys> selectMusicSys = new ArrayList<MusicSys>();
	protected LayoutInflater mInflater;
	public OnItemClickListener onClickLintener;

	public MusicAdapter(Context context, List<MusicSys> list, Handler handler) {
		this.musics = list;
		this.handler = handler;
		mInflater = LayoutInflater.from(context);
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

	/**
	 * Rebuilds and returns the same shared list on every call, so a list returned earlier is
	 * cleared and refilled by the next call. Entries come in HashMap iteration order, not position
	 * order, and a key past the end of musics makes get throw.
	 */
	public List<MusicSys> getSelectMusics() {
		selectMusicSys.clear();
		for (Map.Entry<Integer, Boolean> m : selectMap.entrySet()) {
			if (m.getValue()) {
				selectMusicSys.add(musics.get(m.getKey()));
				Logger.logInfo(TAG, "key:" + m.getKey());
			}
		}
		Logger.logInfo(TAG, "选中是数目：" + selectMusicSys.size());
		return selectMusicSys;
	}

	public static class MusicViewHolder {
		public RelativeLayout container;
		public MyCheckView checkBox;
		public TextView name;
		public TextView duration;
		public ImageView thumbnail;
		public TextView size;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MusicSys music = musics.get(position);

		MusicViewHolder holder;
		if (convertView == null) {
			Logger.logInfo(TAG, "convertView null");
			convertView = mInflater.inflate(R.layout.video_item_new, null);
			holder = new MusicViewHolder();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.video_container);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.video_thumbnail);
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			holder.duration = (TextView) convertView
					.findViewById(R.id.video_duration);
			holder.size = (TextView) convertView
					.findViewById(R.id.video_imagecount);
			holder.checkBox = (MyCheckView) convertView
					.findViewById(R.id.select_checkbox);

			holder.checkBox.setNomalRes(R.drawable.ic_video_default);
			holder.checkBox.setSelectRes(R.drawable.ic_video_check);
			convertView.setTag(holder);
		} else {
			Logger.logInfo(TAG, "convertView not null");
			holder = (MusicViewHolder) convertView.getTag();
		}

		final MusicViewHolder finalHolder = holder;
		holder.duration.setText(VideoFileUtil
				.formatDurationFromString(music.duration));
		holder.name.setText(music.fileNameFrom);
		// When the size string cannot be formatted, the exception is printed and the view keeps
		// its old text, which on a recycled row is the previous item's size.
		try {
			holder.size.setText(VideoFileUtil
					.formatFileSizeFromString(music.size));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();

		// The listener is replaced on every bind so that it captures this row's current position.
		// Alpha is chosen from the state before the update: a position that was selected goes back
		// to 255 and any other is dimmed to 150. The new state is then stored and the Handler
		// notified.
		holder.checkBox.setOnCheckChangeListener(new OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean checkBo) {
				if (selectMap.containsKey(position) && selectMap.get(position)) {
					finalHolder.thumbnail.setAlpha(255);
				} else {
					finalHolder.thumbnail.setAlpha(150);
				}
				selectMap.put(position, checkBo);
				handler.sendEmptyMessage(VIDEO_SELECTED);
			}
		});
		final MusicViewHolder finalHolder1 = holder;
		// Recycled rows carry the previous item's state, so every bind resets the checkbox:
		// selected positions are checked with the thumbnail at alpha 150, and all others are
		// unchecked at 255.
		if (selectMap.containsKey(position) && selectMap.get(position)) {
			holder.checkBox.setCheckedBo(true);
			holder.thumbnail.setAlpha(150);
		} else {
			holder.checkBox.setCheckedBo(false);
			holder.thumbnail.setAlpha(255);
		}
		// onClickLintener must be set through setItemOnClickLintener before an unchecked thumbnail
		// is tapped; otherwise the call is made on null.
		holder.thumbnail.setOnClickListener(v -> {
			if (finalHolder1.checkBox.getCheckBoxState()) {
				finalHolder1.checkBox.toggle();
			} else {
				onClickLintener.onItemClick(music.filePathFrom);
			}
		});

		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder1.checkBox.toggle();

			}
		});
		return convertView;
	}

	/**
	 * Marks positions 0 to videoCount-1 as selected and notifies the Handler once. It does not
	 * call notifyDataSetChanged, so visible rows show the change only when they are bound again.
	 */
	public void setAllSelect(int videoCount) {
		for (int i = 0; i < videoCount; i++) {
			selectMap.put(Integer.valueOf(i), Boolean.TRUE);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	public void setAllSetlect(List<MusicSys> list) {
		for (int i = 0; i < list.size(); i++) {
			selectMap.put(Integer.valueOf(i), Boolean.TRUE);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	/**
	 * Clearing the map unselects every position, because getView treats a missing key as false.
	 */
	public void setAllUnselect() {
		selectMap.clear();
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	public interface OnItemClickListener {
		void onItemClick(String path);
	}


	public void setItemOnClickLintener(OnItemClickListener onClickLintener) {
		this.onClickLintener = onClickLintener;
	}

}
