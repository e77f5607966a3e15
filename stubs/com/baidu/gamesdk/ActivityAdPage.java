/* Stand-in for the Baidu game SDK's ad page: it has no ad to show, so a resume reports close at once. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {

	private static final String CLASS_TAG = "ActivityAdPage";

	public interface Listener {
		void onClose();
	}

	private final Listener mListener;

	public ActivityAdPage(Activity activity, Listener listener) {
		mListener = listener;
	}

	public void onResume() {
		Log.v(CLASS_TAG, "onResume");
		mListener.onClose();
	}

	public void onStop() {
		Log.v(CLASS_TAG, "onStop");
	}
}
