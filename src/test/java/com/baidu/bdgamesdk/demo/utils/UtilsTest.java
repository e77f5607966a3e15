/*
 * Checks how Utils.getOrientation maps the int stored under ORIENTATION in the default preferences
 * to an SDK orientation: a missing entry and any value but 1 give LANDSCAPE, and 1 gives PORTRAIT.
 */
package com.baidu.bdgamesdk.demo.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.gamesdk.BDGameSDKSetting.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void storedOrientationOneIsPortraitElseLandscape() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh application has no ORIENTATION entry yet, so this covers the default.
		assertEquals(Orientation.LANDSCAPE, Utils.getOrientation(context));

		// commit finishes writing before it returns, so the very next read already sees 1.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ORIENTATION", 1).commit();
		assertEquals(Orientation.PORTRAIT, Utils.getOrientation(context));

		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ORIENTATION", 2).commit();
		assertEquals(Orientation.LANDSCAPE, Utils.getOrientation(context));
	}
}
