/*
 * When enable is false the alias argument is ignored and an empty string is passed to JPush
 * instead.
 */
package com.obveria.o2opeisongshop.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushUtil {

	/**
	 * 设置推送别名：商户 id 作为别名，推送按它找到这台设备
	 *
	 * @param enable false 清除别名
	 */
	public static void setAlias(Context context, String alias, boolean enable) {
		JPushInterface.setAlias(context, enable ? alias : "");
	}
}
