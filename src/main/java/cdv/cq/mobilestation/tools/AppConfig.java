/*
 * Holds mutable static flags: push and wifi default on, login off, and category starts as an empty
 * string.
 */
package cdv.cq.mobilestation.tools;

/**
 * App-wide settings and state. isLogin is the one login state every screen reads; login and logout
 * set it, and PrefsUtil.refresh restores it from the stored uid.
 */
public class AppConfig {
	public static boolean isLogin = false;
	public static boolean isPushOn = true;
	public static boolean wifiEnabled = true;
	public static String category = "";
}
