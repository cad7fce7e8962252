package com.obveria.o2opeisongshop.util;

import android.app.ProgressDialog;
import android.content.Context;

public class PRogDialog {

	private static ProgressDialog progDialog = null;
	
	/**
	 * 显示带提示文字的等待条
	 * 
	 * @param context
	 */
	public static void showProgressDialog(Context context,String Message) {
		// Only one dialog is kept: any earlier one is dismissed before a new one is made for this
		// context.
		if (progDialog == null) {
			progDialog = new ProgressDialog(context);
		} else {
			progDialog.dismiss();
			progDialog = new ProgressDialog(context);
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回键取消
		progDialog.setCancelable(true);
		progDialog.setMessage(Message);
		progDialog.show();
		progDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Dismisses the dialog and lets go of it, so that its activity can be freed.
	 */
	public static void ProgressDialogDismiss(){
		if (progDialog != null) {
			progDialog.dismiss();
			progDialog = null;
		}
	}
}
