/*
 * Backs a list of hidden videos. getView fills recycled rows through VideoItemHolder with the
 * name, the formatted duration and size, a cached thumbnail and, in edit mode, a select toggle.
 * Selection lives in selectMap, keyed by row position. getView, getSelectVideos and the select-all
 * calls all share it, and each change is reported to the handler as message 4. A missing thumbnail
 * triggers createThumbnail, which decodes on a new thread and then posts message 13.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.Video;
import com.cy.privatespace.util.CommonUtil;
import com.cy.privatespace.util.VideoHelper;
import com.cy.privatespace.util.image.ContactImageLoader;
import com.cy.privatespace.view.MyCheckView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 私密视频列表：行顺序与列表一致；编辑模式下显示选择框，选择改变时发送 4，
 * 缺少的缩略图在后台生成后发送 13
 */
public class EncyVideoAdapter extends BaseAdapter {

	private static final int VIDEO_SELECTED = 4;
	private static final int THUMBNAIL_CREATED = 13;
	private List<Video> videos;
	private Handler handler;
	private ContactImageLoader imageLoader;
	/** 选中状态，键为行号 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	/** 正在生成缩略图的视频，避免同一个文件被并发解密 */
	private Set<String> creatingThumbnails = new HashSet<String>();
	/**
	 * setEdit does not redraw anything, so visible rows show the new toggle state only after the
	 * owner calls notifyDataSetChanged.
	 */
	private boolean edit = false;
	protected LayoutInflater mInflater;

	public static class VideoItemHolder {
		public ImageView thumbnailView;
		public TextView nameView;
		public TextView durationView;
		public TextView sizeView;
		public MyCheckView selectToggle;
	}

	public EncyVideoAdapter(Context context, List<Video> videos, Handler handler) {
		this.videos = videos;
		this.handler = handler;
		imageLoader = new ContactImageLoader(context);
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Video> videos) {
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
	 * Walks positions 0..size-1 of the current list, so keys left over from a longer list are
	 * ignored, and the result keeps list order.
	 */
	public List<Video> getSelectVideos() {
		List<Video> selected = new ArrayList<Video>();
		for (int i = 0; i < videos.size(); i++) {
			if (Boolean.TRUE.equals(selectMap.get(i))) {
				selected.add(videos.get(i));
			}
		}
		return selected;
	}

	/**
	 * Marks positions 0..entities.size()-1, so entities should be the list this adapter shows. It
	 * redraws no rows and only sends message 4.
	 */
	public void setAllSetlect(List<Video> entities) {
		for (int i = 0; i < entities.size(); i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	public void setAllUnselect() {
		selectMap.clear();
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * Unlike setAllUnselect, this sends no message to the handler.
	 */
	public void clearSelect() {
		selectMap.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoItemHolder holder;
		Video video = videos.get(position);
		if (convertView == null) {
			// Inflating with a null root means the row's root layout_* attributes from the XML are
			// not applied.
			convertView = mInflater.inflate(R.layout.item_import_video, null);
			holder = new VideoItemHolder();
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.video_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.vieo_text);
			holder.durationView = (TextView) convertView.findViewById(R.id.video_time_text);
			holder.sizeView = (TextView) convertView.findViewById(R.id.import_video_size);
			holder.selectToggle = (MyCheckView) convertView.findViewById(R.id.video_checkBox);
			holder.selectToggle.setNomalRes(R.drawable.bulr_bg);
			holder.selectToggle.setSelectRes(R.drawable.blur_bg_selected);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemHolder) convertView.getTag();
		}
		holder.nameView.setText(video.fileNameFrom);
		holder.durationView.setText(VideoHelper.formatDurationFromString(video.duration));
		holder.sizeView.setText(VideoHelper.formatSizeFromString(video.size));

		// 缩略图为去掉扩展名的 JPEG，隐藏时生成；没有时在后台从加密文件生成
		String thumbnail = video.filePathNew.substring(0, video.filePathNew.lastIndexOf("."));
		// For example, /x/v.mp4 gives the thumbnail path /x/v. filePathNew must contain a dot,
		// otherwise substring(0, -1) throws.
		if (new File(thumbnail).exists()) {
			imageLoader.displayImage(thumbnail, holder.thumbnailView);
		} else {
			holder.thumbnailView.setImageResource(R.drawable.ic_vidicon);
			// The placeholder stays until a later getView finds the file, which happens once the
			// owner redraws after message 13.
			createThumbnail(video.filePathNew);
		}

		holder.selectToggle.setVisibility(edit ? View.VISIBLE : View.GONE);
		// The old listener is detached before the state is restored, so setting the checked value
		// on a recycled row cannot record it under the row's previous position or send an extra
		// message 4.
		holder.selectToggle.setOnCheckChangeListener(null);
		holder.selectToggle.setCheckedBo(Boolean.TRUE.equals(selectMap.get(position)));
		holder.selectToggle.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				// position is captured per binding, so the listener always writes the row this
				// view currently shows.
				selectMap.put(position, isChecked);
				handler.sendEmptyMessage(VIDEO_SELECTED);
			}
		});
		return convertView;
	}

	private void createThumbnail(final String filePathNew) {
		// Set.add returns false for a path already queued, so scrolling the same row back does not
		// start a second decode.
		if (!creatingThumbnails.add(filePathNew)) {
			return;
		}
		// Decoding runs off the UI thread and touches no view. Only the handler message comes
		// back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				VideoHelper.createAndCacheThumbnail(filePathNew, CommonUtil.dp2px(200), CommonUtil.dp2px(140),
						MediaStore.Video.Thumbnails.MICRO_KIND);
				handler.sendEmptyMessage(THUMBNAIL_CREATED);
			}
		}).start();
	}
}
