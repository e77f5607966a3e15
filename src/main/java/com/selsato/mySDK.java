/*
 * Bridges a native C++ game layer to the BDGameSDK game SDK. Native code calls the static onSDK
 * entry points, most of which move onto the UI thread through the Activity saved by init, and
 * results go back through nativeCode callbacks. init must run first, because the entry points cast
 * the shared static mContext to Activity and the lifecycle hooks use the analytics and ad-page
 * objects it creates. Login runs the SDK login, then checks the token on a background thread
 * against the server set by setVerifyUrl, and reports the server's uid or an error. Payment parses
 * JSON product info, builds an order priced in cents and reports the SDK's result code.
 */
package com.selsato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.selsato.wuxia.SplashScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;

public class mySDK {

	// 接入的sdk名称，此处为baidu
	private static final String SDK_NAME = "baidu"; 
	// SDK的区服渠道码
	private static final String SDK_CODE = "2042";
	private static final String CLASS_TAG = "mySDK";

	// 验证地址
	private static String mVerifyUrl = null;

	// 游戏类的Context
	static Context mContext = null;

	// 加载活动页的对象
	private static ActivityAdPage mActivityAdPage;
	// 百度统计
    private static ActivityAnalytics mActivityAnalytics; 
    
	// SDK初始化
	public static void init(Context ctx) {
		// Every entry point casts this field to Activity, so ctx must be an Activity; until init
		// runs the field is null and those calls fail.
		mContext = ctx;

		// sdk需要加载的引用
		mActivityAnalytics = new ActivityAnalytics((Activity)mContext);
		// The close listener only shows a toast and does not notify the native layer.
		mActivityAdPage = new ActivityAdPage((Activity)mContext, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
                Toast.makeText(mContext, "继续游戏", Toast.LENGTH_LONG).show();
			}
		});
	}

	// 获取SDK名称(无需修改)
	public static String getSDKName() {
		Log.v(CLASS_TAG, "getSDKName=" + SDK_NAME);
		return SDK_NAME;
	}

	// 获取SDK渠道码(无需修改)
	public static String getSDKCode() {
		Log.v(CLASS_TAG, "SDK_CODE=" + SDK_CODE);
		return SDK_CODE;
	}

	// 设置验证地址(无需修改)
	public static void setVerifyUrl(String url) {
		Log.v(CLASS_TAG, "setVerifyUrl=" + url);
		// verifyToken puts this value in front of the verification path, so it must be set before
		// a login succeeds; a null here turns into the text null at the start of the URL.
		mVerifyUrl = url;
	}

	// 游戏初始化时系统将调用该方法(无需修改)
	public static void onSDKInit() {
		Log.v(CLASS_TAG, "onSDKInit called from c++");

		// 由于c++层的通信回调并不是在UI线程中回调，所以此处需要在UI线程里面执行和SDK相关的初始化逻辑
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				// 悬浮窗切换账号的回调
				setSuspendWindowChangeAccountListener();
				// 会话失效的回调
				setSessionInvalidListener();
			}
		});
		
		// Success goes to native code at once, without waiting for the posted listener
		// registration to run.
		nativeCode.SDKInitCallback(0, "", "");
	}

	// 游戏登录时系统将调用该方法(无需修改)
	public static void onSDKLogin() {
		Log.v(CLASS_TAG, "onSDKLogin called from c++");

		// 由于c++层的通信回调并不是在UI线程中回调，所以此处需要在UI线程里面执行和SDK相关的逻辑
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				Log.v(CLASS_TAG, " login sdk");
				// The login result reaches native code later, through the login callback or
				// verifyToken, not through this method.
				login();
			}
		});
	}

	// 游戏注销时系统将调用该方法(无需修改)
	public static void onSDKLogout() {
		// Only logs; onSDKIsSupportOption answers 0 for LOGOUT.
		Log.v(CLASS_TAG, "onSDKLogin called from c++");
	}

	// 游戏充值时系统将调用该方法(无需修改)
	public static void onSDKPay(String jsonProductInfo) {
		Log.v(CLASS_TAG, "onSDKPay called from c++ & info = " + jsonProductInfo);
		// Json解析，然后转换成sdk相关的数据结构并下单
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				try {

					JSONTokener jsonParser = new JSONTokener(jsonProductInfo);
					// The cast requires the product info to be a JSON object at its top level.
					JSONObject result = (JSONObject) jsonParser.nextValue();
					Log.v(CLASS_TAG, "verifyToken succeed");

					String ProductId = result.getString("Product_Id");
					String Productname = result.getString("Product_Name");
					String Productprice = result.getString("Product_Price");
					String Productcount = result.getString("Product_Count");
					// getString throws JSONException for a missing key, so Role_Id, Role_Grade and
					// Server_Id must be present even though their values are dropped.
					result.getString("Role_Id");
					String rolename = result.getString("Role_Name");
					result.getString("Role_Grade");
					result.getString("Server_Id");
					String ext = result.getString("EXT");
					
					Log.v(CLASS_TAG, " prID" + ProductId);
					Log.v(CLASS_TAG, " prID" + Productname);
					Log.v(CLASS_TAG, " prID" + Productprice);
					Log.v(CLASS_TAG, " prID" + Productcount);
					Log.v(CLASS_TAG, " prID" + rolename);
					Log.v(CLASS_TAG, " pay sdk");
					// Only EXT, name, price and count go into the order, and EXT becomes the
					// cooperator order serial.
					pay(ext, Productname, Productprice, Productcount);

				} catch (JSONException ex) {

					Log.v(CLASS_TAG, "verifyToken json error=" + ex.getMessage());
					// A parse failure reports -1 with the code "-1" and the exception text.
					nativeCode.SDKPayCallBack(-1, "-1", ex.getMessage());
				}
			}
		});
	}

	// 游戏退出时系统将调用该方法(无需修改)
	public static void onSDKExit() {
		androidHelper.showChoiceDialog("提示", "是否退出游戏？",
				new clickCallback() {
					public void onClick(String btnName) {
						if (btnName == "OK") {
							((Activity) mContext).finish();
						}
					}
				});
	}

	// 是否需要注册(无需修改)
	public static int onSDKIsNeedRegister() {
		return 0;
	}

	// 是否支持特定操作(无需修改)
	public static int onSDKIsSupportOption(String optionName) {
		// Answers 0 for LOGOUT and 1 for every other name; a null name throws
		// NullPointerException.
		if (optionName.equals("LOGOUT"))
			return 0;
		return 1;
	}

	// 调用支持的操作(无需修改)
	public static void onSDKCallSupportOption(String optionName) {
	}

	// 打开用户中心(无需修改)
	public static void onSDKUserCenter() {
	}

	// 提交额外信息(无需修改)
	public static void onSDKSubmitExtraInfo(String jsonExtraInfo) {
	}
	
	// mainactivity 的回调
	// 恢复运行时系统将调用该方法，与生命周期ResumeActivity 保持一致(无需修改)
	public static void onSDKResume() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				Log.v(CLASS_TAG, " onResume sdk");
				// Resume goes to both the analytics and the ad page, while pause reaches only the
				// analytics and stop only the ad page.
				mActivityAnalytics.onResume();
				mActivityAdPage.onResume();
			}
		});
	}

	// 游戏暂停时系统将调用该方法，与生命周期PauseActivity保持一致(无需修改)
	public static void onSDKPause() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				Log.v(CLASS_TAG, " onPause sdk");
				mActivityAnalytics.onPause();
			}
		});
	}

	// 游戏停止时系统将调用该方法，与生命周期StopActivity 保持一致(无需修改)
	public static void onSDKStop() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				Log.v(CLASS_TAG, " onStop sdk");
				mActivityAdPage.onStop();
			}
		});
	}

	// 游戏销毁时系统将调用该方法(无需修改)
	public static void onSDKDestroy() {
		Log.v(CLASS_TAG, "onSDKDestroy");
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				Log.v(CLASS_TAG, " onDestroy sdk");
				// Runs on the UI thread like the other SDK calls; nothing after it resets the
				// stored context or objects.
				BDGameSDK.destroy();
			}
		});
	} 

	// 向服务器验证登录token（SDK内部调用，无需修改）
	static void verifyToken(final String platform,final String token, final String userid) {

		// Builds base/uplay_sdk/tokenverify?platform=P&token=T&userId=U with the values inserted
		// as they are, so a base B with platform baidu gives
		// B/uplay_sdk/tokenverify?platform=baidu&token=T&userId=U.
		String url = mVerifyUrl;
		url = url + "/uplay_sdk/tokenverify?";
		url = url + "platform=" + platform + "&";
		url = url + "token=" + token + "&";
		url = url + "userId=" + userid;
		final String verifyUrl = url;

		Log.v(CLASS_TAG, "verifyToken platform=" + platform + " userId=" + userid);

		// The request runs on its own thread so the network call stays off the UI thread, which
		// means the login callbacks reach native code from this thread.
		Thread verifyThread = new Thread(new Runnable(){   
		    @Override   
		    public void run() {   
		    	String data = androidHelper.getURLResponse(verifyUrl);
		    	if (data == "") {
		    		Log.v(CLASS_TAG, "verifyToken net error");
					// A connection failure is reported as code 404 with a network-error message.
					nativeCode.SDKLoginCallback(-1, "404", "网络连接错误","");
				} else {
					Log.v(CLASS_TAG, "verifyToken net ok=" + data);
					try {
						JSONObject result = new JSONObject(data);
						// An rt of 0 means success and carries dataMap.uid; any other rt is passed
						// on as the error code with err as the message, so rt 3 reports (-1, "3",
						// err, "").
						int errCode = result.getInt("rt");
						if(errCode == 0) {
							Log.v(CLASS_TAG, "verifyToken succeed");
							// 下面的字段按照游戏登录验证完整链接中约定的字段提取出来
							JSONObject dataMap = result.getJSONObject("dataMap");
							String userId = dataMap.getString("uid");
							
							// The uid from the server response, not the SDK's own login uid, is
							// handed to native code.
							nativeCode.SDKLoginCallback(0, "", "", userId);
						} else {
							String errMsg = result.getString("err");
							Log.v(CLASS_TAG, "verifyToken failed=" + errMsg);
							nativeCode.SDKLoginCallback(-1, String.valueOf(errCode), errMsg,"");
						}
					} catch (JSONException ex) {
						Log.v(CLASS_TAG, "verifyToken json error=" + ex.getMessage());
						nativeCode.SDKLoginCallback(-1, "-1", ex.getMessage(),"");
					}
				}
		    }   
		}); 
		verifyThread.start();  
	}
	
	private static void login(){
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                String msg = "";
                // Code 0 starts server verification, which reports later; -20 (cancel) and every
                // other code report -1 with empty strings at once.
                switch (resultCode) {
                    case 0:
                        msg = "登录成功";
                        verifyToken("baidu", BDGameSDK.getLoginAccessToken(), BDGameSDK.getLoginUid());
                        break;
                    case -20:
                        msg = "取消登录";
                        nativeCode.SDKLoginCallback(-1, "", "", "");
                        break;
                    default:
                        msg = "登录失败";
                        nativeCode.SDKLoginCallback(-1, "", "", "");
                        break;
                }
                // The toast reflects only the SDK login, so a success toast can come before
                // verification fails.
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
	
	/**
     * 悬浮窗切换账号时通知游戏注销
     */
    private static void setSuspendWindowChangeAccountListener() {
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only code 0 tells native code to log out; other codes are ignored.
                switch(resultCode) {
                    case 0:
                        nativeCode.SDKLogoutCallback(0, "", "");
                        break;
                    default:
                        break;
                }
            }
        });
    }
	
    /**
     * 充值
     */
    private static void pay(final String ext, final String productname,final String productprice,final String productcount){
        PayOrderInfo payOrderInfo = buildOrderInfo(ext,productname,productprice,productcount);
        // buildOrderInfo returns a new object on every path, so this check always passes.
        if (null != payOrderInfo) {
            BDGameSDK.pay(payOrderInfo, null , new IResponse<PayOrderInfo>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                    String msg = "";
                    // Codes -30 and -31 report -1; any other code reports -1 with the code and its text.
                    switch(resultCode) {
                        case 0:
                            msg = "支付成功:" + resultDesc;
                            nativeCode.SDKPayCallBack(0, "", "");
                            break;  
                        case -30:
                            nativeCode.SDKPayCallBack(-1, "", "");
                            break;   
                        case -31:
                            msg = "支付失败：" + resultDesc;
                            nativeCode.SDKPayCallBack(-1, "", "");
                            break;               
                        default:
                            nativeCode.SDKPayCallBack(-1, String.valueOf(resultCode), resultDesc);
                            break;
                    }
                }
            });
        }
       
    }
    
    
    private static PayOrderInfo buildOrderInfo(String ext,String productname,String productprice,String productcount) {
        // 商品价格，以人民币分为单位
        String totalAmount = TextUtils.isEmpty(productprice) ? "" : new BigDecimal(productprice).movePointRight(2).toBigInteger().toString();
        // 游戏币兑换比例
        int ratio = 1;
        // 自定义数据
        String extInfo = "";
        
        // Reached only for a null or empty price, because the BigDecimal conversion never yields
        // an empty string.
        if (TextUtils.isEmpty(totalAmount)) {
            // 金额为空时默认为0
            totalAmount = "0";
        }
        
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(ext);     // 设置CP的订单号
        payOrderInfo.setProductName(productname);             // 设置商品名称
        // A price that is not a number threw NumberFormatException above; onSDKPay only catches JSONException.
        payOrderInfo.setTotalPriceCent(Long.parseLong(totalAmount));            // 设置以分为单位的商品总价
        // A ratio of 1 means one unit of currency buys one game coin.
        payOrderInfo.setRatio(ratio);                               // 设置游戏币的兑换比例，人民币：游戏币=1:ratio
        payOrderInfo.setExtInfo(extInfo);           // 设置自定义数据
        
        return payOrderInfo;
    }
    
    /**
     * 会话失效时提示重新登录并通知游戏注销
     */
    private static void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only code 0 shows the re-login toast and tells native code to log out.
                if(resultCode == 0) {
                    Toast.makeText(mContext, "会话失效，请重新登录", Toast.LENGTH_LONG).show();
                    nativeCode.SDKLogoutCallback(0, "", "");
                }
            }
        });
    }
    
    private static void doRestart() {
        Log.v(CLASS_TAG, "logout");
        // 由于c++层的通信回调并不是在UI线程中回调，所以此处需要在UI线程里面执行和SDK相关的逻辑
        ((Activity)mContext).runOnUiThread(new Runnable() {
            public void run() {
                Log.v(CLASS_TAG, " reStart sdk");
                Intent mainIntent = new Intent(mContext,SplashScreenActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task before the splash screen
                // starts, so the game restarts from its entry screen.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(mainIntent);
            }
        });
    }
}
