/*
 * Expandable-list adapter for one SMS conversation: each SMSDetail is a group row showing its date
 * string, and its list of SMS is the children. A child row shows the body, the time of day and a
 * contact picture, on the received or the sent side. Long-pressing a child opens a
 * DeleteRecoveryBuilder dialog. Its recover and delete choices post a message with what 1002 or
 * 1003, and the SMS as obj, to the Handler given at construction, whose owner does the actual
 * work. Children are not selectable, so long-press is their only action.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;
import com.cy.privatespace.service.ContactService;
import com.cy.privatespace.util.Constants;
import com.cy.privatespace.view.DeleteRecoveryBuilder;
import com.cy.privatespace.view.DeleteRecoveryBuilder.MAlterBuildItemClickListener;
import com.jx.privatespace.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterForSmsContactDetail extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, and setData clears and refills that same list;
	 * passing the adapter's own list to setData would empty it before addAll runs.
	 */
	private List<SMSDetail> data;

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * The handler's owner must switch on these two codes: 1002 for recovery, 1003 for delete.
	 */
	private final int SMSCONTACT_RECOVERY = 1002;

	private final int SMSCONTACT_DELETE = 1003;

	private Handler handler;

	public AdapterForSmsContactDetail(Context context, Handler handler,
			List<SMSDetail> data) {
		this.context = context;
		this.data = data;
		this.handler = handler;
	}

	public void setData(List<SMSDetail> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// IDs are plain positions and hasStableIds is false, so the list view does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the row is not attached to the list here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sms_contact_detail_group, null);
			holder = new GroupHolder();

			holder.dateView = (TextView) convertView
					.findViewById(R.id.group_date);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		SMSDetail group = (SMSDetail) getGroup(groupPosition);
		holder.dateView.setText(group.getDate());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;

		if (convertView == null) {

			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sms_contact_detail_child, null);

			holder.mLayout = (RelativeLayout) convertView
					.findViewById(R.id.child_lay_m);
			holder.oLayout = (RelativeLayout) convertView
					.findViewById(R.id.child_lay_o);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.child_img_m);
			holder.oImageView = (ImageView) convertView
					.findViewById(R.id.child_img_o);
			holder.contentMTextView = (TextView) convertView
					.findViewById(R.id.child_content_txt_m);
			holder.contentOTextView = (TextView) convertView
					.findViewById(R.id.child_content_txt_o);
			holder.dateMTextView = (TextView) convertView
					.findViewById(R.id.child_date_txt_m);
			holder.dateOTextView = (TextView) convertView
					.findViewById(R.id.child_date_txt_o);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		SMS child = (SMS) getChild(groupPosition, childPosition);
		Date date = new Date(child.getTimestamp());
		// The pattern gives a date, a space, then HH:mm:ss, so split(" ")[1] below yields only the
		// time, for example 14:05:09.
		String sendDate = dateFormat.format(date);
		// The photo is looked up by sender address on every bind, including for recycled rows.
		Bitmap photoBitmap = ContactService.getPhotoBitmap(context, child
				.getAddress());
		// Type "1" is drawn on the received (o) side, and any other type on the sent (m) side. Both
		// layouts are set in each branch so that a recycled view switches sides correctly.
		if ("1".equals(child.getType())) {

			// 表示接收
			holder.oLayout.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind, so a recycled row always acts on the SMS it
			// currently shows.
			holder.oLayout.setOnLongClickListener(new ChildItemLongClick(child));
			holder.mLayout.setVisibility(View.GONE);

			holder.contentOTextView.setText(child.getBody());
			holder.dateOTextView.setText(sendDate.split(" ")[1]);

			if (photoBitmap != null) {
				holder.oImageView.setImageBitmap(photoBitmap);
			} else {
				holder.oImageView
						.setImageResource(R.drawable.rebuild_list_pic_photo);
			}

		} else {
			// 表示发送
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mLayout.setOnLongClickListener(new ChildItemLongClick(child));
			holder.oLayout.setVisibility(View.GONE);

			holder.contentMTextView.setText(child.getBody());
			holder.dateMTextView.setText(sendDate.split(" ")[1]);

			if (photoBitmap != null) {
				holder.mImageView
						.setImageResource(R.drawable.rebuild_list_pic_photo);
			} else {
				holder.mImageView
						.setImageResource(R.drawable.rebuild_list_pic_photo);
			}

			// Type "6" replaces the time just set with the sms_sending string.
			if ("6".equals(child.getType())) {
				holder.dateMTextView.setText(context
						.getString(R.string.sms_sending));
			}

		}

		return convertView;
	}

	class ChildItemLongClick implements OnLongClickListener {

		private SMS sms;

		public ChildItemLongClick(SMS sms) {
			this.sms = sms;
		}

		@Override
		public boolean onLongClick(View view) {
			DeleteRecoveryBuilder dBuilder;
			// Versions 11 and above get the CustomDialog style; older ones use the default
			// constructor.
			if (Constants.SYS_VERSION >= 11) {
				dBuilder = new DeleteRecoveryBuilder(context,
						R.style.CustomDialog);
			} else {
				dBuilder = new DeleteRecoveryBuilder(context);
			}

			dBuilder.setListener(new MAlterBuildItemClickListener() {

				@Override
				public void recoveryOK() {
					Message msg = new Message();
					msg.what = SMSCONTACT_RECOVERY;
					msg.obj = sms;
					handler.sendMessage(msg);
				}

				@Override
				public void deleteOK() {
					Message message = handler.obtainMessage();
					message.what = SMSCONTACT_DELETE;
					message.obj = sms;
					handler.sendMessage(message);
				}
			});

			dBuilder.getDialog().show();

			// Returning true consumes the long-press, so no further click handling follows.
			return true;
		}

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupHolder {

		TextView dateView;

	}

	/**
	 * Caches both the received (o) and sent (m) views, because one row layout holds both sides and
	 * getChildView shows one of them.
	 */
	class ChildHolder {

		RelativeLayout oLayout;

		RelativeLayout mLayout;

		ImageView oImageView;

		ImageView mImageView;

		TextView contentOTextView;

		TextView contentMTextView;

		TextView dateOTextView;

		TextView dateMTextView;

	}

}
