package com.aldara.common;

import java.util.regex.Pattern;

/** Checks of what users type: Chinese names, mobile numbers, e-mail addresses. */
public class VerifyDataUtilit {

	/** Mobile number: 11 digits starting with 1 and 3-9. */
	public static boolean isCorrectPhone(String phone) {
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	/** Only Chinese characters (at least one). */
	public boolean isChinese(String text) {
		return text != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", text);
	}

	public boolean isEmail(String email) {
		return email != null
				&& Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
	}
}
