/*
 * ImageView used as a two-state check box. Clicks call toggle, every state change goes through
 * setCheckedBo, and refresh picks selectRes or nomalRes for the current state. It starts unchecked
 * and shows no image until the resources are set.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片选择框：选中/未选中各显示一张图，点击切换，状态改变时回调监听
 */
public class MyCheckView extends ImageView {
	private int nomalRes;
	private int selectRes;
	private boolean checked;
	private OnCheckChangeListener listener;

	public interface OnCheckChangeListener {
		void onCheckChanged(boolean isChecked);
	}

	public MyCheckView(Context context) {
		this(context, null);
	}

	public MyCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers its own click listener; a later setOnClickListener call would replace it and
		// stop clicks from toggling.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setNomalRes(int nomalRes) {
		this.nomalRes = nomalRes;
		refresh();
	}

	public void setSelectRes(int selectRes) {
		this.selectRes = selectRes;
		refresh();
	}

	public void setOnCheckChangeListener(OnCheckChangeListener listener) {
		this.listener = listener;
	}

	public boolean getCheckBoxState() {
		return checked;
	}

	public void toggle() {
		setCheckedBo(!checked);
	}

	/**
	 * 状态有变化时才回调监听
	 */
	public void setCheckedBo(boolean checkedBo) {
		if (checked == checkedBo) {
			// Still refreshes, so setting the same state reapplies the image after a resource
			// change, but it sends no callback.
			refresh();
			return;
		}
		checked = checkedBo;
		refresh();
		if (listener != null) {
			// Called after the image is updated, with the new state.
			listener.onCheckChanged(checked);
		}
	}

	private void refresh() {
		int res = checked ? selectRes : nomalRes;
		// A value of 0 means no resource is set yet, so the current image is kept rather than
		// cleared.
		if (res != 0) {
			setImageResource(res);
		}
	}
}
