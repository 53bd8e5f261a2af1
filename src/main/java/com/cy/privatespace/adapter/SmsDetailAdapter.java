/*
 * Feeds an expandable list in which each group is an SMSDetail headed by its date text, and its
 * children are that group's SMS messages drawn as chat bubbles. getChildView shows a message on
 * the right layout when its type is "1" and on the left otherwise, hiding the other side. It also
 * attaches a long-press listener holding that message. A long press opens a ChoiceDialog whose two
 * options post the message to the handler under messageCodeSecond or messageCodeFirst, leaving the
 * action to the handler's owner. Ids are plain positions and children are not selectable, so the
 * long press is the only action this adapter wires.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;
import com.cy.privatespace.service.IconCache;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.view.ChoiceDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 短信详情列表适配器
 */
public class SmsDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * Message what codes posted to the handler: 1002 for the dialog's second option and 1003 for
	 * its first.
	 */
	private final int messageCodeFirst = 1002;
	private final int messageCodeSecond = 1003;

	/**
	 * 父列表数据源
	 */
	private List<SMSDetail> groups;
	private Context context;
	private Handler handler;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public SmsDetailAdapter(Context context, Handler handler, List<SMSDetail> groups) {
		this.context = context;
		this.groups = groups;
		this.handler = handler;
	}

	class GroupViewHolder {
		TextView dateView;
	}

	/**
	 * Clears and refills the constructor's list instance in place, so the caller's list changes
	 * too, then redraws.
	 */
	public void setData(List<SMSDetail> smsDetails) {
		groups.clear();
		groups.addAll(smsDetails);
		notifyDataSetChanged();
	}

	/**
	 * 返回子孩子的集合中的子孩子对象
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getList().get(childPosition);
	}

	/**
	 * 返回子孩子对象在子集合中的位置index
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 可以定制childView的展现.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder childViewHolder;
		// The holder is built only for a fresh row and reused by recycled rows. For that reason,
		// both sides' visibility, text, icon and listener are reset on every bind below.
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sms_detail, null);
			childViewHolder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.chart_left_layout);
			childViewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.chart_right_layout);

			childViewHolder.leftHeadIcon = (ImageView) convertView.findViewById(R.id.sms_leftheadicon);
			childViewHolder.rightHeadIcon = (ImageView) convertView.findViewById(R.id.sms_rightheadicon);

			childViewHolder.leftContent = (TextView) convertView.findViewById(R.id.chart_left_content);
			childViewHolder.rightContent = (TextView) convertView.findViewById(R.id.chart_right_content);

			childViewHolder.leftDate = (TextView) convertView.findViewById(R.id.chart_left_date);
			childViewHolder.rightDate = (TextView) convertView.findViewById(R.id.chart_right_date);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		final SMS sms = (SMS) getChild(groupPosition, childPosition);
		Date date = new Date(sms.getTimestamp());
		String sms_date = dateFormat.format(date);
		// Looked up by sender address. Only the right-hand bubble shows the cached bitmap; the
		// left-hand icon is the default drawable whether or not one is found.
		Bitmap pic=IconCache.loadCachedBitmap(context, sms.getAddress());
		if ("1".equals(sms.getType())) {
			childViewHolder.rightLayout.setVisibility(View.VISIBLE);
			// A new listener on each bind ties the long press to this row's message rather than to
			// whatever the recycled view held.
			childViewHolder.rightLayout.setOnLongClickListener(new SmsLongClickListener(sms));
			childViewHolder.leftLayout.setVisibility(View.GONE);
			childViewHolder.rightContent.setText(sms.getBody());
			// Only the time part, HH:mm:ss, is shown; the group header shows SMSDetail's date
			// text.
			childViewHolder.rightDate.setText(sms_date.split(" ")[1]);
			if (pic!=null){
				childViewHolder.rightHeadIcon.setImageBitmap(pic);
			}else {
				childViewHolder.rightHeadIcon.setImageResource(R.drawable.wekeep);
			}

		} else {
			// Any type but "1" (sent, draft, outbox, failed, queued) is drawn on this side.
			childViewHolder.leftLayout.setVisibility(View.VISIBLE);
			childViewHolder.leftLayout.setOnLongClickListener(new SmsLongClickListener(sms));
			childViewHolder.rightLayout.setVisibility(View.GONE);
			childViewHolder.leftContent.setText(sms.getBody());
			childViewHolder.leftDate.setText(sms_date.split(" ")[1]);
			if (pic!=null){
				childViewHolder.leftHeadIcon.setImageResource(R.drawable.wekeep);
			}else {
				childViewHolder.leftHeadIcon.setImageResource(R.drawable.wekeep);
			}
			// Type "6" replaces the time with the draft label string.
			if("6".equals(sms.getType())){
				childViewHolder.leftDate.setText(context.getString(R.string.lable_draft));
			}
		}
		return convertView;
	}

	/**
	 * 返回指定group的子项数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getList().size();
	}

	/**
	 * 返回集合中格子group所代表的对象
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 返回可获得的此适配器GroupViews的数目
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 返回格子group的ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 可以定制GroupView的展现.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			// Group rows are inflated once and reuse a GroupViewHolder that holds only the date
			// TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sms_title, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.dateView = (TextView) convertView.findViewById(R.id.group_date_tv);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		SMSDetail smsDetail = (SMSDetail) getGroup(groupPosition);
		groupViewHolder.dateView.setText(smsDetail.getDate());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change when setData replaces the list, so they are reported as
		// unstable.
		return false;
	}

	class ChildViewHolder {
		RelativeLayout leftLayout;
		RelativeLayout rightLayout;
		ImageView leftHeadIcon;
		ImageView rightHeadIcon;
		TextView leftDate;
		TextView rightDate;
		TextView leftContent;
		TextView rightContent;
	}

	/**
	 * 决定指定位置的孩子是否可选
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps children from being selected by the list; the bubbles' long-press
		// listeners handle interaction instead.
		return false;
	}

	/**
	 * Holds the message bound when getChildView ran and turns a long press into a handler message
	 * carrying it.
	 */
	class SmsLongClickListener implements View.OnLongClickListener {

		private SMS sms;

		public SmsLongClickListener(SMS sms) {
			this.sms = sms;
		}

		@Override
		public boolean onLongClick(View v) {
			ChoiceDialog builder;
			// When StoragePaths.SDK_VERSION is at least 11, the dialog gets the AppCompat light
			// MinWidth dialog theme; below that, the plain constructor is used.
			if (StoragePaths.SDK_VERSION >= 11) {
				builder = new ChoiceDialog(
						context, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
			} else {
				builder = new ChoiceDialog(context);
			}
			builder.setListener(new ChoiceDialog.ChoiceListener() {
				@Override
				public void onOptionOne() {
					// The first option posts messageCodeSecond (1003) with the SMS as obj.
					// obtainMessage takes a Message from the pool and targets this handler.
					Message msg1 = handler.obtainMessage();
					msg1.what = messageCodeSecond;
					msg1.obj = sms;
					handler.sendMessage(msg1);
				}
				@Override
				public void onOptionTwo() {
					// The second option posts messageCodeFirst (1002). A plain new Message works
					// here too, since sendMessage sets the target.
					Message msg = new Message();
					msg.what = messageCodeFirst;
					msg.obj = sms;
					handler.sendMessage(msg);
				}
			});
			builder.buildDialog().show();
			// Returning true consumes the long press, so the view does not also treat it as a
			// click.
			return true;
		}

	}
}
