/*
 * Keeps the game's Context in a static field set by init and offers two helpers: a modal OK/Cancel
 * dialog and a blocking HTTP GET. showChoiceDialog casts that Context to Activity, so init must
 * first have been given an Activity. It then posts the dialog to that activity's UI thread and
 * reports the pressed button through clickCallback. getURLResponse reads the whole body as UTF-8
 * and turns every I/O failure into an empty string, so callers can't tell a failed request from an
 * empty reply.
 */
package com.selsato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class androidHelper {

	private static final String CLASS_TAG = "androidHelper";

	// 游戏类的Context
	static Context mContext = null;

	/**
	 * mySDKTest expects the created game activity to be stored here, the same instance that
	 * nativeCode and mySDK hold.
	 */
	public static void init(Context ctx) {
		mContext = ctx;
	}

	// 显示确定/取消对话框，按钮名"OK"或"CANCEL"回调给callback
	public static void showChoiceDialog(final String title, final String message, final clickCallback callback) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			// Building and showing the dialog must happen on the UI thread, so it runs in this
			// Runnable whatever thread called showChoiceDialog.
			public void run() {
				new AlertDialog.Builder(mContext)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Each button also dismisses the dialog; cancelling with Back or
								// an outside touch calls neither listener, since no cancel
								// listener is set.
								callback.onClick("OK");
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onClick("CANCEL");
							}
						})
						.show();
			}
		});
	}

	// GET请求url并返回内容，失败时返回""
	public static String getURLResponse(String url) {
		try {
			// openConnection gives a GET by default and the request is only sent at
			// getInputStream; an HTTP error status such as 404 makes that call throw, which ends
			// in the catch and gives "" just like a network failure.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Copies the body in 4096-byte chunks until read returns -1 at end of stream, so a
				// body of any length is collected.
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1; ) {
					out.write(buf, 0, n);
				}
				// The bytes are decoded as UTF-8 whatever charset the response declares.
				return out.toString("UTF-8");
			} finally {
				// Runs after a full read and after a read failure alike, so the connection is
				// released either way.
				conn.disconnect();
			}
		} catch (IOException ex) {
			// Some exceptions have a null message, which prints here as "null".
			Log.v(CLASS_TAG, "getURLResponse error=" + ex.getMessage());
			return "";
		}
	}
}
