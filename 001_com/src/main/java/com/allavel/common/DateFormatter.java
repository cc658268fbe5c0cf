package com.allavel.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and duration texts.
 */
public final class DateFormatter {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Today as yyyyMMdd. */
	public static String getDateString() {
		return format(new Date(), "yyyyMMdd");
	}

	/** A yyyy-MM-dd date, or null when it does not parse. */
	public static Date parse(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Milliseconds as H:mm:ss. */
	public static String formatDuration(int millis) {
		int seconds = millis / 1000;
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
