/* Stand-in for the Baidu game SDK's analytics: it logs each call. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {

	private static final String CLASS_TAG = "ActivityAnalytics";

	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		Log.v(CLASS_TAG, "onResume");
	}

	public void onPause() {
		Log.v(CLASS_TAG, "onPause");
	}
}
