/*
 * Dialog-style activity that invites the user back into the app. The "type" extra chooses the text
 * and analytics label: 2 is video, 3 is SMS and any other value keeps the layout's default text
 * with the "图库" label. Showing, confirming and cancelling are each recorded under "唤醒弹窗" with that
 * label. Confirm opens LoginActivity when a user record exists, otherwise MainActivity, passes the
 * type along and closes this screen.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.StatisticsAcitvity;

public class Service_Dialog extends StatisticsAcitvity{
	
	private Button btn_enter;
	private TextView tv_title;
	private String eventLabel;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		tv_title=(TextView) findViewById(R.id.dialog_title);
		btn_enter=(Button) findViewById(R.id.dialog_enter_button);
		type=getIntent().getIntExtra("type", 0);
		eventLabel = "图库";
		switch (type) {
		case 2:
			tv_title.setText(getResources().getString(R.string.wake_app_dialog_tips_video));
			eventLabel = "视频";
			break;
		case 3:
			tv_title.setText(getResources().getString(R.string.wake_app_dialog_tips_sms));
			btn_enter.setText(getResources().getString(R.string.wake_app_dialog_button_sms));
			eventLabel = "短信";
			break;
		}
		
		AppUtil.doNothing(this, "唤醒弹窗", eventLabel);
	
		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.doNothing(Service_Dialog.this, "唤醒弹窗", eventLabel+"-确定");
				Intent intent = null;
				if(PasswordUtil.hasUserRecord()){
					intent = new Intent(Service_Dialog.this, LoginActivity.class);
				}else{
					intent = new Intent(Service_Dialog.this, MainActivity.class);
				}
				// The same type value travels on, so the next screen receives the case chosen
				// here.
				intent.putExtra("type", type);
				startActivity(intent);
				Service_Dialog.this.finish();
			}
		});
		
		Button btn_cancel=(Button) findViewById(R.id.dialog_cancel_button);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.doNothing(Service_Dialog.this, "唤醒弹窗", eventLabel+"-取消");
				Service_Dialog.this.finish();
			}
		});
	}

}
