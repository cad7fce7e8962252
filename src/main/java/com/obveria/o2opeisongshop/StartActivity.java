/*
 * Shows a splash layout for three seconds, then opens ChooseActivity and closes itself. A Handler
 * set up in onCreate delivers one delayed message that makes the switch, while onResume and
 * onPause pass the lifecycle on to JPush.
 */
package com.obveria.o2opeisongshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.obveria.neighborbuyshop.R;
import com.obveria.peisong.application.O2oApplication;

public class StartActivity extends
		CommonActivity<O2oApplication> {

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_activity);

		initHandle(3000);
	}

	private void initHandle(int sleepTime) {
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (isFinishing()) {
					return;// Back left the splash screen
				}
				Intent i = new Intent(context, ChooseActivity.class);
				startActivity(i);
				finish();
			}
		};
		// sleepTime is in milliseconds, so 3000 gives three seconds.
		handler.sendEmptyMessageDelayed(0, sleepTime); // 参数为时间长度
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
