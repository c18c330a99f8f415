/*
 * Shows one image, stretched to the view, looked up by the path extra in HomeActivity's static
 * caches. A bitmap already in stateCache is shown at once. Otherwise the background_non_load
 * bitmap from imageCache is shown first, and an ImageLoadTask is executed with the image view and
 * the path.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.R;

public class UploadImageActiivity extends Activity {

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.upload_image);

		imageView = (ImageView) findViewById(R.id.upload_imageview);
		Intent intent = getIntent();
         // Stays empty when there is no intent, and becomes null when the intent has no path
         // extra.
         String path = "";
		if (intent != null) {
			path = intent.getStringExtra("path");
		}

		Log.i("image", "path=" + path);
		Bitmap bitmap = (Bitmap) HomeActivity.stateCache.get(path);
		if (bitmap == null) {

			bitmap = ((Bitmap) HomeActivity.imageCache
					.get("background_non_load"));
		}

		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		// For a cached path, the same bitmap is set a second time here.
		if (HomeActivity.stateCache.containsKey(path)) {
			imageView.setImageBitmap((Bitmap) HomeActivity.stateCache.get(path));
		} else {
			new ImageLoadTask(
					UploadImageActiivity.this, imageView, path)
					.execute(new String[] { path });

		}

	}

}
