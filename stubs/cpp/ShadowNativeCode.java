/*
 * Stand-in for the game's C++ library: a Robolectric shadow of nativeCode's native callbacks that
 * logs each one with its values under the tag "native", e.g. SDKInitCallback(0,"","").
 */
package cpp;

import android.util.Log;

import com.selsato.nativeCode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(nativeCode.class)
public class ShadowNativeCode {

	private static void heard(String callback, int code, String... texts) {
		StringBuilder line = new StringBuilder(callback).append('(').append(code);
		for (String text : texts) {
			line.append(",\"").append(text).append('"');
		}
		Log.v("native", line.append(')').toString());
	}

	@Implementation
	protected static void SDKInitCallback(int code, String errCode, String errMsg) {
		heard("SDKInitCallback", code, errCode, errMsg);
	}

	@Implementation
	protected static void SDKLoginCallback(int code, String errCode, String errMsg, String userId) {
		heard("SDKLoginCallback", code, errCode, errMsg, userId);
	}

	@Implementation
	protected static void SDKLogoutCallback(int code, String errCode, String errMsg) {
		heard("SDKLogoutCallback", code, errCode, errMsg);
	}

	@Implementation
	protected static void SDKPayCallBack(int code, String errCode, String errMsg) {
		heard("SDKPayCallBack", code, errCode, errMsg);
	}
}
