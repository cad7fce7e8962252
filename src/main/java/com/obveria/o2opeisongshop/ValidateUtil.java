/*
 * Checks EditText input for emptiness, a mobile number or an exact expected value. On failure,
 * each check shows an error on the field, focuses it and returns false.
 */
package com.obveria.o2opeisongshop;

import android.widget.EditText;

import cn.zcx.android.widget.util.MatcherUtils;

public class ValidateUtil {

	/**
	 * 不能为空
	 */
	public static boolean isNotNull(EditText editText,String tishi) {
        boolean isOK=true;
		String string=editText.getText().toString();
		if(MatcherUtils.isEmpty(string)){
			// With tishi "密码", the error reads "密码不能为空".
			editText.setError(tishi+"不能为空");
			editText.setFocusable(true);
			editText.requestFocus();
			isOK=false;
		}
		return isOK;
	}
	
	/**
	 * 判断手机号码
	 */
	public static boolean isPhoneNum(EditText editText) {
		boolean isOK=true;
		String string=editText.getText().toString();
		if (! MatcherUtils.isMobileNO(string)) {
			editText.setError("请正确输入手机号");
			editText.setFocusable(true);
			editText.requestFocus();
			isOK=false;
		}
		return isOK;
	}

	public static boolean verify(EditText editText,String okStr,String tishi) {
		boolean isOK=true;
		String string=editText.getText().toString();
		if (string!=null) {
			// The comparison is exact and case-sensitive, and a null okStr always fails it.
			if (!string.equals(okStr)) {
				editText.setError(tishi+"错误");
				editText.setFocusable(true);
				editText.requestFocus();
				isOK=false;
			}
		}
		return isOK;
	}
	
}
