/*
 * Drives the static mySDK bridge on a wuxia_android activity that each test creates afresh, as the
 * native side would. Results are read back from logs: each SDK stub logs its calls under its own
 * tag, and the nativeCode shadow logs every callback under "native" as
 * Name(code,"errCode","errMsg"). BDGameSDK.answerWith picks the result codes the stub SDK gives,
 * and because those are static every test resets them afterwards. Login verification runs off the
 * main thread, so login tests wait for callbacks with heard before checking them.
 */
package com.selsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.selsato.wuxia.wuxia_android;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.stream.Collectors;

import uplay.VerifyServer;

/** The bridge as the game's C++ code calls it, on a created game activity. */
@RunWith(RobolectricTestRunner.class)
public class mySDKTest {

	/**
	 * Every value is a JSON string, the price included; the pay tests expect EXT E1 back as the
	 * order serial and price 6 as 600 cents.
	 */
	private static final String PRODUCT = "{\"Product_Id\":\"7\",\"Product_Name\":\"Gold\",\"Product_Price\":\"6\","
			+ "\"Product_Count\":\"1\",\"Role_Id\":\"r1\",\"Role_Name\":\"Hero\",\"Role_Grade\":\"10\",\"Server_Id\":\"s1\",\"EXT\":\"E1\"}";

	private ActivityController<wuxia_android> game;

	@Before
	public void createGame() {
		// setup runs create, start, resume and visible, so each test begins with the game already
		// resumed and its resume logs written.
		game = Robolectric.buildActivity(wuxia_android.class).setup();
	}

	@After
	public void answerAsDefault() {
		// The stub's result codes are static and outlive a test, so they go back to init 0, login
		// 0 and pay unpaid (-31) for the next one.
		BDGameSDK.answerWith(0, 0, -31);
	}

	private static List<String> logs(String tag) {
		// Keeps only the message text of each entry logged under tag, in logging order.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	// What native heard, waiting up to 5 s for the verify thread to have it hear count callbacks
	private static List<String> heard(int count) throws InterruptedException {
		// Polls every 50 ms for at most 100 rounds; if fewer than count entries arrive it still
		// returns, so the assertion that follows fails instead of hanging.
		for (int i = 0; i < 100 && logs("native").size() < count; i++) {
			Thread.sleep(50);
		}
		return logs("native");
	}

	@Test
	public void gameCreateInitialisesHelpersAndTalkingData() {
		wuxia_android activity = game.get();
		// Tests the keep-screen-on bit among the window's flags.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// All three static holders must point at the one created activity.
		assertSame(activity, androidHelper.mContext);
		assertSame(activity, nativeCode.mContext);
		assertSame(activity, mySDK.mContext);
		assertEquals("init channel=baidu", logs("TalkingDataGA").get(0));
	}

	@Test
	public void lifecycleReachesAnalyticsAdPageTalkingDataAndJPush() {
		// These resume entries come from setup; the ad page stub closes as soon as it resumes, and
		// the continue-game toast is expected by then.
		assertEquals("[onResume]", logs("ActivityAnalytics").toString());
		assertEquals("[onResume]", logs("ActivityAdPage").toString());
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
		assertEquals("[onResume wuxia_android]", logs("JPushInterface").toString());

		// The ad page hears only onStop, while analytics, TalkingData and JPush hear onPause and
		// log nothing for the stop.
		game.pause().stop();
		assertEquals("[onResume, onPause]", logs("ActivityAnalytics").toString());
		assertEquals("[init channel=baidu, onResume, onPause]", logs("TalkingDataGA").toString());
		assertEquals("[onResume wuxia_android, onPause wuxia_android]", logs("JPushInterface").toString());
		assertEquals("[onResume, onStop]", logs("ActivityAdPage").toString());

		// Destroy is reached through the bridge call itself, not through the activity lifecycle.
		mySDK.onSDKDestroy();
		assertTrue(logs("BDGameSDK").contains("destroy"));
	}

	@Test
	public void nameCodeAndOptions() {
		assertEquals("baidu", mySDK.getSDKName());
		assertEquals("2042", mySDK.getSDKCode());
		// Results are ints used as flags, 0 for no and 1 for yes.
		assertEquals(0, mySDK.onSDKIsNeedRegister());
		assertEquals(0, mySDK.onSDKIsSupportOption("LOGOUT"));
		assertEquals(1, mySDK.onSDKIsSupportOption("USER_CENTER"));
	}

	@Test
	public void initRegistersAccountSwitchAndSessionListeners() {
		// Init answers at once through the stub, with empty error code and message, and leaves
		// both listeners on BDGameSDK so the test can fire them directly.
		mySDK.onSDKInit();
		assertEquals("[SDKInitCallback(0,\"\",\"\")]", logs("native").toString());

		// A non-zero result from either listener is ignored: the init callback is still the only
		// one heard.
		BDGameSDK.changeAccountListener.onResponse(1, "", null);
		BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
		assertEquals(1, logs("native").size());

		// Result 0 from the account-switch listener reaches the game as a successful logout.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals("SDKLogoutCallback(0,\"\",\"\")", logs("native").get(1));
		// Result 0 from the session listener shows the expired-session toast and also reports a
		// logout.
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("SDKLogoutCallback(0,\"\",\"\")", logs("native").get(2));
	}

	@Test
	public void loginIsVerifiedByTheServer() throws Exception {
		// Each start opens a new server on a free loopback port and returns its base address.
		mySDK.setVerifyUrl(VerifyServer.start());
		mySDK.onSDKLogin();

		// The toast appears once the SDK login answers, while the verified callback comes later
		// from the verify thread, hence heard.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The server builds the uid as platform, underscore and the stub's uid, e.g. baidu_12345.
		assertEquals("[SDKLoginCallback(0,\"\",\"\",\"baidu_" + BDGameSDK.getLoginUid() + "\")]", heard(1).toString());
	}

	@Test
	public void loginFailures() throws Exception {
		mySDK.setVerifyUrl(VerifyServer.start());
		// Empty token and userId make the server answer rt 1001 with err invalid token; both reach
		// the game as the error code and message.
		mySDK.verifyToken("baidu", "", "");
		assertEquals("SDKLoginCallback(-1,\"1001\",\"invalid token\",\"\")", heard(1).get(0));

		// Nothing listens on loopback port 1, so the request fails and the game gets -1 with error
		// code 404 and a network-error text.
		mySDK.setVerifyUrl("http://127.0.0.1:1");
		mySDK.onSDKLogin();
		assertEquals("SDKLoginCallback(-1,\"404\",\"网络连接错误\",\"\")", heard(2).get(1));

		// A server that answers plain text, as an error page does
		HttpServer text = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		text.createContext("/", exchange -> {
			// Content length 4 matches the four bytes of busy.
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("busy".getBytes());
			exchange.close();
		});
		text.start();
		mySDK.setVerifyUrl("http://127.0.0.1:" + text.getAddress().getPort());
		mySDK.verifyToken("baidu", "t", "u");
		// The body is not JSON, so org.json's parse error, beginning "Value busy", becomes the
		// message, with error code -1.
		assertTrue(heard(3).get(2).startsWith("SDKLoginCallback(-1,\"-1\",\"Value busy"));
		text.stop(0);

		// The stub keeps the previous token and uid when login does not answer 0; -20 and -1 each
		// show their own toast but give the game the same bare failure.
		BDGameSDK.answerWith(0, -20, -31);
		mySDK.onSDKLogin();
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		BDGameSDK.answerWith(0, -1, -31);
		mySDK.onSDKLogin();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// Entries 3 and 4 are the two failed logins, after this test's three earlier callbacks.
		assertEquals("[SDKLoginCallback(-1,\"\",\"\",\"\"), SDKLoginCallback(-1,\"\",\"\",\"\")]",
				logs("native").subList(3, 5).toString());
	}

	@Test
	public void payOrdersTheProduct() {
		// Price is in whole units: 6 gives 600 cents and 6.5 gives 650, with ratio 1 and an empty
		// ext; the default pay answer -31 reaches the game as -1.
		mySDK.onSDKPay(PRODUCT);
		assertTrue(logs("BDGameSDK").contains("pay serial=E1 name=Gold cents=600 ratio=1 ext= -> -31"));
		mySDK.onSDKPay(PRODUCT.replace("\"6\"", "\"6.5\""));
		assertTrue(logs("BDGameSDK").contains("pay serial=E1 name=Gold cents=650 ratio=1 ext= -> -31"));
		assertEquals("[SDKPayCallBack(-1,\"\",\"\"), SDKPayCallBack(-1,\"\",\"\")]", logs("native").toString());
	}

	@Test
	public void payResultsAndMissingKey() {
		// Pay results map this way: 0 gives 0, -30 gives -1 with no error code, -32 gives -1 with
		// error code -32, and a missing Role_Id key gives -1, -1 and org.json's No value message.
		BDGameSDK.answerWith(0, 0, 0);
		mySDK.onSDKPay(PRODUCT);
		BDGameSDK.answerWith(0, 0, -30);
		mySDK.onSDKPay(PRODUCT);
		BDGameSDK.answerWith(0, 0, -32);
		mySDK.onSDKPay(PRODUCT);
		mySDK.onSDKPay(PRODUCT.replace("Role_Id", "Role"));
		assertEquals("[SDKPayCallBack(0,\"\",\"\"), SDKPayCallBack(-1,\"\",\"\"), SDKPayCallBack(-1,\"-32\",\"\"), SDKPayCallBack(-1,\"-1\",\"No value for Role_Id\")]",
				logs("native").toString());
	}

	@Test
	public void exitAsksAndFinishesOnlyOnOk() {
		mySDK.onSDKExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		// idle runs what the click posted to the main looper before the check; Cancel must leave
		// the game running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.get().isFinishing());

		mySDK.onSDKExit();
		// Only OK finishes the game activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.get().isFinishing());
	}
}
