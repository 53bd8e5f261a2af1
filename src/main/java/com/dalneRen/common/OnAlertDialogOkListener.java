/*
 * Callback contract with two no-argument methods for an implementer to fill in.
 */
package com.dalneRen.common;

/**
 * 弹框显示监听
 *
 */
public interface OnAlertDialogOkListener {

	void handleOkClick();
	
	void handleDismissClick();

}
