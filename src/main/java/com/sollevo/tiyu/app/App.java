/*
 * Holds the application instance in a static field for code that needs a Context, and keeps a
 * shared, name-keyed cache of Bitmaps. Two helpers recycle cached bitmaps and drop their entries,
 * one for the given keys and one for every key except them.
 */
package com.sollevo.tiyu.app;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class App extends Application {

	
	public static HashMap<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>(100);
	public static App app;

	@Override
	public void onCreate() {
		app = this;
		super.onCreate();
	}

	
	/**
	 * Null keys are skipped; a key not in the map does nothing, since get returns null and remove
	 * is a no-op.
	 */
	public static void destoryBitmapByKey(String... key) {
		for(String item : key) {
			if(item != null) {
				Bitmap bitmap = bitmapMap.get(item);
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				bitmapMap.remove(item);
			}
		}
	}

	
	/**
	 * 回收除指定key以外的所有图片
	 */
	public static void ndestoryBitmap(String... key) {
		boolean isbreak = false;
		Set<Entry<String,Bitmap>> set = bitmapMap.entrySet();
		Iterator<Entry<String,Bitmap>> iter = set.iterator();
		while(iter.hasNext()) {
			Entry<String, Bitmap> entry = iter.next();
			for(String item : key) {
				if(entry.getKey().equals(item)) {
					isbreak = true;
					break;
				}
			}
			if(!isbreak) {
				Bitmap bitmap = entry.getValue();
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				// Removing through the iterator rather than the map avoids a
				// ConcurrentModificationException; with no keys passed, every entry is recycled
				// and removed.
				iter.remove();
			}
			// Reset for the next entry; otherwise one kept key would also spare every entry after
			// it.
			isbreak = false;
		}
	}
}
