/*
 * Lists four settings rows and opens the screen that matches the tapped row. The rows are rebuilt
 * on every onResume from whether a user id is stored, so the email row reads bind or change after
 * returning from another screen. openRow uses the same flag to pick the email screen.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cy.privatespace.adapter.SettingListAdapter;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.encrypted.PreferenceHelper;
import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.forgetpwd.ChangeEmailActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置：邮箱（未绑定时绑定，已绑定时修改）、密保问题、语言、意见反馈。
 */
public class SettingsActivity extends RootActivity {

	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SettingListAdapter adapter;
	private boolean hasUserId;

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance on the application object; onDestroy removes it only if it still
		// points here, so a newer SettingsActivity keeps its registration.
		PrivateSpaceApplication.getInstance().settingsActivity = this;
		setTitleText(getString(R.string.settings_title));
		showBackButton();
		adapter = new SettingListAdapter(this, rows);
		ListView listView = (ListView) findViewById(R.id.settings_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openRow(position);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				hasUserId = new UserDao(db).hasUserId();
			}
		}, true);
		// Cleared first so repeated resumes do not append duplicate rows; openRow relies on this
		// order of four rows.
		rows.clear();
		addRow(hasUserId ? R.string.setting_item_email_change : R.string.setting_item_email_bind);
		addRow(R.string.setting_item_question);
		addRow(R.string.setting_item_language);
		addRow(R.string.setting_item_msg);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (PrivateSpaceApplication.getInstance().settingsActivity == this) {
			PrivateSpaceApplication.getInstance().settingsActivity = null;
		}
		super.onDestroy();
	}

	private void addRow(int nameRes) {
		Map<String, String> row = new HashMap<String, String>();
		// Each row map holds a single entry, the name text under SettingListAdapter.NAME_SIGN.
		row.put(SettingListAdapter.NAME_SIGN, getString(nameRes));
		rows.add(row);
	}

	private void openRow(int position) {
		Intent intent = new Intent();
		switch (position) {
		// Positions follow the addRow order in onResume: 0 email, 1 security question, 2 language,
		// and any other position opens customer service.
		case 0:
			intent.setClass(this, hasUserId ? ChangeEmailActivity.class : SignEmailActivity.class);
			break;
		case 1:
			// 从设置进入是设置密保，不是找回模式
			PreferenceHelper.putString2(getApplicationContext(), "forget", "");
			intent.setClass(this, UpdataEncryptedActivity.class);
			break;
		case 2:
			intent.setClass(this, SwithLanguageActivity.class);
			break;
		default:
			intent.setClass(this, CustomerServiceActivity.class);
			break;
		}
		startActivity(intent);
	}
}
