/*
 * Static helpers for a screen: the Wi-Fi MAC address, the system share chooser, and an update
 * offer that compares a Version from the server with the installed versionCode.
 */
package cdv.cq.mobilestation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import cdv.cq.mobilestation.entity.Version;
import cdv.cq.mobilestation.service.DownloadService;

public class Utils {

	/** The machine's Wi-Fi MAC address, the id the station counts installs by; null if none. */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Either lookup may give null, and then so does the method.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/** Offers a page through the system share sheet: its title as subject, the text and the address as text. */
	public static void share(Activity activity, String text, String title, String url) {
		// An empty text, or one equal to url, sends url alone; text "T" with url "U" sends "T\nU".
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) || text.equals(url) ? url : text + "\n" + url);
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}

	/** Asks to update when version is newer than this app; yes downloads its apk in DownloadService. */
	public static void showUpdate(final Activity activity, final Version version) {
		int own;
		try {
			own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Without its own package info there is nothing to compare, so no dialog is shown.
			return;
		}
		// A finishing activity gets no dialog; versionCode "12" against an installed 12 gives none
		// either, while 13 does.
		if (activity.isFinishing() || Integer.parseInt(version.versionCode) <= own) {
			return;
		}
		// The negative button has no listener and only closes the dialog; the positive one hands
		// version.url to DownloadService.
		new AlertDialog.Builder(activity).setTitle("发现新版本 " + version.versionName)
				.setMessage(version.content)
				.setPositiveButton("立即更新", (d, which) -> activity.startService(
						new Intent(activity, DownloadService.class).putExtra("url", version.url)))
				.setNegativeButton("以后再说", null).show();
	}
}
