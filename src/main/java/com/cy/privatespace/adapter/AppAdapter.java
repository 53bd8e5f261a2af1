/*
 * Adapter that shows each App in a grid cell with its icon drawable and name, in list order.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.App;

import java.util.List;

/**
 * 程序锁页的应用宫格：图标 + 名字
 */
public class AppAdapter extends BaseAdapter {
	private List<App> list;
	protected LayoutInflater mInflater;

	public AppAdapter(Context context, List<App> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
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
		// The row position doubles as the id, so an id names a different app once the list
		// changes.
		return position;
	}

	/**
	 * A new cell is inflated only when no view is recycled; its image and text views are cached in
	 * a ViewHolder tag, so reused cells skip the findViewById lookups.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_grid_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		App app = list.get(position);
		holder.icon.setImageDrawable(app.icon);
		holder.name.setText(app.name);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
