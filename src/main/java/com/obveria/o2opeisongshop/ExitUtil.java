/*
 * Starts MainActivity with the "flag" extra set to EXIT_APPLICATION and clears any activities
 * above an existing MainActivity in the task.
 */
package com.obveria.o2opeisongshop;

import android.content.Context;
import android.content.Intent;

public class ExitUtil {
	public static final int EXIT_APPLICATION = 1;

	private Context mContext;

	public ExitUtil(Context context) {
		mContext = context;
	}


	public void exit() {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("flag", EXIT_APPLICATION);
		mContext.startActivity(intent);
	}

}
