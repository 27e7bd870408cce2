/*
 * Formats the current time, a millisecond timestamp or a Date as text through one shared
 * SimpleDateFormat whose pattern is replaced on every call. Each method is synchronized on the
 * class, so applying a pattern and formatting with it cannot interleave between threads.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
	public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_PATTERN = "yyyy-MM-dd";

	private static final SimpleDateFormat formatter = new SimpleDateFormat();

	public static synchronized String formatNow(String pattern) {
		formatter.applyPattern(pattern);
		return formatter.format(new GregorianCalendar().getTime());
	}

	public static synchronized String formatMillis(long millis, String pattern) {
		formatter.applyPattern(pattern);
		return formatter.format(millis);
	}

	public static synchronized String formatDate(Date date, String pattern) {
		formatter.applyPattern(pattern);
		return formatter.format(date);
	}
}
