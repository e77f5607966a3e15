/*
 * Checks the launcher activity. On create it sets up JPush and initialises the stub Baidu SDK. On
 * success it shows one logo view, reports init to the game, then after a delay starts
 * wuxia_android and finishes itself. On failure it shows a toast, reports the error, adds no logo
 * and never starts the game. A third test checks that resume and pause reach JPush.
 */
package com.selsato.wuxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@After
	public void answerAsDefault() {
		// Puts the stub's static result codes back so a failure answer set by a test doesn't leak
		// into the next.
		BDGameSDK.answerWith(0, 0, -31);
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static int logoViews(SplashScreenActivity splash) {
		// Counts the views in the content frame; the tests expect 1 when the logo is shown and 0
		// when not.
		return ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount();
	}

	@Test
	public void initSuccessShowsLogoThenStartsGame() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

		assertEquals("[setDebugMode false, init]", logs("JPushInterface").subList(0, 2).toString());
		// The SDK is set up with app id 0, RELEASE domain and PORTRAIT orientation, and the stub's
		// init answers 0.
		assertEquals("init appId=0 appKey=YOUR_APP_KEY domain=RELEASE orientation=PORTRAIT -> 0", logs("BDGameSDK").get(0));
		assertEquals(1, logoViews(splash));
		assertEquals("[SDKInitCallback(0,\"\",\"\")]", logs("native").toString());

		// Nothing is started before the delay elapses.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// 2200 ms is past the splash delay; by then the game has been started and the splash is
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		assertEquals(wuxia_android.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void initFailureToastsAndShowsNoLogo() {
		// Init answering -1 makes the splash show a toast, report -1 with error code -1, skip the
		// logo and start nothing.
		BDGameSDK.answerWith(-1, 0, -31);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
		assertEquals("[SDKInitCallback(-1,\"-1\",\"初始化失败\")]", logs("native").toString());
		assertEquals(0, logoViews(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		// Even past the delay no activity is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void resumeAndPauseReachJPush() {
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		splash.pause();

		List<String> jpush = logs("JPushInterface");
		// Entries 0 and 1 are setDebugMode and init, so the lifecycle calls follow at 2 and 3.
		assertEquals("[onResume SplashScreenActivity, onPause SplashScreenActivity]", jpush.subList(2, 4).toString());
	}
}
