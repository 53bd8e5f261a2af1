/*
 * Backs a grid of local images in which each cell can be checked, keeping the selection in
 * mSelectMap keyed by position. The constructor derives a fixed cell height from the width passed
 * in, takes the shared Universal Image Loader instance and builds its display options. getView
 * loads the image from its file path, restores the check state and dimming, and installs listeners
 * tied to the position. Every selection change sends message 4 to the Handler, and the bulk
 * methods update both the map and the cells the GridView currently holds.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cy.privatespace.R;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.MyCheckView.OnCheckChangeListener;
import com.cy.privatespace.view.PhotoView;
import com.cy.privatespace.view.PhotoView.OnMeasureListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {
	private static final String TAG = PhotoAdapter.class.getSimpleName();
	private Handler mHandler;

	private static final int PHOTO_SELECTED = 4;
	private List<String> list;
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private GridView mGridView;

	protected LayoutInflater mInflater;
	private com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;

	private int itemH;
	private Point mPoint = new Point(0, 0);
	private static final float IMAGE_H_X_SCALE = 0.88584477F;
	private static final int PADDING_W = 32;

	public PhotoAdapter(Context context, List<String> list, GridView gridView,
			Handler handler, int w) {
		this.list = list;
		mGridView = gridView;
		mHandler = handler;
		// Three columns share the width left after 32dp of padding, and the 0.88584477 ratio gives
		// the height. For example, with w = 1080 and dpToPx(32) = 96, widthPic is (1080-96)/3 =
		// 328 and itemH is (int)(328 * 0.88584477) = 290. When w is 0 or less, itemH stays 0 and
		// getView still writes that value as the photo height.
		if (w > 0) {
			int widthPic = (int) ((w - AppUtil.dpToPx(context, PADDING_W)) / 3);
			itemH = (int) (widthPic * IMAGE_H_X_SCALE);
		}
		mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		mInflater = LayoutInflater.from(context);
		initOptions();
	}

	/**
	 * 默认图片选项：UIL
	 */
	public void initOptions() {
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_defaultshow)
				.showImageForEmptyUri(R.drawable.bg_defaultshow)
				.showImageOnFail(R.drawable.bg_defaultshow)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY).build(); // 构建完成
		// As a side effect of construction, this sets the static ScanState.scanning flag to false.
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

	/**
	 * Converts selected positions into file paths. Entries come in HashMap iteration order, and
	 * each key must still be a valid index into list or get throws.
	 */
	public List<String> getSelectImages() {
		List<String> selectImages = new ArrayList<String>();
		String filePath = "";
		for (Map.Entry<Integer, Boolean> m : mSelectMap.entrySet()) {
			if (m.getValue()) {
				filePath = list.get(m.getKey());
				selectImages.add(filePath);
			}
		}
		return selectImages;
	}

	public List<Integer> getSelectItems() {
		List<Integer> selectItems = new ArrayList<Integer>();
		for (Map.Entry<Integer, Boolean> m : mSelectMap.entrySet()) {
			if (m.getValue()) {
				selectItems.add(m.getKey());
			}
		}
		Logger.logInfo(TAG, "选中是数目：" + selectItems.size());
		return selectItems;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class PhotoViewHolder {
		public PhotoView photo;
		public MyCheckView checkBox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PhotoViewHolder holder;
		String filePath = list.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.photo_iteme, null);
			holder = new PhotoViewHolder();
			holder.photo = (PhotoView) convertView
					.findViewById(R.id.photo_thumbnail);
			ViewGroup.LayoutParams lp = holder.photo.getLayoutParams();
			lp.height = itemH;
			holder.photo.setOnMeasureListener(new OnMeasureListener() {
				@Override
				public void onMeasure(int width, int height) {
					mPoint.set(width, height);
				}
			});
			holder.checkBox = (MyCheckView) convertView
					.findViewById(R.id.photo_checkbox);
			holder.checkBox.setNomalRes(R.drawable.ic_photo_default);
			holder.checkBox.setSelectRes(R.drawable.ic_photo_check);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// Tags the photo with the current path on each bind; nothing in this class reads the tag.
		holder.photo.setTag(filePath);

		// Alpha depends on whether the position already has an entry in the map. An existing entry
		// uses its old value, so true gives 255 and false gives 150, while a new entry follows the
		// incoming state, so checked gives 150 and unchecked gives 255. The new state is then
		// stored and the Handler notified.
		holder.checkBox.setOnCheckChangeListener(new OnCheckChangeListener() {
			@Override
			public void onCheckChanged(boolean checkBo) {
				Logger.logInfo(PhotoAdapter.TAG, "isChecked:" + checkBo);
				if (mSelectMap.containsKey(position)) {
					if (mSelectMap.get(position)) {
						holder.photo.setAlpha(255);
					} else {
						holder.photo.setAlpha(150);
					}
				} else {
					holder.photo.setAlpha(checkBo ? 150
							: 255);
				}
				mSelectMap.put(position, checkBo);
				mHandler.sendEmptyMessage(PHOTO_SELECTED);
			}
		});

		holder.photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A photo tap sets the checkbox opposite to the stored state and sets the alpha
				// directly. The map itself changes only in the check-change listener.
				if (mSelectMap.containsKey(position)
						&& mSelectMap.get((position))) {
					holder.checkBox.setCheckedBo(false);
					holder.photo.setAlpha(255);
				} else {
					holder.checkBox.setCheckedBo(true);
					holder.photo.setAlpha(150);
				}
			}
		});

		if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
			holder.checkBox.setCheckedBo(true);
			holder.photo.setAlpha(150);
		} else {
			holder.checkBox.setCheckedBo(false);
			holder.photo.setAlpha(255);
		}
		mImageLoader.displayImage("file://" + filePath, holder.photo,
				options);

		return convertView;
	}


	/**
	 * 全选
	 */
	public void setAllSetlect(List<String> list) {
		// The Handler gets one message per list item here, whereas setAllUnselect sends a single
		// message.
		for (int i = 0; i < list.size(); i++) {
			mSelectMap.put(Integer.valueOf(i), Boolean.TRUE);
			mHandler.sendEmptyMessage(PHOTO_SELECTED);

			// Grid children are looked up by index among the views the GridView currently holds,
			// and an index with no attached child returns null and is skipped. The cast requires
			// each cell root to be a RelativeLayout, and dimming goes through the drawable's alpha
			// rather than the view's.
			RelativeLayout child = (RelativeLayout) mGridView.getChildAt(i);
			if (child != null) {
				int childCount = child.getChildCount();
				for (int j = 0; j < childCount; j++) {
					View view = child.getChildAt(j);
					if (view instanceof MyCheckView) {
						((MyCheckView) view).setCheckedBo(true);
					}
					if (view instanceof PhotoView) {
						((PhotoView) view).getDrawable().setAlpha(150);
					}
				}
			}
		}
	}

	/**
	 * 全不选
	 */
	public void setAllUnselect(List<String> list) {
		// Clearing the map unselects every position. The loop below then unchecks each attached
		// cell and restores its drawable to full alpha.
		mSelectMap.clear();
		mHandler.sendEmptyMessage(PHOTO_SELECTED);
		for (int i = 0; i < list.size(); i++) {

			RelativeLayout child = (RelativeLayout) mGridView.getChildAt(i);
			if (child != null) {
				int childCount = child.getChildCount();
				for (int j = 0; j < childCount; j++) {
					View view = child.getChildAt(j);
					if (view instanceof MyCheckView) {
						((MyCheckView) view).setCheckedBo(false);
					}
					if (view instanceof PhotoView) {
						((PhotoView) view).getDrawable().setAlpha(255);
					}
				}
			}
		}
	}

}
