/* Stand-in for the host platform's StringUtils. */
package kd.bos.dataentity.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
