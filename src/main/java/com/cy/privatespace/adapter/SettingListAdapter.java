/*
 * Renders settings rows from maps that hold a name and a state string, choosing a top, middle or
 * bottom background by position. A badge appears on the message row while the stored new-reply id
 * differs from the read-reply id. Rows whose state is "141" are redrawn as a help-status row, with
 * the status taken from the name value. Rows are reused through a holder kept in the view tag, and
 * the visible fields are set again on each bind.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingListAdapter extends BaseAdapter {

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Holds the map of the row being bound, and every getView call overwrites it.
	 */
	Map<String, String> item;
	private LayoutInflater inflater;
	private Context context;
	public static final String NAME_SIGN = "name";
	public static final String STATE_SIGN = "state";

	public SettingListAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		SettingViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.profile_item_new, null);
			holder = new SettingViewHolder();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.setting_container);
			holder.title = (TextView) convertView.findViewById(R.id.setting_title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.divider = (TextView) convertView.findViewById(R.id.divider);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			
			holder.stateContainer = (LinearLayout) convertView
					.findViewById(R.id.state_container);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.state_text);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.state_icon);

			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}

		item = list.get(position);
		// A missing name or state key shows as empty text.
		holder.title.setText(item.get(NAME_SIGN) != null ? item.get(NAME_SIGN)
				: "");
		holder.summary.setText(item.get(STATE_SIGN) != null ? item
				.get(STATE_SIGN) : "");
		// Position 0 is checked before the last position, so a one-item list gets the top
		// background with the divider hidden. In a three-item list, position 1 gets the middle
		// background and position 2 the bottom one.
		if (position == 0) {
			holder.container
					.setBackgroundResource(R.drawable.profile_item_top_bg);
			holder.divider.setVisibility(View.GONE);
		} else if (position == list.size() - 1) {
			holder.container
					.setBackgroundResource(R.drawable.profile_item_bottom_bg);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.container
					.setBackgroundResource(R.drawable.profile_item_middle_bg);
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Setting a background resource can apply the drawable's own padding, so the padding is
		// reset to zero afterwards.
		holder.container.setPadding(0, 0, 0, 0);

		// The badge shows only on the row whose name equals the setting_item_msg string, and only
		// while getNewReplyId and getReadReplyId differ. getNewReplyId must return non-null for
		// the equals call.
		if (item.get(NAME_SIGN) != null
				&& item.get(NAME_SIGN).equals(
						context.getString(R.string.setting_item_msg))
				&& !UserPrefs.getNewReplyId(context).equals(
						UserPrefs.getReadReplyId(context))) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		// In these rows the name value holds a status code rather than a title. "1" shows the
		// processed text and icon, "2" pass, "3" close, and "0" or any other value shows noui. The
		// title and summary set above are replaced.
		if (item.get(NAME_SIGN) != null
				&& "141".equals(item.get(STATE_SIGN))) {
			holder.title.setText(context.getString(R.string.group_help_title));
			holder.summary.setText("");
			holder.stateContainer.setVisibility(View.VISIBLE);
			if ("0".equals(item.get(NAME_SIGN))) {
				holder.stateText
						.setText(context.getString(R.string.help_state_noui));
				holder.stateIcon.setImageResource(R.drawable.ic_help_state_none);
			} else if ("1".equals(item.get(NAME_SIGN))) {
				holder.stateText
						.setText(context.getString(R.string.help_state_prcocessed));
				holder.stateIcon.setImageResource(R.drawable.ic_help_state_prcocessed);
			} else if ("2".equals(item.get(NAME_SIGN))) {
				holder.stateText
						.setText(context.getString(R.string.help_state_pass));
				holder.stateIcon.setImageResource(R.drawable.ic_help_state_pass);
			} else if ("3".equals(item.get(NAME_SIGN))) {
				holder.stateText
						.setText(context.getString(R.string.help_state_close));
				holder.stateIcon.setImageResource(R.drawable.ic_help_state_close);
			} else {
				holder.stateText
						.setText(context.getString(R.string.help_state_noui));
				holder.stateIcon.setImageResource(R.drawable.ic_help_state_none);
			}
		} else {
			// Hiding the container keeps a recycled help row's status from showing on an ordinary
			// row.
			holder.stateContainer.setVisibility(View.GONE);
		}

		return convertView;
	}

	class SettingViewHolder {
		RelativeLayout container;
		TextView title;
		TextView summary;
		TextView divider;
		ImageView badge;
		
		LinearLayout stateContainer;
		TextView stateText;
		ImageView stateIcon;
	}

	/**
	 * 更新新数据
	 */
	public void setNewData(List<Map<String, String>> list) {
		// Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
		// redraw.
		this.list = list;
	}
}
