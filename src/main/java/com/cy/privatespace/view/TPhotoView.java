/*
 * Zoomable image that uses view scale and translation. onTouchEvent feeds every event to a scale
 * detector and a gesture detector. Both zoom paths go through zoomTo, which clamps the scale to
 * between 1 and 4 and recentres the image at 1. A single tap flips layerShown and reports it
 * through TouchCallback.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 大图浏览的图片：单击显示/隐藏浮层，双击或两指缩放，放大后可拖动
 */
public class TPhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private TouchCallback touchCallback;
	private boolean layerShown = false;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public interface TouchCallback {
		void onToggleLayer(boolean show);
	}

	public TPhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector receive the rest of the gesture,
				// including taps and scrolls.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				layerShown = !layerShown;
				if (touchCallback != null) {
					touchCallback.onToggleLayer(layerShown);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Reads getScaleX as the zoom level because zoomTo sets X and Y together. A
				// zoomed-in image goes back to 1; otherwise it zooms to 2.
				zoomTo(getScaleX() > 1f ? 1f : 2f);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScaleX() <= 1f) {
					// At normal size, drags are left unhandled so the parent pager can use them.
					return false;
				}
				// dx and dy are the previous position minus the current one, so subtracting them
				// moves the image with the finger.
				setTranslationX(getTranslationX() - dx);
				setTranslationY(getTranslationY() - dy);
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Multiplies by the pinch's step factor: 3 × 2 = 6, which is clamped to 4.
				zoomTo(getScaleX() * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setTouchCallBack(TouchCallback touchCallback) {
		this.touchCallback = touchCallback;
	}

	private void zoomTo(float scale) {
		scale = Math.max(1f, Math.min(MAX_SCALE, scale));
		setScaleX(scale);
		setScaleY(scale);
		// Back at normal size, any offset from dragging is cleared so the image recentres.
		if (scale == 1f) {
			setTranslationX(0);
			setTranslationY(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大时不让 ViewPager 翻页
		if (getParent() != null) {
			// Also blocks interception during any multi-touch, so a pinch begun at scale 1 does
			// not become a page swipe.
			getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
		}
		// Always consuming the event keeps the whole event stream coming to this view.
		return true;
	}
}
