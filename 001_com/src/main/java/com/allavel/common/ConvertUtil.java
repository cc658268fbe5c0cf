package com.allavel.common;

/**
 * A value, or a default when it is null, empty or (for numbers) not a number.
 */
public final class ConvertUtil {

	public static String NVL(Object value, String defaultValue) {
		if (value == null || value.toString().length() == 0)
			return defaultValue;
		return value.toString();
	}

	public static int NVL(Object value, int defaultValue) {
		return (int) NVL(value, (long) defaultValue);
	}

	public static long NVL(Object value, long defaultValue) {
		if (value == null)
			return defaultValue;
		if (value instanceof Number)
			return ((Number) value).longValue();
		try {
			return Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
