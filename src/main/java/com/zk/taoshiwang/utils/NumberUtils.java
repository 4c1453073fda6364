/*
 * Rounds a decimal string with BigDecimal and HALF_UP: "2.345" kept to 2 digits gives "2.35".
 */
package com.zk.taoshiwang.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

	/** 保留digits位小数（四舍五入） */
	public static String keepPrecision(String value, int digits) {
		// Non-numeric text throws NumberFormatException.
		return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toString();
	}
}
