/*
 * Copies the map into parallel key and value arrays, hands them with the url to
 * NetworkHelper.post, and delivers the result through Callback.
 */
package cdv.cq.mobilestation.http;

import android.content.Context;
import android.os.AsyncTask;

import cdv.cq.mobilestation.tools.NetworkHelper;

import java.util.HashMap;

/**
 * Posts its parameters as a form off the UI thread and hands the answer (null when the request
 * failed) to its callback on the UI thread.
 */
public class HttpPostTask extends AsyncTask<Void, Void, String> {

	/** What the caller does with the answer. */
	public interface Callback {
		void onResult(String answer);
	}

	private final String url;
	private final HashMap params;
	private final Callback callback;

	public HttpPostTask(Context context, String url, HashMap params, Callback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... none) {
		// Keys come in HashMap iteration order, not insertion order, and each value sits at its
		// key's index. Every key must be a String, or the array copy throws before the try.
		String[] keys = (String[]) params.keySet().toArray(new String[0]);
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// String.valueOf turns a null value into the text "null".
			values[i] = String.valueOf(params.get(keys[i]));
		}
		try {
			return new NetworkHelper().post(url, keys, values);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		callback.onResult(answer);
	}
}
