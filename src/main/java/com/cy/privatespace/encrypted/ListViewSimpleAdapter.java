/*
 * Feeds a list of strings to a ListView, one row per string, inflating a row layout only when no
 * recycled view is offered and reusing it otherwise. The list is kept by reference, so callers
 * that change it must notify the adapter themselves.
 */
package com.cy.privatespace.encrypted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.privatespace.R;

import java.util.List;

/**
 * 一行一条文字的列表适配器（密保问题列表）
 */
public class ListViewSimpleAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public ListViewSimpleAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			// The row layout's root must itself be a TextView, because the view is cast to one
			// below.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_listview_simple_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
