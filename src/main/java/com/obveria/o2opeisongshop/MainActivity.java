/*
 * Both a fresh launch and an intent delivered to an existing instance pass through exitIfAsked, so
 * the exit request works whether or not this screen is already open.
 */
package com.obveria.o2opeisongshop;

import android.content.Intent;
import android.os.Bundle;

import com.obveria.peisong.application.O2oApplication;

/**
 * ExitUtil 启动它来退出应用：关闭所有界面和它自己
 */
public class MainActivity extends CommonActivity<O2oApplication> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitIfAsked(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		exitIfAsked(intent);
	}

	private void exitIfAsked(Intent intent) {
		if (intent.getIntExtra("flag", 0) == ExitUtil.EXIT_APPLICATION) {
			// This also finishes this screen, since super.onCreate registered it with AppManager.
			finishAllActivity();
		}
	}
}
