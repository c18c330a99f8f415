/*
 * Keeps at most one toast and one loading dialog in static fields, each closing the one before
 * when a new one is shown. init stores the application context that toasts fall back to when a
 * caller passes null. The build methods compose request addresses, each value escaped with
 * Uri.encode.
 */
package cdv.cq.mobilestation.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

/**
 * Short messages and the loading dialog, and the addresses of the station's content.
 */
public class ToastUtil2 {

	/** The station's content server; every request names its action in r=mobile/... */
	public static final String CMS = "http://gd1.station.example/cms/index.php?r=mobile/";

	/**
	 * Set by init; until then a toast asked for with a null context has no context to use.
	 */
	private static Context appContext;
	private static Toast toast;
	private static ProgressDialog loading;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Shows text, replacing the message still on screen. */
	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * Cancelling first keeps quick successive messages from queuing behind each other.
	 */
	private static void show(Context context, String text, int duration) {
		cancel();
		toast = Toast.makeText(context != null ? context : appContext, text, duration);
		toast.show();
	}

	public static void showLong(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static void showLoading(Context context) {
		dismissLoading();
		// Indeterminate and cancelable by back; a dialog cancelled that way still sits in loading
		// until dismissLoading clears it.
		loading = ProgressDialog.show(context, null, "正在加载…", true, true);
	}

	public static void dismissLoading() {
		if (loading != null) {
			// dismiss is skipped for a dialog already closed, and the field is cleared either way.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading = null;
		}
	}

	/** The stream of an item: its name and type, and whether the viewer is logged in. */
	public static String buildPlayUrl(Context context, String name, String type, String login) {
		// Unlike the others, this address is not built on CMS; each value is percent-escaped, so a
		// name with & or spaces stays one parameter.
		return "http://media.example/cms/index.php?r=mobile/play&name=" + Uri.encode(name)
				+ "&type=" + Uri.encode(type) + "&login=" + Uri.encode(login);
	}

	/** The content of an article (or other item) for the user uid. */
	public static String buildContentUrl(Context context, String id, String type, String uid) {
		// id 12, type t and uid u give CMS followed by content&id=12&type=t&uid=u.
		return CMS + "content&id=" + Uri.encode(id) + "&type=" + Uri.encode(type) + "&uid="
				+ Uri.encode(uid);
	}

	/** The detail of a search result for the user uid. */
	public static String buildDetailUrl(Context context, String id, String type, String uid) {
		return CMS + "detail&id=" + Uri.encode(id) + "&type=" + Uri.encode(type) + "&uid="
				+ Uri.encode(uid);
	}
}
