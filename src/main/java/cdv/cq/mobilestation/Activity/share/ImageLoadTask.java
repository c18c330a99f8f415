package cdv.cq.mobilestation.Activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.tools.AsyncLoader;

/** Loads the picture at a path (a station address or a file) into the view and keeps it in stateCache. */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;
	private final String path;

	ImageLoadTask(UploadImageActiivity activity, ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		if (paths[0] == null) {
			return null;
		}
		return paths[0].startsWith("http") ? new AsyncLoader().loadBitmap(paths[0])
				: BitmapFactory.decodeFile(paths[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			HomeActivity.stateCache.put(path, bitmap);
			imageView.setImageBitmap(bitmap);
		}
	}
}
