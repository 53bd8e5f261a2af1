/*
 * Shows the hidden messages for one address, taken from the intent together with a contact name
 * for the title, as an expandable list whose groups stay expanded. loadDetails reads SMSDetail
 * groups through SmsDao via executeAsync and posts MSG_LOAD, which hands them to the adapter and
 * scrolls to the last row. The adapter receives the handler. MSG_RESTORE and MSG_DELETE carry an
 * SMS in obj: restore first writes it to the system inbox, then both remove it from the hidden
 * table and reload the list.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.cy.privatespace.adapter.AdapterForSmsContactDetail;
import com.cy.privatespace.dao.SmsDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.SmsDbManager;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;
import com.cy.privatespace.service.SmsService;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信详情
 */
public class SmsContactDetailActivity extends RootActivity {
	
	private String address;
	private String contactName;
	private SmsService smsService;
	private AdapterForSmsContactDetail adapter;
	
	
	private ExpandableListView listView;
	
	/**
	 * Codes used by the handler below; the restore and delete messages carry the SMS in obj.
	 */
	private final int MSG_LOAD = 1001;
	private final int MSG_RESTORE = 1002;
	private final int MSG_DELETE = 1003;
	
	private List<SMSDetail> details = new ArrayList<SMSDetail>();
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD:
				adapter.setData(details);
				adapter.notifyDataSetChanged();
				// Starts at the group count and adds each group's children, which gives the flat
				// row count once all groups are expanded. For example, 2 groups with 3 and 4
				// children give 2+3+4=9, so selection 8 is the last row.
				int count = adapter.getGroupCount();
				for(int i = 0; i < adapter.getGroupCount(); i++){
					listView.expandGroup(i);
					count += adapter.getChildrenCount(i);
				}
				listView.setSelection(count - 1);
				break;
			case MSG_RESTORE:
				final SMS restoredSms = (SMS)msg.obj;
				// Every restored message is written to the inbox URI, whatever box it came from.
				smsService.writeSMS(restoredSms, "content://sms/inbox");
				SmsDbManager.getInstance().execute(new DbTask() {
					
					@Override
					public void run(SQLiteDatabase db) {
						SmsDao smsDao = new SmsDao(db);
						smsDao.deleteHidden(restoredSms);
						// Reloading after the delete makes the list drop the restored message.
						loadDetails();
						Toast.makeText(SmsContactDetailActivity.this.getApplicationContext(), getString(R.string.sms_contact_restore_success), Toast.LENGTH_LONG).show();
					}
				}, true);
				
				break;
			case MSG_DELETE:
				final SMS deletedSms = (SMS)msg.obj;
				SmsDbManager.getInstance().execute(new DbTask() {
					
					@Override
					public void run(SQLiteDatabase db) {
						SmsDao dao = new SmsDao(db);
						dao.deleteHidden(deletedSms);
						loadDetails();
					}
				}, true);
				
				break;
			default:
				break;
			}
		};
	};
	
	private void loadDetails() {
		SmsDbManager.getInstance().executeAsync(new DbTask() {
			
			@Override
			public void run(SQLiteDatabase db) {
				SmsDao smsDao = new SmsDao(db);
				details = smsDao.getSmsDetails(SmsContactDetailActivity.this, address);
				handler.sendEmptyMessage(MSG_LOAD);
			}
		}, false);
	}

	private void initViews(){
		setTitleText(contactName);
		showBackButton();
		listView = (ExpandableListView)findViewById(R.id.sms_contact_detail_list);
		adapter = new AdapterForSmsContactDetail(SmsContactDetailActivity.this, handler, details);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming group clicks keeps every group expanded.
				return true;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The address is the key that getSmsDetails filters on.
		address = intent.getStringExtra("address");
		contactName = intent.getStringExtra("name");
		smsService = new SmsService(this);
		initViews();
		loadDetails();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sms_contact_detail;
	}

}
