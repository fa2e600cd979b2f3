/*
 * Date helpers that format and shift dates with SimpleDateFormat and Calendar in the default time
 * zone.
 */
package jes.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public static String formatDateTime(Date date, String format) {
		// A new formatter on each call, since SimpleDateFormat instances are not thread-safe.
		return new SimpleDateFormat(format).format(date);
	}

	/** yyyy-MM-dd */
	public static String getToday() {
		return formatDateTime(new Date(), "yyyy-MM-dd");
	}

	/** yyyyMMdd */
	public static String getToday2() {
		return formatDateTime(new Date(), "yyyyMMdd");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getNowTime() {
		return formatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** 上月最后一天 yyyy-MM-dd */
	public static String getLastMonthDay() {
		Calendar c = Calendar.getInstance();
		// Moving to day 1 and then back one day lands on the last day of the previous month; e.g.
		// any day in March gives the 28th or 29th of February.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return formatDateTime(c.getTime(), "yyyy-MM-dd");
	}

	/** 当前月份 MM */
	public static String getMonth() {
		return formatDateTime(new Date(), "MM");
	}

	/** 当前日 dd */
	public static String getTodayDay() {
		return formatDateTime(new Date(), "dd");
	}

	/** date(yyyy-MM-dd) 加 offset 天 */
	public static String getNextOffsetDay(int offset, String date) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			// The formatter is lenient by default, so out-of-range fields such as month 13 roll
			// over instead of failing.
			c.setTime(f.parse(date));
			// Calendar carries over month and year ends, e.g. offset 1 from a month's last day
			// gives the 1st of the next month; negative offsets go back.
			c.add(Calendar.DAY_OF_MONTH, offset);
			return f.format(c.getTime());
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
	}
}
