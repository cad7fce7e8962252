/*
 * A single process-wide list of live screens. CommonActivity adds each screen in onCreate and
 * removes it in onDestroy, so the list mirrors the open activities. Both finish methods walk a
 * copy, because removing from the list while looping over it directly would throw
 * ConcurrentModificationException.
 */
package com.obveria.o2opeisongshop;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中打开的界面的栈
 */
public class AppManager {
	private static final AppManager appManager = new AppManager();
	private final List<Activity> activityStack = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return appManager;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Finishes every open screen of the given class. */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
				// Removing here means the later onDestroy call to removeActivity finds nothing,
				// and List.remove then just returns false.
				activityStack.remove(activity);
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
