/*
 * Callback contract that delivers one string result to its implementer.
 */
package com.dalneRen.common;

public interface ICallBack {
	public void result(String res);
}
