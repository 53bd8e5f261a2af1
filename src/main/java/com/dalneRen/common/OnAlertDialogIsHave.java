/*
 * Callback contract with one method that receives a boolean flag.
 */
package com.dalneRen.common;

public interface OnAlertDialogIsHave {
	void isHaveShow(boolean isHve);
}
