/*
 * Courier login screen. It checks that both fields are non-empty after trimming, then posts them
 * through AppAction while a waiting dialog shows. On success it stores the courier's profile and
 * login flag in O2oApplicationSPF, opens PeisongMainActivity, and closes itself and any
 * ChooseActivity. The dialog is dismissed in onResponesefinish, which runs after success and
 * failure alike.
 */
package com.obveria.peisong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastOnly;
import cn.zcx.android.widget.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2opeisongshop.ChooseActivity;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.action.AppAction;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.peisong.application.O2oApplicationSPF;

/**
 * 配送员登录，与商户登录用同一个布局
 */
public class PeisongLoginActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private Context context = this;
	private EditText username_edit, password_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_login_activity);
		username_edit = (EditText) findViewById(R.id.shop_login_username);
		password_edit = (EditText) findViewById(R.id.shop_login_password);
		ImageView top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		((TextView) findViewById(R.id.top_title)).setText("配送员登录");
		// The shared login layout has a forgotten-password link, which this courier variant hides.
		findViewById(R.id.forget_pass).setVisibility(View.GONE);
		findViewById(R.id.shop_login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow and the login button register this listener, so any other id
		// reaching the code below is the login button.
		if (v.getId() == R.id.top_back) {
			finish();
			return;
		}
		// username is final because the response handler saves it after the request returns, while
		// password is only sent.
		final String username = username_edit.getText().toString().trim();
		String password = password_edit.getText().toString().trim();
		if ("".equals(username)) {
			ToastOnly.show(context, "用户名不能为空", 1);
		} else if ("".equals(password)) {
			ToastOnly.show(context, "密码不能为空", 1);
		} else {
			showProgressDialog(R.string.loading);
			AppAction.getInstance().postPeisongLogin(context, username, password, new HttpResponseHandler() {

				@Override
				public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
					// obj is parsed as a generic JSONObject; a missing key makes getString return
					// null, and that null is saved as is.
					JSONObject courier = FastJsonUtils.parseObject(baseJson.getObj(), JSONObject.class);
					O2oApplicationSPF preSPF = O2oApplication.getO2oApplicationSPF();
					preSPF.savePeisongLogin(true);
					preSPF.savePeisongName(courier.getString("name"));
					preSPF.savePeisongTel(courier.getString("tel"));
					preSPF.savePeisongImg(courier.getString("img"));
					// This writes the same key the shop login uses, so that key holds whichever
					// account logged in last.
					preSPF.saveUserName(username);
					ToastUtil.Show(context, baseJson.getMessage());
					startActivity(new Intent(context, PeisongMainActivity.class));
					// Finishes every open ChooseActivity through AppManager, then this screen,
					// leaving PeisongMainActivity in their place.
					finishActivity(ChooseActivity.class);
					finish();
				}

				@Override
				public void onResponeseFail(Throwable reason, String message) {
					ToastOnly.show(context, message, 1);
				}

				@Override
				public void onResponesefinish() {
					dismissProgressDialog();
				}
			});
		}
	}
}
