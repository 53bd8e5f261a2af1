/*
 * Loads scaled bitmaps off the main thread and shows them in ImageViews. displayImage tags the
 * view with the path and hands decoding to a shared two-thread pool. The result is then posted
 * back to the main looper and applied only if the view's tag still equals that path. The decoder
 * can be swapped, so the same flow can serve still images or video frames.
 */
package com.cy.privatespace.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载缩略图：在后台线程用 ImageDecoder 解码，回到主线程设置给 ImageView。
 * ImageView 被复用时只显示最后一次请求的路径。
 */
public class ContactImageLoader {

	/**
	 * Static, so every loader instance shares these two worker threads.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int size;
	private ImageDecoder decoder = new ImageDecoder();

	public ContactImageLoader(Context context) {
		// Target edge for decoding is a third of the screen width; for example, a screen 1080 px
		// wide gives a 360 px square.
		size = context.getResources().getDisplayMetrics().widthPixels / 3;
	}

	public void setImageDecoder(ImageDecoder decoder) {
		this.decoder = decoder;
	}

	public void displayImage(final String path, final ImageView imageView) {
		// The tag is set before the null check, so a recycled view given null still rejects
		// results for its earlier path.
		imageView.setTag(path);
		if (path == null) {
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decoder.decode(path, size, size);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null bitmap, from a failed decode, leaves whatever image the view
						// already had.
						if (bitmap != null && path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
