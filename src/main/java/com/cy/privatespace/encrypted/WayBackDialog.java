/*
 * Dialog that offers two ways to recover access: through the email bound to the user, or through
 * security questions. onCreate loads the stored user record into userInfo and pwd with a database
 * task; the email option's listener later reads that user ID, checks the network and the retry
 * limiter, then hands itself to a LoadingTaskRunner whose work looks the user up by ID and
 * language code. A found record with both an email and an indent code opens IndentCodeActivity;
 * otherwise a toast says what is missing. The question option commits the "forget" preference and
 * opens UpdataEncryptedActivity.
 */
package com.cy.privatespace.encrypted;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ZalmeTec.task.LoadingTask;
import com.ZalmeTec.task.LoadingTaskRunner;
import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.forgetpwd.IndentCodeActivity;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.PasswordUtil;

public class WayBackDialog extends DialogFragment {

	private ImageView closeButton;
	private RelativeLayout emailOption, questionOption;
	protected UserInfoObject userInfo;
	protected String pwd;
	private LoadingTaskRunner verifier;

	// Limits how often password recovery can be attempted; after 3 quick tries a 60 second wait is enforced
	private boolean canRetry () {
		long lastTime = PasswordUtil.getFindPwdTime(getActivity());
		long currentTime = System.currentTimeMillis();
		int retryTime = PasswordUtil.getFindPwdCount(getActivity());
		// Under three counted tries, a gap over 30 seconds resets the count to 0 and allows the
		// try, and a gap between 0 and 30 seconds adds one and allows it. With count 2 and a try
		// 10 s after the last, the count becomes 3 and this try still passes; the next try takes
		// the else branch.
		if (retryTime < 3) {
			if (currentTime - lastTime > 30000) {
				PasswordUtil.saveFindPwdCount(getActivity(), 0);
				PasswordUtil.saveFindPwdTime(getActivity(), currentTime);
				return true;
			} else if (currentTime - lastTime > 0 && currentTime - lastTime < 30000) {

				PasswordUtil.saveFindPwdCount(getActivity(), retryTime + 1);
				PasswordUtil.saveFindPwdTime(getActivity(), currentTime);
				return true;
			}
		} else {
			// Lockout: the count is reset and the stored time is pushed 60 seconds past now, so
			// later calls see a negative gap until that moment.
			PasswordUtil.saveFindPwdCount(getActivity(), 0);
			PasswordUtil.saveFindPwdTime(getActivity(), currentTime + 1000 * 60);
			AppUtil.showToast(getActivity(), getString(R.string.retry_later).replace("@@@", "60"));
			return false;
		}
		// Reached, for example, when the gap is not positive because a lockout deadline is still
		// ahead; the seconds shown are deadline minus now, so 20 s after lockout it shows (60000 -
		// 20000) / 1000 = 40.
		AppUtil.showToast(getActivity(), getString(R.string.retry_later).replace("@@@", (lastTime - currentTime) / 1000 + ""));
		return false;
	}

	/**
	 * Serves both as the click handler of the email option and as the task handed to the runner;
	 * its own userInfo field holds the lookup result and hides the dialog's field of the same
	 * name.
	 */
	private class VerifyClickListener implements View.OnClickListener, LoadingTask {

		private Context context;
		private UserInfoObject userInfo;

		public VerifyClickListener (Context context) {
			this.context = context;
		}

		@Override
		public boolean run () {
			String userID = null;
			// Cleared first so a previous lookup cannot carry over; the assignment inside the
			// condition runs only when the user ID is non-empty, and true comes back only if
			// findPwd returned a record.
			userInfo = null;
			if (WayBackDialog.this.userInfo != null) {
				userID = WayBackDialog.this.userInfo.getUser_id();
			}
			return userID != null && !userID.equals("")
					&& (userInfo = PrivateSpaceApplication.instance.componentHost.findPwd(
							userID, getLanguageCode())) != null;
		}

		@Override
		public boolean onSuccess () {
			// Reads the record stored by run, so this expects a run that returned true. An email
			// without an indent code gives the near_bind_email toast, and no email at all gives
			// repaire_bind_email.
			String email = userInfo.getEmail();
			String indent_code = userInfo.getIndent_code();
			if (email != null && !email.equals("")) {
				if (indent_code != null && !indent_code.equals("")) {
					Intent intent = new Intent(context, IndentCodeActivity.class);
					intent.putExtra("email", email);
					intent.putExtra("indent_code", indent_code);
					startActivity(intent);
				} else {
					AppUtil.showToastResId(context, R.string.near_bind_email);
				}
			} else {
				AppUtil.showToastResId(context, R.string.repaire_bind_email);
			}
			return false;
		}

		@Override
		public boolean onFailure () {
			AppUtil.showToastResId(context, R.string.show_network_error);
			return false;
		}

		@Override
		public void onClick (View arg0) {
			// Without network a toast shows at once; with network, canRetry both decides and
			// updates the counters, so each click that reaches it counts as a try.
			if (AppUtil.isNetworkAvailable(getActivity())) {
				if (canRetry()) {
					verifier.execute(context, this, R.string.verify);
				}
			} else {
				AppUtil.showToastResId(context, R.string.tip_network_error);
			}

		}

	}

	/**
	 * Maps the device locale to one of two codes for the lookup: any language ending in "zh" gives
	 * "zh", anything else, such as "fr", gives "en".
	 */
	private String getLanguageCode () {

		String language = getResources().getConfiguration().locale.getLanguage();

		if (language.endsWith("zh"))
			language = "zh";
		else
			language = "en";
		return language;
	}

	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		verifier = new LoadingTaskRunner();
		// Fills userInfo and pwd; if no user record is found both stay null, and the email
		// option's run then returns false for lack of a user ID.
		PrivateDbManager.getInstance().execute(new DbTask() {

			@Override
			public void run (SQLiteDatabase db) {
				UserDao userDao = new UserDao(db);
				userInfo = userDao.getUserInfo();
				pwd = (userInfo != null ? userInfo.getPwd() : null);
			}
		}, false);
		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.way_back_dialog, container);

		closeButton = (ImageView) view.findViewById(R.id.im_close_dialog);
		emailOption = (RelativeLayout) view.findViewById(R.id.button_email);
		questionOption = (RelativeLayout) view.findViewById(R.id.button_question);
		emailOption.setOnClickListener(new VerifyClickListener(getActivity()));
		questionOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {

				PreferenceHelper.putString2(getActivity(), "forget", "forget");
				Intent it = new Intent(getActivity(), UpdataEncryptedActivity.class);
				startActivity(it);
				dismiss();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onPause () {
		super.onPause();
		// Dismissing on pause closes the dialog whenever its host is paused, including when one of
		// its own options starts another activity.
		dismiss();
	}

}
