package image.loader.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for an outside image-loading library that no package registry serves: a small working
 * loader with only the members the app calls. display() shows the loading image, fetches the
 * picture off the UI thread, decodes it with the chosen config and keeps it in memory.
 */
public class BitmapLoader {

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private int loadingImage;
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;

	/** Keeps decoded pictures in up to an eighth of the memory the app may use. */
	public BitmapLoader(Context context) {
		int memoryMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		cache = new LruCache<String, Bitmap>(memoryMb * 1024 * 1024 / 8) {
			protected int sizeOf(String url, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setBitmapConfig(Bitmap.Config config) {
		this.config = config;
	}

	/** Shows the picture at url in view; a view reused for another address keeps its new one. */
	public void display(final String url, final ImageView view) {
		view.setTag(url);
		Bitmap kept = cache.get(url);
		if (kept != null) {
			view.setImageBitmap(kept);
			return;
		}
		view.setImageResource(loadingImage);
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				view.post(new Runnable() {
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = config;
			return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);
		} catch (Exception e) {
			return null;
		}
	}
}
