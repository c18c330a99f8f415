/*
 * Thin wrappers over private SharedPreferences files, named per call; writes use commit, so they
 * are on disk when the method returns. refresh copies the stored login uid and push switch into
 * the static flags of AppConfig that other screens read.
 */
package cdv.cq.mobilestation.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Values kept in the app's preference files, each named by its file and key.
 */
public class PrefsUtil {

	private static final String START_FILE = "CDV_start";
	private static final String START_KEY = "START_FLAG";

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** The stored value, or "" when there is none. */
	public static String getString(Context context, String file, String key) {
		// getString and read differ only in their default: "" here, null there.
		return prefs(context, file).getString(key, "");
	}

	/** The stored value, or null when there is none. */
	public static String read(Context context, String file, String key) {
		return prefs(context, file).getString(key, null);
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	/** Stores the key empty, as logout does with the uid. */
	public static void save(Context context, String file, String key) {
		// Unlike remove, the key stays present; getString gives "" for both, but read tells them
		// apart.
		putString(context, file, key, "");
	}

	public static void remove(Context context, String file, String key) {
		prefs(context, file).edit().remove(key).commit();
	}

	/** "" until the guide pages have been passed once. */
	public static String getStartFlag(Context context) {
		return getString(context, START_FILE, START_KEY);
	}

	public static void setStartFlag(Context context) {
		// Any stored value other than "" counts as passed; "1" is just the one written here.
		putString(context, START_FILE, START_KEY, "1");
	}

	public static String getResString(Context context, int id) {
		return context.getResources().getString(id);
	}

	/** The phone's model and system release, as the station's servers are told. */
	public static String getDeviceInfo(Context context) {
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}

	/**
	 * Restores the login state from the stored uid, so every screen sees the same login, and the
	 * push switch from what SettingSwitchListener stored.
	 */
	public static void refresh(Context context) {
		// Any non-empty uid means logged in; after save or remove it reads "" and the flag drops.
		AppConfig.isLogin = !getString(context, "CDV_loginxml", "CDV_ORLOGIN").equals("");
		// Only the exact text "off" turns push off, so a switch never set counts as on.
		AppConfig.isPushOn = !getString(context, "CDV_setting", "PUSH").equals("off");
	}
}
