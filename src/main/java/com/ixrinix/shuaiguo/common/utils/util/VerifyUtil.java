/*
 * Input checks that return a boolean; the Context variants also show a toast, from the given
 * string resource id, when a check fails.
 */
package com.ixrinix.shuaiguo.common.utils.util;

import android.content.Context;

import java.util.List;

public class VerifyUtil {

	/**
	 * 判断字符串内容
	 * 
	 * @param content
	 * @return
	 */
	public static boolean isEmpyty(String content) {
		if (content == null || content.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Same test as isEmpyty, but it shows tipIdNull when it returns true.
	 */
	public static boolean isEmpyStr(Context context, String content, int tipIdNull) {
		if (content == null || content.isEmpty()) {
			ToastUtil.MyToast(context, tipIdNull);
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 其他参数验证
	 * 
	 * @param context
	 * @param content
	 * @param strRegExp
	 * @param tipIdNull
	 * @param tipIdRegExp
	 * @return
	 */
	public static boolean isVerify(Context context, String content,
			String strRegExp, int tipIdNull, int tipIdRegExp) {
		// Note the inverted sense: true here means valid. The empty check runs first, so content
		// is non-null by the time matches runs. A null strRegExp skips the pattern test.
		if (isEmpyStr(context,content,tipIdNull)) {
			return false;
		} else if (strRegExp!=null&&!content.matches(strRegExp)) {
			ToastUtil.MyToast(context, tipIdRegExp);
			return false;
		} else {
			return true;
		}
	}

	public static boolean isEmpty(List objectList) {
		return null == objectList || objectList.isEmpty();
	}

}
