/*
 * Single-method callback that hands a String result back to its caller.
 */
package com.tormetra.publiccode.util;

public interface ICallBack {
    void result(String result);
}
