/*
 * Shows a loading dialog with one line of text that touching outside does not close; the message
 * can be set before or after the view exists.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import com.jx.privatespace.R;

/**
 * 自定义 加载弹出框
 * 
 */
public class LoadingDialog extends BaseDialog {

	private String message;
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
	}

	/** 加载提示文字，show 前后都可设置 */
	public void setMessage(String message) {
		this.message = message;
		// Before init the text view is null, so the message is only stored and init applies it; a
		// null message leaves the layout's own text unchanged.
		if (messageView != null && message != null) {
			messageView.setText(message);
		}
	}

	@Override
	protected void init() {

		setCanceledOnTouchOutside(false);
		messageView = findViewById(R.id.loading_text);
		setMessage(message);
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
