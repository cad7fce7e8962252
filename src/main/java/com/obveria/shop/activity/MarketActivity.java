/*
 * A shop tab that loads only the shared top bar layout and sets its title; nothing else is wired
 * to it.
 */
package com.obveria.shop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.peisong.application.O2oApplication;

/**
 * 商城
 */
public class MarketActivity extends CommonActivity<O2oApplication> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_bar);
		((TextView) findViewById(R.id.top_title)).setText("商城");
	}
}
