// Stand-in for the notification box library behind EveryWhereNotificationManager, which no
// package registry serves.
package com.android.notification;

import android.app.NotificationManager;
import android.content.Context;

public class EveryWhereNotificationManager {

	private final Context context;

	private EveryWhereNotificationManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static EveryWhereNotificationManager getInstance(Context context) {
		return new EveryWhereNotificationManager(context);
	}

	/** Clears every notification that the app shows. */
	public void dismissAll() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
