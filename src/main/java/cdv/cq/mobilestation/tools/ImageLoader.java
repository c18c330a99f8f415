/*
 * Each call builds a new BitmapLoader from the application context, so no activity is handed to
 * it.
 */
package cdv.cq.mobilestation.tools;

import android.content.Context;

import image.loader.core.BitmapLoader;

/** Makes the app's picture loaders. */
public class ImageLoader {

	public static BitmapLoader create(Context context) {
		return new BitmapLoader(context.getApplicationContext());
	}
}
