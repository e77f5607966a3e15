/*
 * Reads an int from the app's default SharedPreferences by key, returning defValue when the key
 * has never been stored.
 */
package com.baidu.bdgamesdk.demo.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {

	public static int getIntValue(Context mContext, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(key, defValue);
	}
}
