/*
 * Maps the stored ORIENTATION integer preference to a game SDK screen orientation.
 */
package com.baidu.bdgamesdk.demo.utils;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDKSetting;

public class Utils {

	public static BDGameSDKSetting.Orientation getOrientation(Context mContext) {
		int orientation = PreferenceHelper.getIntValue(mContext, "ORIENTATION", 0);
		BDGameSDKSetting.Orientation mOrientation = BDGameSDKSetting.Orientation.PORTRAIT;
		// Only a stored 1 gives portrait; 0, which is the default passed to the lookup, and every
		// other value give landscape, so the initial PORTRAIT value is always replaced.
		switch (orientation) {
		case 1:
			mOrientation = BDGameSDKSetting.Orientation.PORTRAIT;
			break;

		default:
			mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
			break;
		}
		return mOrientation;
	}
}
