/*
 * Dialog base class that sets its content and width in onCreate and animates the window's decor
 * view on show and dismiss. onCreate takes the layout from getLayoutId, or from getContentViewId
 * when that returns 0. It then sizes the window width as a fraction of the screen and calls init
 * and then initViews. For each animation, a non-null getEnterAnimator or getExitAnimator wins over
 * setEnterAnim or setExitAnim. With no exit animation, dismissal is immediate.
 */
package com.cy.privatespace.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cy.privatespace.R;

/**
 * 弹出框基类。子类用两套钩子之一：getLayoutId/initViews/getEnterAnimator/getExitAnimator，
 * 或 getContentViewId/init/setEnterAnim/setExitAnim/setWidthScale。
 */
public class BaseDialog extends Dialog {

    /**
     * The Context given to the constructor, kept for subclasses.
     */
    protected Context mContext;

    public BaseDialog(Context context) {
        // Defaults to the DialogTransparent style.
        this(context, R.style.DialogTransparent);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId() != 0 ? getLayoutId() : getContentViewId());
        // 宽度按屏幕宽度的比例
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080 px wide screen with the default 0.85 scale gives 918 px; the height
        // is left as the layout requested.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
        window.setAttributes(params);
        // Runs after setContentView, so both hooks can look up views; init always runs before
        // initViews.
        init();
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show(), so the decor view exists when the animator targets it.
        AnimatorSet enter = getEnterAnimator() != null ? getEnterAnimator() : setEnterAnim();
        if (enter != null) {
            enter.setTarget(getWindow().getDecorView());
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exit = getExitAnimator() != null ? getExitAnimator() : setExitAnim();
        // A dialog that is not showing, or that has no exit animator, is closed at once.
        if (exit == null || !isShowing()) {
            super.dismiss();
            return;
        }
        exit.setTarget(getWindow().getDecorView());
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // BaseDialog.super skips this override, so dismissal does not start another exit
                // animation. The window stays until the animation ends.
                BaseDialog.super.dismiss();
            }
        });
        exit.start();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    protected AnimatorSet getExitAnimator() {
        return null;
    }

    protected int getContentViewId() {
        return 0;
    }

    protected void init() {
    }

    protected AnimatorSet setEnterAnim() {
        return null;
    }

    protected AnimatorSet setExitAnim() {
        return null;
    }

    /**
     * Fraction of the screen width used in onCreate; override it to resize the dialog.
     */
    protected float setWidthScale() {
        return 0.85f;
    }
}
