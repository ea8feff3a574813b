package util;

/**
 * String helper used by the file observer.
 */
public class DebugLog {
	/**
	 * @return a followed by b
	 */
	public static String join(String a, String b) {
		return a + b;
	}
}
