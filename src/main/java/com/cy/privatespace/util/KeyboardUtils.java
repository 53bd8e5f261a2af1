/*
 * Hides or shows the soft keyboard for a field in an activity. hideKeyboard also applies a
 * password transformation to the field and, on newer API levels, uses reflection to stop focus
 * from opening the keyboard. showKeyboard focuses a view and asks the input manager to display the
 * keyboard.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * 键盘隐藏显示控制Util类
 */

public class KeyboardUtils {

    public static void hideKeyboard(EditText mEtPwd, Activity context) {
        if (mEtPwd == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPwd.getWindowToken(),0);
        // On API level 10 and below, clearing the input type keeps the keyboard from opening for
        // this field.
        if (Build.VERSION.SDK_INT <= 10) {
            mEtPwd.setInputType(InputType.TYPE_NULL);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            context.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;  //通过反射关闭获取焦点时弹出软键盘
                // setShowSoftInputOnFocus is looked up by reflection. Where it is missing, the
                // exception is printed and the password transformation a few lines below is
                // skipped.
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        Boolean.TYPE);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mEtPwd, false);
                mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //显示键盘
    public static void showKeyboard(Activity context, View extView){
        extView.setFocusable(true);
        extView.setFocusableInTouchMode(true);
        // The view is made focusable and focused before the keyboard is requested for it.
        extView.requestFocus();
        extView.requestFocusFromTouch();
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(extView, 0);
        // toggleSoftInput then flips the keyboard's current state, passing HIDE_NOT_ALWAYS as the
        // hide flag.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
