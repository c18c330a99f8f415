/*
 * Small static helpers: random ids, shifted and formatted dates, and the screen's size in pixels.
 */
package cdv.cq.mobilestation.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CommonUtil {

	/** A new id, different on every call. */
	public static String createId() {
		return UUID.randomUUID().toString();
	}

	/** date moved by days (negative: earlier), written in pattern. */
	public static String formatDate(Date date, int days, String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar rolls over months and years, so moving the first of a month by -1 gives the
		// last day of the month before.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		// Locale.CHINA decides how month and weekday names in the pattern are written.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
	}

	/** The screen's width and height in pixels. */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Index 0 is the width and 1 the height, as the display stands now, so they swap when the
		// screen turns.
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
