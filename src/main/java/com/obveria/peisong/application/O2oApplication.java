/*
 * Creates the shared preferences wrapper in onCreate; getO2oApplicationSPF returns null if it is
 * called before the Application's onCreate has run.
 */
package com.obveria.peisong.application;

import android.app.Application;

public class O2oApplication extends Application {

	private static O2oApplicationSPF o2oApplicationSPF;

	@Override
	public void onCreate() {
		super.onCreate();
		o2oApplicationSPF = new O2oApplicationSPF(this);
	}

	public static O2oApplicationSPF getO2oApplicationSPF() {
		return o2oApplicationSPF;
	}
}
