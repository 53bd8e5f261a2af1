/*
 * ViewPager whose onInterceptTouchEvent catches IllegalArgumentException from the superclass,
 * prints it and declines to intercept.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大的图片在多点触控时 ViewPager 会抛 IllegalArgumentException，这里忽略它
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Returning false lets the event go on to the child, so the zoomed image keeps
			// handling the gesture.
			return false;
		}
	}
}
