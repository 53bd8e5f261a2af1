/*
 * Dialog subclass that only passes a theme resource on to Dialog; it adds no views or behaviour.
 */
package com.tormetra.publiccode.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 按给定主题创建的普通对话框，内容由调用方在 show() 之后设置
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
