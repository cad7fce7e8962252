// Stand-in for MatcherUtils of the zcx widget library, which no package registry serves.
package cn.zcx.android.widget.util;

public class MatcherUtils {

	/** True for null or the empty string. */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** True for a mainland China mobile number: 11 digits starting with 1. */
	public static boolean isMobileNO(String text) {
		return text != null && text.matches("1\\d{10}");
	}
}
