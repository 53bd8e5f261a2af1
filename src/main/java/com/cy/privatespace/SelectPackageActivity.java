/*
 * Photo package screen variant used to pick a package: selection is turned on, the settings and
 * edit icons are hidden, and a successful rename with request code 23 shows a toast, returns the
 * package id with result code 1111 and closes. Other request codes go to the parent handling.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.view.View;

import com.cy.privatespace.util.AppUtil;

public class SelectPackageActivity extends EncyPhotoPackageActivity {
	@Override
	protected String getTitleString() {
		return getResources().getString(R.string.photo_package_select_title);
	}
	@Override
	protected boolean isSelectEnabled() {
		return true;
	}
	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.iv_setting_icon).setVisibility(View.GONE);
		editModeIcon.setVisibility(View.GONE);
	}

	@Override
	protected void handleRenameResult(int requestCode, int packageId,
			String newName) {
		switch (requestCode) {
		case 23:
			AppUtil.showToastResId(this, R.string.photo_package_action_rename_result_success);
			Intent data = new Intent();
			data.putExtra("packageId", packageId);
			setResult(1111, data);
			closeScreen();
			break;
		default:
			super.handleRenameResult(requestCode, packageId, newName);
			break;
		}
	}
}
