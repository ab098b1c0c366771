/*
 * Calls to download come from the UI thread, and each miss starts its own thread that reads the SD
 * copy or fetches and saves the picture. That thread posts its result back through the handler, so
 * the memory cache and the view are written on the thread that built this object. A list reuses
 * row views, so one view may be asked for several URLs in turn; wanted lets only the last one
 * land.
 */
package com.sollevo.tiyu.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.sollevo.tiyu.app.App;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表图片加载: a picture in memory (App.bitmapMap) is shown at once; otherwise the loading bitmap
 * shows while a thread reads it from the SD image folder or fetches and saves it. No URL, or a
 * fetch that fails, shows the fallback bitmap.
 */
public class ImageDownloader {

	private Bitmap loading;
	private Bitmap fallback;
	/**
	 * Bound to the looper of the constructing thread, so results run there; build this object on
	 * the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * The URL each view asked for last; a result for an older one is dropped. Only the UI thread
	 * reads or writes it.
	 */
	private Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public ImageDownloader(Bitmap loading, Bitmap fallback) {
		this.loading = loading;
		this.fallback = fallback;
	}

	public void download(final String url, final ImageView imageView) {
		// Recorded before the early returns, so an empty URL or a memory hit also voids a load
		// still running for this view.
		wanted.put(imageView, url);
		if (url == null || url.length() == 0) {
			imageView.setImageBitmap(fallback);
			return;
		}
		Bitmap cached = App.bitmapMap.get(url);
		// A recycled bitmap left in the map counts as a miss and is loaded again.
		if (cached != null && !cached.isRecycled()) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageBitmap(loading);
		new Thread() {
			@Override
			public void run() {
				String name = BaseUtils.cutString(url);
				Bitmap bitmap = FileUtils.getImageSd(name);
				if (bitmap == null) {
					bitmap = FileUtils.downImageFromNet(url);
					FileUtils.saveImage(name, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							App.bitmapMap.put(url, result);
						}
						// Example: a view asks for A, then for B before A arrives; A is still
						// cached, but the view keeps B.
						if (url.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(result != null ? result : fallback);
						}
					}
				});
			}
		}.start();
	}

	public void clearCache() {
		App.ndestoryBitmap();
	}
}
