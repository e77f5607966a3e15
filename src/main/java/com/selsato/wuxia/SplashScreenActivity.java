/*
 * Starts the push service and the game SDK, then shows a sequence of logo screens and launches the
 * game activity. The SDK init callback drives the flow: on result code 0 it shows the logos and
 * reports success to native code. On any other code it shows a toast and reports -1 to native
 * code. After the last logo it loads native code, starts wuxia_android and finishes itself.
 */
package com.selsato.wuxia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cc.miderio.zwyp.baidu.R;

import cn.jpush.android.api.JPushInterface;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.selsato.nativeCode;

public class SplashScreenActivity extends Activity {
	private Handler m_handler = new Handler();
	/**
	 * The trailing -1 is the sentinel showLogo stops at, so with one layout here there is one 2200
	 * ms screen before the game starts.
	 */
	private final int[] logoIDs = new int[]{ R.layout.sdklogo, -1 };
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        JPushInterface.setDebugMode(false); 
		JPushInterface.init(this);
		
		initBDGameSDK();
    }
	
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	// Shows each logo layout for a while in turn; -1 marks the end of the list
	private void showLogo(final int[] resIDs, final int idx) {
		// Trace: idx 0 shows sdklogo, 2200 ms later idx 1 reads -1 and starts the game; the array
		// has to end with -1 for the recursion to stop.
		if (resIDs[idx] == -1) {
			startGame();
		}
		else {
			setContentView(resIDs[idx]);
			// Each step schedules the next on the handler instead of blocking, so the UI keeps
			// drawing while a logo is shown.
			m_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showLogo(resIDs, idx + 1);
				}
			}
			, 2200);
		}
	}

	private void startGame() {
		Loader.load();
		startActivity(new Intent(this, wuxia_android.class));
		// Finishing removes the splash from the back stack, so pressing back in the game does not
		// return to it.
		finish();
	}
	
	private void initBDGameSDK() {
		//设置初始化参数
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(0);//填写您在多酷平台申请的AppId
		mBDGameSDKSetting.setAppKey("YOUR_APP_KEY");//填写您在多酷平台申请的AppKey
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);//不需要修改
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);//不需要修改
		BDGameSDK.init(this, mBDGameSDKSetting, new IResponse<Void>() {
		    @Override
		    public void onResponse(int resultCode, String resultDesc, Void extraData) {
		        switch (resultCode) {
		        case 0: //初始化完成
		        {
		        	showLogo(logoIDs, 0);
		        }
		    	// Success is reported with code 0 and empty strings right after the first logo is
		    	// put on screen.
		    	nativeCode.SDKInitCallback(0, "", "");
		        break;
				default: //初始化失败
					Toast.makeText(SplashScreenActivity.this, "启动失败", Toast.LENGTH_LONG).show();
					// On failure no logo is shown and startGame is never reached, so the app stays
					// on this screen.
					nativeCode.SDKInitCallback(-1, "-1", "初始化失败");
		            break;
		        }
		    }
		});
	}
}
