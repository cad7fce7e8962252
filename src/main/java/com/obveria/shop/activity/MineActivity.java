/*
 * The shop's personal tab: it sets its title and opens ViewOrderActivity when view_order is
 * tapped.
 */
package com.obveria.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.peisong.application.O2oApplication;

/**
 * 我的
 */
public class MineActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity);
		((TextView) findViewById(R.id.top_title)).setText("我的");
		findViewById(R.id.view_order).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// view_order is the only view registered, so the click needs no id check.
		startActivity(new Intent(this, ViewOrderActivity.class));
	}
}
