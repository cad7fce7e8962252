/*
 * Courier home screen. It shows the name and phone that PeisongLoginActivity saved to
 * O2oApplicationSPF and offers a password change. The values are read once in onCreate, so a
 * changed stored profile shows only when the screen is recreated, and values never saved read as
 * empty strings.
 */
package com.obveria.peisong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.peisong.application.O2oApplicationSPF;

/**
 * 配送员登录后的主界面
 */
public class PeisongMainActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peisong_main_activity);
		O2oApplicationSPF o2oApplicationSPF = O2oApplication.getO2oApplicationSPF();
		((TextView) findViewById(R.id.top_title)).setText("配送员");
		((TextView) findViewById(R.id.peisong_name)).setText("姓名：" + o2oApplicationSPF.readPeisongName());
		((TextView) findViewById(R.id.peisong_tel)).setText("电话：" + o2oApplicationSPF.readPeisongTel());
		findViewById(R.id.change_pass).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// change_pass is the only view with this listener, so no id check is needed.
		startActivity(new Intent(this, PeisongChangePassActivity.class));
	}
}
