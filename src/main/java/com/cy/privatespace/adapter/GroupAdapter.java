/*
 * Fills a grid of system gallery folders. Each getView binds a recycled cell through ViewHolder
 * with the folder name, the image count plus a unit string, and a cover image that Universal Image
 * Loader loads asynchronously from the folder's top image path. The display options are built once
 * in the constructor and shared by every cell.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 系统图库的图片文件夹网格：封面（最新一张）、文件夹名、张数
 */
public class GroupAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private static class ViewHolder {
		PhotoView photo;
		TextView title;
		TextView count;
	}

	public GroupAdapter(Context context, List<ImageBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// The same placeholder covers loading, an empty URI and failure, so a recycled cell drops
		// the previous folder's cover while the new one loads. RGB_565 uses 2 bytes per pixel
		// instead of 4 for ARGB_8888, and memory caching avoids decoding again when cells scroll
		// back.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_defaultshow)
				.showImageForEmptyUri(R.drawable.bg_defaultshow)
				.showImageOnFail(R.drawable.bg_defaultshow)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ImageBean item = list.get(position);
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false applies the XML layout params
			// without adding the view, which the grid does itself.
			convertView = inflater.inflate(R.layout.grid_package_item, parent, false);
			holder = new ViewHolder();
			holder.photo = (PhotoView) convertView.findViewById(R.id.group_photo);
			holder.title = (TextView) convertView.findViewById(R.id.group_title);
			holder.count = (TextView) convertView.findViewById(R.id.group_photo_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(item.getFolderName());
		holder.count.setText(item.getImageCounts() + context.getString(R.string.photo_count_unit));
		imageLoader.displayImage("file://" + item.getTopImagePath(), holder.photo, options);
		return convertView;
	}
}
