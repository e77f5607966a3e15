/*
 * Replays a whole session in one Robolectric test. The launcher activity is built from the app's
 * own launch intent, and the main looper is advanced past its delay so it starts the game; that
 * intent then builds wuxia_android. It then makes the native side's calls in order: init, login
 * against a local VerifyServer, pay, and exit answered with OK. Nothing is asserted; the run is
 * followed through its logs, with the last line reporting whether the game activity is finishing.
 */
package com.selsato.wuxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.selsato.mySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import uplay.VerifyServer;

/**
 * The start, kept out of the test run: the app from its launcher, then the C++ game's part.
 * mvn -q test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is looked up from the app's manifest rather than named, so this
		// follows whichever activity the app launches with.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> splashClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
		// Advances the main looper 2.2 s, past the splash delay, so the splash starts the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		// Takes the intent the splash started and builds the game activity from it, as the system
		// would.
		Intent game = shadowOf(splash).getNextStartedActivity();
		wuxia_android gameActivity = Robolectric.buildActivity(wuxia_android.class, game).setup().get();

		mySDK.setVerifyUrl(VerifyServer.start());
		mySDK.onSDKInit();
		mySDK.onSDKLogin();
		// Waits up to 5 s for three native callbacks: the splash's init, this init and the login,
		// which arrives from the verify thread.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("native").size() < 3; i++) {
			Thread.sleep(50);
		}
		// The stub answers pay as unpaid (-31) unless answerWith changed it.
		mySDK.onSDKPay("{\"Product_Id\":\"1\",\"Product_Name\":\"60 Gold\",\"Product_Price\":\"6\",\"Product_Count\":\"1\","
				+ "\"Role_Id\":\"r1\",\"Role_Name\":\"Hero\",\"Role_Grade\":\"10\",\"Server_Id\":\"s1\",\"EXT\":\"order-1\"}");
		mySDK.onSDKExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reports instead of asserting, since this run is read from its output.
		Log.v("Launch", "exit answered OK, game finishing=" + gameActivity.isFinishing());
	}
}
