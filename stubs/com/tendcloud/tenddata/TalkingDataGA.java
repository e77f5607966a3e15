/* Stand-in for TalkingData's game analytics (an analytics service): it logs each call. */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {

	private static final String CLASS_TAG = "TalkingDataGA";

	public static void init(Context context, String appId, String channel) {
		Log.v(CLASS_TAG, "init channel=" + channel);
	}

	public static void onResume(Activity activity) {
		Log.v(CLASS_TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.v(CLASS_TAG, "onPause");
	}
}
