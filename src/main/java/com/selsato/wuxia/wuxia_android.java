/*
 * Hosts the Cocos2d-x game. Before the engine's onCreate it loads native code, keeps the screen on
 * and sets up the helper, the native bridge, the channel SDK and analytics. Each lifecycle event
 * is then forwarded to the SDK, analytics and push service, and destroy ends the process.
 */
package com.selsato.wuxia;

import android.os.Bundle;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TalkingDataGA;
import com.selsato.androidHelper;
import com.selsato.mySDK;
import com.selsato.nativeCode;

import org.cocos2dx.lib.Cocos2dxActivity;

public class wuxia_android extends Cocos2dxActivity { 

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// All of these steps run before super.onCreate, so they are in place before the engine's
		// own setup.
		Loader.load();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		androidHelper.init(this);
		nativeCode.init(this);
		mySDK.init(this);
		
		// The channel name reported by mySDK is what analytics records as the channel.
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", mySDK.getSDKName()); //appid , 渠道  
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume(){
		super.onResume();
		mySDK.onSDKResume();
		TalkingDataGA.onResume(this);
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		mySDK.onSDKPause();
		TalkingDataGA.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	protected void onDestroy(){
        super.onDestroy();
        mySDK.onSDKDestroy();
        // Exiting the process after destroy means no static state is carried into the next launch.
        System.exit(0);
	}
	@Override
	protected void onStop() {
		super.onStop();
		mySDK.onSDKStop();
	}
}
