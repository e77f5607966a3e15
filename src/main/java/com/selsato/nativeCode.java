/*
 * Declares the native entry points through which Java reports SDK init, login, logout and pay
 * results, each as a result code plus an error code and message, with login adding the user id;
 * init stores the game Context statically, as androidHelper does.
 */
package com.selsato;

import android.content.Context;

/**
 * Callbacks from java to the c++ layer. The natives are implemented by the game's library, which
 * Loader loads.
 */
public class nativeCode {

	// 游戏类的Context
	static Context mContext = null;

	public static void init(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Calling any of these before Loader.load throws UnsatisfiedLinkError; under Robolectric,
	 * cpp.ShadowNativeCode answers instead.
	 */
	public static native void SDKInitCallback(int code, String errCode, String errMsg);

	public static native void SDKLoginCallback(int code, String errCode, String errMsg, String userId);

	public static native void SDKLogoutCallback(int code, String errCode, String errMsg);

	public static native void SDKPayCallBack(int code, String errCode, String errMsg);
}
