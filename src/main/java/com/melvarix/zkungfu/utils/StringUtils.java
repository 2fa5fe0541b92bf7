/*
 * Null-safe format checks for phone numbers and email addresses. Each check must match the whole
 * string against its regex.
 */
package com.melvarix.zkungfu.utils;

import java.util.regex.Pattern;

public class StringUtils {

	// 大陆手机号：1 开头，第二位 3-9，共 11 位数字
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isPhoneNum(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
