/*
 * Formats one fixed duration, given once to the constructor.
 */
package cdv.cq.mobilestation.tools;

/** A play time in milliseconds as the player shows it: mm:ss, or h:mm:ss from one hour on. */
public class TimeFormatter {
	private final long millis;

	public TimeFormatter(long millis) {
		this.millis = millis;
	}

	public String format() {
		// Negative times clamp to 0, giving 00:00; 3,725,000 ms is 3725 s and gives 1:02:05, while
		// 59,999 ms truncates to 59 s, 00:59.
		long seconds = Math.max(0L, millis / 1000L);
		if (seconds >= 3600L) {
			return String.format("%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
		}
		return String.format("%02d:%02d", seconds / 60L, seconds % 60L);
	}
}
