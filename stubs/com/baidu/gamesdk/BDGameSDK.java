/*
 * Stand-in for the Baidu game SDK (sign-in, billing), which no registry serves. It logs each call.
 * init and login answer 0, pay answers unpaid (-31); only a test's own answerWith call changes
 * that. The two listeners are kept so that a test or a run can fire them.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {

	private static final String CLASS_TAG = "BDGameSDK";

	private static int initCode = 0, loginCode = 0, payCode = -31;
	private static String accessToken, uid;

	// 悬浮窗切换账号、会话失效的回调
	public static IResponse<Void> changeAccountListener, sessionInvalidListener;

	// For tests only: the result codes that init, login and pay answer from now on.
	public static void answerWith(int init, int login, int pay) {
		initCode = init;
		loginCode = login;
		payCode = pay;
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		Log.v(CLASS_TAG, "init " + setting + " -> " + initCode);
		response.onResponse(initCode, "", null);
	}

	public static void login(IResponse<Void> response) {
		if (loginCode == 0) {
			accessToken = UUID.randomUUID().toString();
			uid = String.valueOf(Math.abs(accessToken.hashCode()));
		}
		Log.v(CLASS_TAG, "login -> " + loginCode + " uid=" + uid);
		response.onResponse(loginCode, "", null);
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		Log.v(CLASS_TAG, "setSuspendWindowChangeAccountListener");
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		Log.v(CLASS_TAG, "setSessionInvalidListener");
		sessionInvalidListener = listener;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		Log.v(CLASS_TAG, "pay " + order + " -> " + payCode);
		response.onResponse(payCode, "", order);
	}

	public static void destroy() {
		Log.v(CLASS_TAG, "destroy");
	}
}
