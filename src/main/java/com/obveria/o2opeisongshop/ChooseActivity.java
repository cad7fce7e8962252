/*
 * Lets the user pick between shop login and delivery login, and skips straight to the matching
 * main screen when a saved login flag is already set. onCreate checks the shop flag first, then
 * the delivery flag, and then builds the view. onClick maps each of the two panels to its own
 * login screen.
 */
package com.obveria.o2opeisongshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.peisong.activity.PeisongLoginActivity;
import com.obveria.peisong.activity.PeisongMainActivity;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.shop.activity.ShopLoginActivity;
import com.obveria.shop.activity.ShopMainActivity;

public class ChooseActivity extends CommonActivity<O2oApplication> implements
		OnClickListener {

	private LinearLayout shop_relative, peisong_relative;
	private TextView top_title;
	private Context context = this;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The shop flag takes precedence: when both flags are set, only the shop main screen is
		// started.
		if (O2oApplication.getO2oApplicationSPF().readIsLogin()) {
			Intent intent_login = new Intent(context, ShopMainActivity.class);
			startActivity(intent_login);
			finish();
		} else if (O2oApplication.getO2oApplicationSPF()
				.readPeisongLogin()) {
			Intent intent_login = new Intent(context, PeisongMainActivity.class);
			startActivity(intent_login);
			// Either redirect closes the chooser, and the setup below still runs after it.
			finish();
		}
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_choose_activity);
		// The views must be looked up here before initInfo and initLis use them.
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		shop_relative = (LinearLayout) findViewById(R.id.shop_relative);
		peisong_relative = (LinearLayout) findViewById(R.id.peisong_relative);
		top_title = (TextView) findViewById(R.id.top_title);
	}

	private void initInfo() {
		top_title.setVisibility(View.VISIBLE);
		top_title.setText(R.string.shop_login_tiele);

	}

	private void initLis() {
		shop_relative.setOnClickListener(this);
		peisong_relative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Any id other than the two panels falls through to default and starts nothing.
		switch (v.getId()) {
		case R.id.shop_relative:
			// 商家登录
			intent.setClass(this, ShopLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.peisong_relative:
			// 配送登录
			intent.setClass(this, PeisongLoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
