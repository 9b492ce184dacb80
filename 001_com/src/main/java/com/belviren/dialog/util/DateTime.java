package com.belviren.dialog.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time of day as the client reports it to the dialog manager, in the client time
 * format "yyyy-MM-dd HH:mm:ss" (local time, no zone).
 */
public class DateTime {
	private static final Pattern CLIENT_TIME = Pattern
			.compile("(\\d{4})-(\\d{2})-(\\d{2}) (\\d{2}):(\\d{2}):(\\d{2})");

	private final int year;
	private final int month;
	private final int day;
	private final int hour;
	private final int minute;
	private final int second;

	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss", e.g. "2024-03-05 14:05:09". Returns null for null or any other
	 * form, or for a month, day, hour, minute or second out of range.
	 */
	public static DateTime fromClientTime(String clientTime) {
		if (clientTime == null) {
			return null;
		}
		Matcher m = CLIENT_TIME.matcher(clientTime.trim());
		if (!m.matches()) {
			return null;
		}
		int month = Integer.parseInt(m.group(2));
		int day = Integer.parseInt(m.group(3));
		int hour = Integer.parseInt(m.group(4));
		int minute = Integer.parseInt(m.group(5));
		int second = Integer.parseInt(m.group(6));
		if (month < 1 || month > 12 || day < 1 || day > 31 || hour > 23 || minute > 59 || second > 59) {
			return null;
		}
		return new DateTime(Integer.parseInt(m.group(1)), month, day, hour, minute, second);
	}

	/** The client time format, the inverse of fromClientTime. */
	public String toClientTime() {
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
	}

	public int getYear() {
		return year;
	}

	/** 1 to 12. */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	@Override
	public String toString() {
		return toClientTime();
	}
}
