/*
 * ImageView that reports its measured width and height to an optional listener after each measure
 * pass.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 缩略图：测量完成后把宽高告诉监听者
 */
public class PhotoView extends ImageView {
	private OnMeasureListener onMeasureListener;

	public interface OnMeasureListener {
		void onMeasure(int width, int height);
	}

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (onMeasureListener != null) {
			// Runs after super.onMeasure has stored the sizes, and on every pass, so the listener
			// may be called repeatedly with the same values.
			onMeasureListener.onMeasure(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
