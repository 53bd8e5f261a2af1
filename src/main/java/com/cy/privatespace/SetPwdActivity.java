/*
 * Sets or resets the password by asking for it twice. The first submit stores the input and
 * prompts again. The second compares the two entries: on a match it updates the existing user in
 * reset mode or registers a new one otherwise. On a mismatch both entries are cleared, an error
 * shakes and input restarts from the first entry. Intent extras choose the mode, the title and
 * whether the back key works.
 */
package com.cy.privatespace;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cy.privatespace.receiver.NotificationReceiver;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.UserPrefs;

public class SetPwdActivity extends BaseLoginActivity{

	private final static String TAG=SetPwdActivity.class.getSimpleName();
	/**
	 * True while the next submit is the first entry of a pair.
	 */
	private boolean awaitingFirstInput = true;
	/**
	 * Set after a mismatch so the next input puts back the mode's tip in place of the error.
	 */
	private boolean mismatchPending=false;
	String firstPassword;
	String secondPassword;
	private boolean fromSignIn;
	private boolean fromSetPassword=false;

	@Override
	protected void onPasswordInput(String errorMessage) {
		// Runs once after a mismatch: the tip becomes the reset title, the set-password default or
		// the generic password error, depending on the mode.
		if (mismatchPending) {
			if (fromSignIn) {
				showTip(this.getString(R.string.password_reset_title));
			}else if(fromSetPassword){
				showTip(this.getString(R.string.login_sign_v2_set_password_def));
			}else{
				showTip(this.getString(R.string.login_sign_password_error));
			}
			mismatchPending = false;
		}
		super.onPasswordInput(errorMessage);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromSignIn = this.getIntent().getBooleanExtra(
				"intent_setpwd_sign_bo", false);
		fromSetPassword=this.getIntent().getBooleanExtra("setpwd", false);
		setBackKeyEnabled(this
				.getIntent().getBooleanExtra("can_exit_sign", false));
		// In reset or set mode the login link and tip are hidden; reset mode also hides the sign
		// tip and uses the reset title.
		if (fromSignIn||fromSetPassword) {
			loginLinkView.setVisibility(View.GONE);
			loginTipView.setVisibility(View.GONE);
			if(fromSignIn){
				setTitleText(this.getString(R.string.password_reset_title));
				signTipView.setVisibility(View.GONE);
			}else{
				setTitleText(this.getString(R.string.login_sign_v2_set_password_def));
			}
		}
	}

	@Override
	protected void onPasswordSubmit() {
		// Entering "1234" and then "1234" matches and saves. "1234" followed by "4321" clears both
		// entries and starts again from the first.
		if (awaitingFirstInput) {
			Logger.logInfo(TAG, "first input");
			firstPassword = getInputText();
			resetInput(this.getString(R.string.password_reset_info));
			awaitingFirstInput = false;
			mismatchPending=false;
		} else {
			Logger.logInfo(TAG, "second input");
			secondPassword = getInputText();
			Logger.logError(TAG, "second input received, comparing with first");
			if (secondPassword.equals(firstPassword)) {
				if (fromSignIn) {
					updatePassword(secondPassword);
				} else {
					registerNewUser(secondPassword);
				}
			} else {
				firstPassword = null;
				secondPassword = null;
				showShakeError(this.getString(R.string.login_sign_v2_set_password_status));
				awaitingFirstInput = true;
				mismatchPending=true;
			}
		}

	}

	/**
	 * Only works when a user record exists: it then updates it, returns result 1111 and finishes.
	 * Otherwise it shows a toast and stays open; awaitingFirstInput is still false, so the next
	 * submit is compared with the same first entry.
	 */
	private void updatePassword(String newPassword) {
		if (PasswordUtil.hasUserRecord()) {
			PasswordUtil.updateUser(newPassword);
			AppUtil.showToastResId(this, R.string.password_reset_success);
			this.setResult(1111);
			finish();
		} else {
			AppUtil.showToastResId(this, R.string.password_name_error);
		}
	}

	/**
	 * Passes the password to PasswordUtil.deleteUser, then inserts empty values through the user
	 * info provider URI. When the "olduser" extra is 1, it opens the space activity with the
	 * NOTIFICATION_TYPE extra. Finally it sets the static skipRelogin flag and clears the stored
	 * relogin flag before finishing.
	 */
	private void registerNewUser(String password) {
		PasswordUtil.deleteUser(password);
		this.getContentResolver()
				.insert(Uri
								.parse("content://com.cy.privatespace.user.infoprovider/insert"),
						new ContentValues());
		int olduser = this.getIntent().getIntExtra("olduser", 0);
		if (olduser == 1) {
			String FromType = this.getIntent().getStringExtra("NOTIFICATION_TYPE");
			NotificationReceiver.startSpaceActivity(this, FromType, null);
		}
		BaseNeedReLoginActivity.skipRelogin = true;
		UserPrefs.clearNeedRelogin(this);
		finish();
	}

}
