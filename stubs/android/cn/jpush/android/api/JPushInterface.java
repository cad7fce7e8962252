// Stand-in for the JPush push SDK (JPushInterface), which no package registry serves: a push
// service is not rebuilt here. It keeps only what the app hands it, so that the app's code runs.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** The alias last set, the one the push service would address this device by. */
	public static String alias;

	/**
	 * Does nothing here, unlike the SDK, which records the page for its statistics.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, String alias) {
		JPushInterface.alias = alias;
	}
}
