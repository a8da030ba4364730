/*
 * Formats a BigDecimal to two decimal places and makes sure a zero appears before the point.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtil {

	/**
	 * 数字格式化 如果输入 .22 即格式化 为0.22
	 */
	public static String numberFormat(BigDecimal number) {
		DecimalFormat df = new DecimalFormat("#.00");
		String numberFormat = df.format(number);
		// With the pattern "#.00", 0.22 formats as ".22" (length 3) and gets "0" added in front;
		// "-.22" has length 4 and is returned as is.
		if (numberFormat.length() == 3) {
			return "0"+numberFormat;
		}
		return numberFormat;
	}
	
}
