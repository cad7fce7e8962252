/*
 * Base class for every screen here. AppManager registration brackets the activity's life, and the
 * helper methods forward to AppManager and PRogDialog, so subclasses can finish other screens or
 * show a waiting dialog from a string resource.
 */
package com.obveria.o2opeisongshop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obveria.o2opeisongshop.util.PRogDialog;

/**
 * 界面的基类：登记到 AppManager，显示等待条
 */
public class CommonActivity<T extends Application> extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Deregistering before super.onDestroy means AppManager never keeps a destroyed activity
		// in its list.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public void showProgressDialog(int resId) {
		PRogDialog.showProgressDialog(this, getString(resId));
	}

	public void dismissProgressDialog() {
		PRogDialog.ProgressDialogDismiss();
	}

	public void finishActivity(Class<?> cls) {
		AppManager.getAppManager().finishActivity(cls);
	}

	public void finishAllActivity() {
		AppManager.getAppManager().finishAllActivity();
	}
}
