/*
 * Base activity that in onCreate calls the logged-in or logged-out hook according to
 * requiresLogin, inflates the subclass layout from getLayoutId and looks up the title text views.
 * It offers helpers for the title, back button, banner and notice, and calls
 * ResourceReleaser.release before the platform's destroy handling.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.util.cleanup.ResourceReleaser;

public abstract class RootActivity extends BaseNeedReLoginActivity {
	private TextView titleView;
	private TextView subtitleView;
	private TextView extraView;

	/**
	 * 返回 true 时 onCreate 中调用 onLoggedIn()，否则调用 onLoggedOut().
	 */
	public boolean requiresLogin() {
		return false;
	}

	/**
	 * 提供当前 activity 需要加载的布局
	 */
	public abstract int getLayoutId();

	/**
	 * progressDialog must not be null. It is dismissed only while the activity is not finishing
	 * and the dialog is showing.
	 */
	protected void dismissProgress(Context context, ProgressDialog progressDialog){
		if(isActivityAlive(context)){
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	public void closeScreen() {
		finish();
	}

	public void hideBanner() {
		try {
			// A layout without bannerLayout yields null here; the resulting exception is caught
			// and logged, as in showBanner.
			View adView = findViewById(R.id.bannerLayout);
			adView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	protected boolean isActivityAlive(Context context) {
		return !((Activity) context).isFinishing();
	}

	public void onLoggedIn() {
	}

	public void onLoggedOut() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hooks run before setContentView, so views are not yet available inside them.
		if (requiresLogin()) {
			onLoggedIn();
		} else {
			onLoggedOut();
		}
		setContentView(getLayoutId());
		bindViews();

	}

	@Override
	protected void onDestroy() {
		ResourceReleaser.release();
		super.onDestroy();
	}


	public void setTitleText(String titleText) {
		// titleView comes from bindViews and is null when the layout has no tv_title, which makes
		// this call throw.
		titleView.setText(titleText);
	}

	public void showBackButton() {
		RelativeLayout leftTitleBtnRl = (RelativeLayout) findViewById(R.id.rl_title_bg_left);
		leftTitleBtnRl.setVisibility(View.VISIBLE);
		leftTitleBtnRl.setOnClickListener(backClickListener);
	}

	/**
	 * Default back handler used by showBackButton; it finishes the activity when the title's left
	 * button is clicked.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.rl_title_bg_left) {
				finish();
			}
		}
	};

	public void showBackButtonWith(View.OnClickListener listener) {
		RelativeLayout leftTitleBtnRl = (RelativeLayout) findViewById(R.id.rl_title_bg_left);
		leftTitleBtnRl.setVisibility(View.VISIBLE);
		leftTitleBtnRl.setOnClickListener(listener);
	}

	public void showBanner() {
		try {
			View adView = findViewById(R.id.bannerLayout);
			adView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showNotice() {
		// Unlike the banner helpers this is not guarded, so a layout without rl_banner throws
		// here.
		findViewById(R.id.rl_banner).setVisibility(View.VISIBLE);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		extraView = (TextView) findViewById(R.id.tv_subt_money);
	}
}
