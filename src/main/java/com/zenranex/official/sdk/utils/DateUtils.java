package com.zenranex.official.sdk.utils;

public class DateUtils {

	/**
	 * Whole seconds from start to end, both in milliseconds.
	 */
	public static long getOffectSecond(long start, long end) {
		// Integer division truncates toward zero: 1999 ms gives 1 and -1999 ms gives -1.
		return (end - start) / 1000;
	}
}
