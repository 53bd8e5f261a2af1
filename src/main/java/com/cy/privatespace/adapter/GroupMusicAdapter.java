/*
 * Backs a two-column grid of music folders in which each cell shows a folder name and its track
 * count, with the left and right padding mirrored by column. The constructor works out the photo
 * height once from the screen width. getView reuses inflated cells through a holder kept in the
 * view tag, and on every bind it reapplies the position-based padding and the text. No image is
 * loaded into the photo view here.
 */
package com.cy.privatespace.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.MusicFileBean;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.view.PhotoView;
import com.cy.privatespace.view.PhotoView.OnMeasureListener;

import java.util.List;

public class GroupMusicAdapter extends BaseAdapter {
	private List<MusicFileBean> list;
	protected LayoutInflater mInflater;
	private Context context;
	private static final int PACKAGE_W_PADDING = 70;
	private static final float PACKAGE_H_TO_W_SCALE = 0.9027778F;
	private int packageH;
	private Point mPoint = new Point(0, 0);

	public GroupMusicAdapter(Context context, List<MusicFileBean> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		
		intWAndH(this.context);
	}

	/**
	 * Computes packageH only when given an Activity; for any other context it stays 0. Integer
	 * division halves the width left after 70dp of padding, and the 0.9027778 ratio turns that
	 * into a height. For example, if dpToPx(70) is 210 on a 1080-px screen, width is (1080-210)/2
	 * = 435 and packageH is (int)(435 * 0.9027778) = 392.
	 */
	private void intWAndH(Context context) {
		if (context == null || !(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		int screenWidth = AppUtil.getScreenWidth(activity);
		int width = (int) ((screenWidth - AppUtil.dpToPx(context, PACKAGE_W_PADDING)) / 2);
		packageH = (int) (width * PACKAGE_H_TO_W_SCALE );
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

	private static class GroupMusicViewHolder {
		public PhotoView photo;
		public TextView title;
		public TextView count;
		public LinearLayout container;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		MusicFileBean item = list.get(position);
		String topImageString = item.getTopImagePath();

		GroupMusicViewHolder holder;
		if (convertView == null) {
			holder = new GroupMusicViewHolder();
			convertView = mInflater.inflate(R.layout.grid_image_item_new, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.photo = (PhotoView) convertView.findViewById(R.id.photo);
			// A packageH of 0 keeps the layout's own photo height. The height is set only when a
			// cell is first inflated, and recycled cells keep it because packageH does not change
			// after construction.
			if (packageH != 0) {
				ViewGroup.LayoutParams lp = holder.photo.getLayoutParams();
				lp.height = packageH;
			}
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.count);

			// This initial padding is replaced within the same call by the per-position padding
			// set below.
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
			holder = (GroupMusicViewHolder) convertView.getTag();
		}

		// The first two positions get 23dp of top padding. Even positions get 21dp left and 23dp
		// right, and odd positions get the mirror, so position 3 gets 23dp left, no top and 21dp
		// right.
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
		// The count text is the track count followed directly by the compute_result string, with
		// no space added.
		holder.count.setText(Integer.toString(item.getMusicCounts())
				+ context.getString(R.string.compute_result));

		return convertView;
	}
}
