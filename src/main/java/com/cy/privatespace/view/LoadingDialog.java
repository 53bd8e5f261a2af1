package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;

import com.jx.privatespace.R;

/**
 * 自定义 加载弹出框
 * 
 */
public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	protected void init() {

		setCanceledOnTouchOutside(false);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.dialog_loading_wordwrite;
	}

	@Override
	protected AnimatorSet setEnterAnim() {
		return null;
	}

	@Override
	protected AnimatorSet setExitAnim() {
		return null;
	}

	@Override
	protected float setWidthScale() {
		return 0.9f;
	}
}
