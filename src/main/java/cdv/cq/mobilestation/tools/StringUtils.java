/*
 * One emptiness test for text that also accepts null.
 */
package cdv.cq.mobilestation.tools;

public class StringUtils {

	/** True for null and for text that is empty or only blanks. */
	public static boolean isEmpty(String text) {
		// trim drops spaces and control characters, so " \t" counts as empty.
		return text == null || text.trim().length() == 0;
	}
}
