/*
 * Pictures are kept in one map and fetched on one pool of three threads, both shared by every
 * instance. load looks in the map on the caller's thread, else hands loadBitmap to the pool, which
 * stores a decoded picture and posts it back to the view's thread.
 */
package cdv.cq.mobilestation.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the UI thread and keeps each one, so a picture is fetched once.
 */
public class AsyncLoader {

	/**
	 * Grows without limit; every read and write locks on the map itself.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);

	/** The picture at url if it was loaded before, else null. */
	public Bitmap getCached(String url) {
		synchronized (cache) {
			return cache.get(url);
		}
	}

	/**
	 * Shows the picture at url in view: at once when it is kept, else once loaded. A view reused
	 * for another address in the meantime keeps its new picture.
	 */
	public void load(final String url, final ImageView view) {
		// Set before the cache check, so even a picture shown at once makes an older pending load
		// for this view skip itself.
		view.setTag(url);
		Bitmap kept = getCached(url);
		if (kept != null) {
			view.setImageBitmap(kept);
			return;
		}
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = loadBitmap(url);
				if (bitmap == null) {
					return;
				}
				view.post(new Runnable() {
					public void run() {
						// A view reused for another address carries a new tag, so this late
						// picture is dropped.
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Fetches and keeps the picture at url, on the calling thread; null when it can't be had. */
	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = getCached(url);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			byte[] data = new NetworkHelper().getBytes(url);
			// Bytes that aren't a picture decode to null and are not kept, so the next call
			// fetches again.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
		if (bitmap != null) {
			synchronized (cache) {
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
