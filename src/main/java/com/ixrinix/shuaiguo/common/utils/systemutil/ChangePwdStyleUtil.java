/*
 * Toggles an EditText between visible and masked password text by overwriting its whole input type
 * with the text class plus the matching password variation. setCursorForEnd places the cursor
 * after the last character, for use after a toggle.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

import android.text.InputType;
import android.widget.EditText;

/**
 * 密码框明文/密文切换
 */
public class ChangePwdStyleUtil {

	public static void setEditTextForText(EditText et) {
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	public static void setEditTextForPwd(EditText et) {
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public static void setCursorForEnd(EditText et) {
		et.setSelection(et.getText().length());
	}
}
