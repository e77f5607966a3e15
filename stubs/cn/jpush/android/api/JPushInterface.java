/* Stand-in for the JPush client (push service): it logs each call. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static final String CLASS_TAG = "JPushInterface";

	public static void setDebugMode(boolean debug) {
		Log.v(CLASS_TAG, "setDebugMode " + debug);
	}

	/**
	 * Only logs here; the JPush client's init starts its push service.
	 */
	public static void init(Context context) {
		Log.v(CLASS_TAG, "init");
	}

	public static void onResume(Context context) {
		Log.v(CLASS_TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.v(CLASS_TAG, "onPause " + context.getClass().getSimpleName());
	}
}
