/*
 * Backs a two-column grid of video folders, showing each folder's name, its item count and a
 * thumbnail decoded from the folder's top file. The constructor connects a ContactImageLoader to a
 * VideoThumbnailDecoder, builds display options, clears the shared ScanState.scanning flag and
 * sizes the thumbnail height from the screen width. getView reuses cells through a holder kept in
 * the view tag. On every bind it reapplies the column padding, the text and the thumbnail.
 */
package com.cy.privatespace.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.VideoFileBean;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.image.ContactImageLoader;
import com.cy.privatespace.util.image.VideoThumbnailDecoder;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.view.PhotoView;
import com.cy.privatespace.view.PhotoView.OnMeasureListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GroupVideoAdapter extends BaseAdapter {
	private List<VideoFileBean> list;
	protected LayoutInflater mInflater;
	private VideoThumbnailDecoder decodeVideo;
	private Context context;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	private ContactImageLoader mImageLoader;
	private static final int PACKAGE_W_PADDING = 70;
	private static final float PACKAGE_H_TO_W_SCALE = 0.9027778F;
	private int packageH;
	private Point mPoint = new Point(0, 0);

	public GroupVideoAdapter(Context context, List<VideoFileBean> list) {
		this.context = context;
		this.list = list;
		// The decoder is attached before any getView call, so every thumbnail requested later
		// through mImageLoader goes through VideoThumbnailDecoder.
		decodeVideo = new VideoThumbnailDecoder();
		mImageLoader = new ContactImageLoader(context);
		mImageLoader.setImageDecoder(decodeVideo);
		mInflater = LayoutInflater.from(context);
		initOptions();
		intWAndH(this.context);
	}

	/**
	 * Does the same sizing as the music grid and returns early for a non-Activity context, leaving
	 * packageH at 0. For example, with a 1080-px screen and dpToPx(70) = 210, width is
	 * (1080-210)/2 = 435 and packageH is (int)(435 * 0.9027778) = 392.
	 */
	private void intWAndH(Context context) {
		if (context == null || !(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		int screenWidth = AppUtil.getScreenWidth(activity);
		int width = (int) ((screenWidth - AppUtil.dpToPx(context, PACKAGE_W_PADDING)) / 2);
		packageH = (int) (width * PACKAGE_H_TO_W_SCALE);
	}

	private void initOptions() {
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_defaultshow)
				.showImageForEmptyUri(R.drawable.bg_defaultshow)
				.showImageOnFail(R.drawable.bg_defaultshow)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY).build(); // 构建完成
		// Building the options also sets the static ScanState.scanning flag to false, so
		// constructing this adapter changes that flag for any other code that reads it.
		ScanState.scanning = false;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class GroupVideoViewHolder {
		public PhotoView photo;
		public TextView title;
		public TextView count;
		public LinearLayout container;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		VideoFileBean item = list.get(position);
		String topImageString = item.getTopImagePath();

		GroupVideoViewHolder holder;
		if (convertView == null) {
			holder = new GroupVideoViewHolder();
			convertView = mInflater.inflate(R.layout.grid_image_item_new, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.photo = (PhotoView) convertView.findViewById(R.id.photo);
			// packageH is 0 when the constructor got a non-Activity context, and in that case the
			// inflated layout height is kept.
			if (packageH != 0) {
				ViewGroup.LayoutParams lp = holder.photo.getLayoutParams();
				lp.height = packageH;
			}
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.count);

			holder.container.setPadding(AppUtil.dpToPx(context, 21),
					AppUtil.dpToPx(context, 23),
					AppUtil.dpToPx(context, 14), 0);

			holder.photo.setOnMeasureListener(new OnMeasureListener() {
				@Override
				public void onMeasure(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (GroupVideoViewHolder) convertView.getTag();
		}

		// The first two positions get 23dp of top padding. Even positions get 21dp left and 23dp
		// right, odd ones the reverse, and this replaces the padding set at inflation.
		int top = 0;
		if (position < 2) {
			top = AppUtil.dpToPx(context, 23);
		}
		int left = 0;
		int right = 0;
		if (position % 2 == 0) {
			left = AppUtil.dpToPx(context, 21);
			right = AppUtil.dpToPx(context, 23);
		} else {
			left = AppUtil.dpToPx(context, 23);
			right = AppUtil.dpToPx(context, 21);
		}
		holder.container.setPadding(left, top, right, 0);

		holder.title.setText(item.getFolderName());
		// Unlike the music grid, this uses getImageCounts followed by the group_pic_unit string.
		holder.count.setText(Integer.toString(item.getImageCounts())
				+ context.getString(R.string.group_pic_unit));

		// The thumbnail is requested on every bind, recycled cells included, so the photo view is
		// pointed at the top image of the current position.
		mImageLoader.displayImage(topImageString, holder.photo);
		return convertView;
	}
}
