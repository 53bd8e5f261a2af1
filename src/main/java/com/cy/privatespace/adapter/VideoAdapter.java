/*
 * Binds a list of VideoSys entries to rows showing a thumbnail, name, duration and size, with a
 * MyCheckView per row for multi-select. Thumbnails are requested from a ContactImageLoader fitted
 * with a VideoThumbnailDecoder, keyed by each video's file path. Checked state lives in selectMap
 * by position, and each change sends VIDEO_SELECTED to the handler. getSelectImages turns the true
 * entries back into VideoSys items. Tapping a thumbnail either toggles the checkbox of a checked
 * row or reports the file path through OnVideoClickListener.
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
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.VideoHelper;
import com.cy.privatespace.util.image.ContactImageLoader;
import com.cy.privatespace.util.image.VideoThumbnailDecoder;
import com.cy.privatespace.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表适配器
 */
public class VideoAdapter extends BaseAdapter {

	/**
	 * Created in the constructor with decodeVideo as its decoder. getView hands it each video's
	 * file path and thumbnail view.
	 */
	private ContactImageLoader imageLoader;
	private VideoThumbnailDecoder decodeVideo;
	private List<VideoSys> videos;
	private Handler handler;
	/** 选中状态索引map */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	/**
	 * Reused buffer returned by getSelectImages; each call clears and refills this same list.
	 */
	private List<VideoSys> selectVideoSys = new ArrayList<VideoSys>();
	/** 选中一个 */
	private final static int VIDEO_SELECTED = 4;
	protected LayoutInflater mInflater;
	/**
	 * Must be set through setItemOnClickLintener before an unchecked thumbnail is tapped, since
	 * that tap calls it without a null check.
	 */
	public OnVideoClickListener onClickLintener;
	private static final String TAG = VideoAdapter.class.getSimpleName();

	public static class VideoViewHolder {
		public ImageView thumbnailView;
		public TextView nameView;
		public TextView durationView;
		public TextView sizeView;
		public MyCheckView checkBox;
		public RelativeLayout checkLayout;
	}

	public VideoAdapter(Context context, List<VideoSys> videos, Handler handler) {
		this.videos = videos;
		this.handler = handler;
		decodeVideo = new VideoThumbnailDecoder();
		imageLoader = new ContactImageLoader(context);
		imageLoader.setImageDecoder(decodeVideo);
		mInflater = LayoutInflater.from(context);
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
	 * 获取选中的视频集合
	 */
	public List<VideoSys> getSelectImages() {
		// Collects videos for true entries in HashMap iteration order, which need not match row
		// order. Any key at or beyond videos.size() makes get throw.
		selectVideoSys.clear();
		for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
			if (entry.getValue()) {
				selectVideoSys.add(videos.get(entry.getKey()));
				Logger.logInfo(TAG, "key:" + entry.getKey());
			}
		}
		Logger.logInfo(TAG, "选中是数目：" + selectVideoSys.size());
		return selectVideoSys;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoViewHolder holder;
		final VideoSys video = videos.get(position);
		// Fresh rows are inflated with their child views cached in a VideoViewHolder. Recycled
		// rows reuse it, so every field below is reset on each bind.
		if (convertView == null) {
			Logger.logInfo(TAG, "convertView null");
			convertView = mInflater.inflate(R.layout.item_import_video, null);
			holder = new VideoViewHolder();
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.video_view);
			holder.checkLayout = (RelativeLayout) convertView
					.findViewById(R.id.videolayout);
			holder.nameView = (TextView) convertView.findViewById(R.id.vieo_text);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.video_time_text);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.import_video_size);
			holder.checkBox = (MyCheckView) convertView
					.findViewById(R.id.video_checkBox);
			holder.checkBox.setNomalRes(R.drawable.bulr_bg);
			holder.checkBox.setSelectRes(R.drawable.blur_bg_selected);
			convertView.setTag(holder);
		} else {
			Logger.logInfo(TAG, "convertView not null");
			holder = (VideoViewHolder) convertView.getTag();
		}
		holder.durationView.setText(VideoHelper.formatDurationFromString(video.duration));
		holder.nameView.setText(video.fileNameFrom);
		// If size formatting throws, the size text is cleared.
		try {
			holder.sizeView.setText(VideoHelper.formatSizeFromString(video.size));
		} catch (Exception e) {
			e.printStackTrace();
			holder.sizeView.setText("");
		}

		// The loader is handed the current video's path and view on every bind, so a recycled row
		// is pointed at its new video.
		imageLoader.displayImage(video.filePathFrom, holder.thumbnailView);
		System.gc();

		// 处理checkBox
		holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {

			@Override
			public void onCheckChanged(boolean b) {
				// Alpha follows the state stored before this change: a previously selected row
				// goes back to 255, and otherwise it dims to 150. The new value is then stored and
				// VIDEO_SELECTED is sent.
				if (selectMap.containsKey(position) && selectMap.get(position)) {
					holder.thumbnailView.setAlpha(255);
				} else {
					holder.thumbnailView.setAlpha(150);
				}
				selectMap.put(position, b); // 存入新的值
				handler.sendEmptyMessage(VIDEO_SELECTED);
			}
		});
		// Restores the checkbox and dimming from selectMap on every bind, because the recycled
		// view still shows its previous row.
		if (selectMap.containsKey(position) && selectMap.get(position)) {
			holder.checkBox.setCheckedBo(true);
			holder.thumbnailView.setAlpha(150);
		} else {
			holder.checkBox.setCheckedBo(false);
			holder.thumbnailView.setAlpha(255);
		}

		// 视频预览图点击事件
		holder.thumbnailView.setOnClickListener(v -> {
			// On a checked row, a tap unchecks it through toggle. On an unchecked row, it opens
			// the video through onClickLintener, so a thumbnail tap never selects.
			if (holder.checkBox.getCheckBoxState()) {
				holder.checkBox.toggle();
			} else {
				onClickLintener.onVideoClick(video.filePathFrom);
			}
        });

		// 处理checkbox所在的布局
		holder.checkLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap anywhere in the checkbox's layout toggles it, the same as tapping the
				// checkbox.
				holder.checkBox.toggle();
			}
		});

		return convertView;
	}

	/**
	 * 选择所有
	 */
	public void setAllSelect(int count) {
		// Adds true for positions 0 to count-1 and keeps other entries. count must not exceed
		// getCount(), or getSelectImages throws on the extra keys.
		for (int i = 0; i < count; i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	/**
	 * Same as setAllSelect with count equal to entities.size().
	 */
	public void setAllSetlect(List<VideoSys> entities) {
		for (int i = 0; i < entities.size(); i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	/**
	 * Drops all entries, so getSelectImages then returns an empty list.
	 */
	public void setAllUnselect() {
		selectMap.clear();
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	public void setItemOnClickLintener(OnVideoClickListener lintener) {
		onClickLintener = lintener;
	}

	/**
	 * Receives the file path of a video whose unchecked thumbnail was tapped.
	 */
	public interface OnVideoClickListener {
		void onVideoClick(String filePath);
	}
}
