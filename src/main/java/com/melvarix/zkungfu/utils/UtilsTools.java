/*
 * Static helpers for toasts, starting an activity, building a 15-day list of date labels,
 * reformatting a Chinese date string, and empty checks. They share no state. Each call reads only
 * its arguments, except timeDialog, which reads the current system time.
 */
package com.melvarix.zkungfu.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UtilsTools {
	/**
	 * Show a long-duration popup notice
	 * 
	 * @param context
	 *            context
	 * @param msg
	 *            message
	 */
	public static void showLongToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Show a short-duration popup notice
	 * 
	 * @param context
	 *            context
	 * @param msg
	 *            message
	 */
	public static void showShortToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts cla on top of the caller without finishing it, unlike the footer helpers that also
	 * finish the current activity.
	 */
	public static void IntentToActivity(Context context, Class<?> cla) {
		Intent intent = new Intent(context, cla);
		context.startActivity(intent);
	}

	/**
	 * 时间日期方法类
	 */
	public static String[] timeDialog() {
		// Returns 15 labels starting today: entry 0 is "今日", and the rest read "M月D日  周X". The
		// branches below differ only in the month length used for rollover: 31, 30, 29 in a
		// leap-year February, else 28.
		String weekstr = "";

		// 获取当前系统时间
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DATE);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so month + 1 is the printed month and the value the month
		// lists are checked against as text.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts Sunday as 1; this remaps it to Monday = 1 through Sunday = 7 so it
		// matches the weekday characters chosen below.
		if (week == 1) {
			week = 7;
		} else {
			week = week - 1;
		}

		// One slot per day from today; whichever branch runs fills all 15.
		String[] array = new String[15];

		String currDate = null;
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };
		List<String> list_big = Arrays.asList(months_big);
		List<String> list_little = Arrays.asList(months_little);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			for (int i = 0; i < 15; i++) {
				if (week == 7)
					weekstr = "日";
				if (week == 6)
					weekstr = "六";
				if (week == 5)
					weekstr = "五";
				if (week == 4)
					weekstr = "四";
				if (week == 3)
					weekstr = "三";
				if (week == 2)
					weekstr = "二";
				if (week == 1)
					weekstr = "一";
				// Because day restarts at 1 only after at least 28 steps, within 15 entries only
				// the first equals today and becomes "今日".
				if (day == today) {
					currDate = "今日";
				}else {
					currDate = (month + 1) + "月" + (day) + "日  "
							+"周"+weekstr;
				}
				day = day + 1;
				// With today the 30th of a 31-day month, labels run 30 (今日), 31, then day wraps to
				// 1 and month advances, with December (11) wrapping to January (0); in 15 steps at
				// most one wrap occurs, so only the current month's length matters.
				if (day > 31) {
					day = 1;
					month = month + 1;
					if (month > 11)
						month = 0;
				}
				week = week + 1;
				if (week > 7)
					week = 1;
				array[i] = currDate;
			}
			return array;
		} else if (list_little.contains(String.valueOf(month + 1))) {
			for (int i = 0; i < 15; i++) {
				if (week == 7)
					weekstr = "日";
				if (week == 6)
					weekstr = "六";
				if (week == 5)
					weekstr = "五";
				if (week == 4)
					weekstr = "四";
				if (week == 3)
					weekstr = "三";
				if (week == 2)
					weekstr = "二";
				if (week == 1)
					weekstr = "一";
				if (day == today) {
					currDate = "今日";
				}else {
					currDate = (month + 1) + "月" + (day) + "日  "
							+"周"+weekstr;
				}
				day = day + 1;
				if (day > 30) {
					day = 1;
					month = month + 1;
					if (month > 11)
						month = 0;
				}
				week = week + 1;
				if (week > 7)
					week = 1;
				array[i] = currDate;
			}
			return array;
		} else {
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. Only
			// February reaches this branch, since every other month is in one of the two lists.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				for (int i = 0; i < 15; i++) {
					if (week == 7)
						weekstr = "日";
					if (week == 6)
						weekstr = "六";
					if (week == 5)
						weekstr = "五";
					if (week == 4)
						weekstr = "四";
					if (week == 3)
						weekstr = "三";
					if (week == 2)
						weekstr = "二";
					if (week == 1)
						weekstr = "一";
					if (day == today) {
						currDate = "今日";
					}else {
						currDate = (month + 1) + "月" + (day) + "日  "
								+"周"+weekstr;
					}
					day = day + 1;
					if (day > 29) {
						day = 1;
						month = month + 1;
						if (month > 11)
							month = 0;
					}
					week = week + 1;
					if (week > 7)
						week = 1;
					array[i] = currDate;
				}
				return array;
			} else {
				for (int i = 0; i < 15; i++) {
					if (week == 7)
						weekstr = "日";
					if (week == 6)
						weekstr = "六";
					if (week == 5)
						weekstr = "五";
					if (week == 4)
						weekstr = "四";
					if (week == 3)
						weekstr = "三";
					if (week == 2)
						weekstr = "二";
					if (week == 1)
						weekstr = "一";
					if (day == today) {
						currDate = "今日";
					}else {
						currDate = (month + 1) + "月" + (day) + "日  "
								+"周"+weekstr;
					}
					day = day + 1;
					if (day > 28) {
						day = 1;
						month = month + 1;
						if (month > 11)
							month = 0;
					}
					week = week + 1;
					if (week > 7)
						week = 1;
					array[i] = currDate;
				}
				return array;
			}
		}
	}

	/**
	 * Expects a four-character year at the start, the month starting at index 5, the day between
	 * "月" and "日", and the time as the last five characters, to which ":00" is appended. The text
	 * before "月", less one character, decides the month width: longer than 5 means two digits,
	 * else one. Month and day are copied as written, not zero-padded, and input without "月" or "日"
	 * throws StringIndexOutOfBoundsException.
	 */
	public static String parseDate(String s) {
		String s1 = s.trim();
		String year = s1.substring(0, 4);
		String y = s1.substring(0, s1.indexOf("月") - 1);
		String mon;
		if (y.length() > 5) {
			mon = s1.substring(5, 7);
		} else {
			mon = s1.substring(5, 6);
		}
		String d = s1.substring(s1.indexOf("月") + 1, s1.indexOf("日"));
		String t = s1.substring(s1.length() - 5, s1.length());
		return year + "-" + mon + "-" + d + " " + t + ":00";
	}

	public static boolean isEmpty(CharSequence str) {
		// Also counts the literal text "null" as empty; String.equals matches only a String
		// argument, so another CharSequence holding "null" is not caught.
		if (str == null || str.length() == 0 || "null".equals(str))
			return true;
		else
			return false;
	}
}
