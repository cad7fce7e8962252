/*
 * Typed access to one private SharedPreferences file. Each public save method writes one key
 * through the private save overloads, and each read method supplies its own default when the key
 * was never written. Shop session values read as false or null when absent, while the courier's
 * name and phone read as empty strings.
 */
package com.obveria.peisong.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用保存的设置：商户和配送员的登录信息
 */
public class O2oApplicationSPF {
	private static final String IS_LOGIN = "is_login";
	private static final String USER_ID = "user_id";
	private static final String USER_NAME = "user_name";
	private static final String PEISONG_LOGIN = "peisong_login";
	private static final String PEISONG_NAME = "peisong_name";
	private static final String PEISONG_TEL = "peisong_tel";

	private final SharedPreferences preferences;

	public O2oApplicationSPF(Context context) {
		// Every instance built from any Context of this app opens the same file by this name, so
		// separate wrappers see each other's writes.
		preferences = context.getSharedPreferences("o2o_shop", Context.MODE_PRIVATE);
	}

	private void save(String key, String value) {
		// apply updates the in-memory copy at once and writes to disk in the background, so a read
		// right after sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	private void save(String key, boolean value) {
		// The boolean writes follow the same apply rule as the string writes.
		preferences.edit().putBoolean(key, value).apply();
	}

	public boolean readIsLogin() {
		return preferences.getBoolean(IS_LOGIN, false);
	}

	public void saveIsLogin(boolean isLogin) {
		save(IS_LOGIN, isLogin);
	}

	public String readUserId() {
		// Returns null when no user id has ever been saved.
		return preferences.getString(USER_ID, null);
	}

	public void saveUserId(String userId) {
		save(USER_ID, userId);
	}

	public String readUserName() {
		return preferences.getString(USER_NAME, null);
	}

	public void saveUserName(String userName) {
		// Both the shop and the courier login write this key, so it holds the account that logged
		// in last.
		save(USER_NAME, userName);
	}

	public void saveLoginAccount(String account) {
		save("login_account", account);
	}

	public void saveLoginPass(String pass) {
		save("login_pass", pass);
	}

	public void saveCenterName(String name) {
		save("center_name", name);
	}

	public void saveCenterTel(String tel) {
		save("center_tel", tel);
	}

	public void saveHeadPic(String pic) {
		save("head_pic", pic);
	}

	public void saveshop_money(String money) {
		save("shop_money", money);
	}

	public boolean readPeisongLogin() {
		return preferences.getBoolean(PEISONG_LOGIN, false);
	}

	public void savePeisongLogin(boolean isLogin) {
		save(PEISONG_LOGIN, isLogin);
	}

	public String readPeisongName() {
		// The empty default keeps a label such as the courier's name from ever showing the word
		// null.
		return preferences.getString(PEISONG_NAME, "");
	}

	public void savePeisongName(String name) {
		save(PEISONG_NAME, name);
	}

	public String readPeisongTel() {
		return preferences.getString(PEISONG_TEL, "");
	}

	public void savePeisongTel(String tel) {
		save(PEISONG_TEL, tel);
	}

	public void savePeisongImg(String img) {
		save("peisong_img", img);
	}
}
