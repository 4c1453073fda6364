/*
 * Keeps one shared list of open activities. Screens register and unregister themselves here, and
 * killAllActivity, also reached through AppExit, finishes each one and then empties the list.
 */
package com.zk.taoshiwang;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;

/**
 * 管理应用中打开的Activity
 */
public class AppManager {

	private static AppManager instance = new AppManager();
	private List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 结束所有Activity */
	public void killAllActivity() {
		// Walks a copy of the list, so removeActivity calls made while activities finish do not
		// change the list being iterated.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 退出应用 */
	public void AppExit(Context context) {
		killAllActivity();
	}
}
