/*
 * Static bridge between native game code and the Android side. Calls such as purchase, toast,
 * exit, orientation and account changes, and URL opening become Messages posted to the Handler
 * given to init, so that handler performs the work. Config values come from
 * MobclickAgent.getConfigParams, and integers among them fall back to 0. User and server data live
 * in public static fields, and SetUserData also submits role data to UCGameSDK. init must run
 * before any message-posting method, because mHandler starts null.
 */
package com.dalvitor.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import com.dalvitor.jlssc.uc.AppActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class JniHelper {
	/**
	 * Set only by init; obtainMessage on it throws NullPointerException if a posting method runs
	 * first.
	 */
	private  static Handler mHandler = null;
	public static boolean UcCheck;
	public static String UcUid;
	public static String PackageName;
	public static String UserId;
	public static String ServerAddr;
	public static String ServerId;
	public static String VersionName;
	public static int VersionCode;
	public static String ChannelId = "pp";
	public static String UserName;
	public static int UserLevel;
	public static int UserVIP;
	public static int UserBalance;
	public static String UserServerName;
	public static int UserServerID;
	public static String path;
	/**
	 * Message codes sit above 255, e.g. IAP = 1 + 255 = 256 and LoginAlert = 16 + 255 = 271, and
	 * the receiving handler must switch on these same numbers.
	 */
	public static final int BaseTag = 255;
	public static final int IAP = 1 + BaseTag;
	public static final int RateMe = 2 + BaseTag;
	public static final int ExitApp = 3 + BaseTag;
	public static final int ToastMsg = 4 + BaseTag;
	public static final int OpenUrl = 5 + BaseTag;
	public static final int Landscape = 6 + BaseTag;
	public static final int Portrait = 7 + BaseTag;
	public static final int ChangeAccount = 8 + BaseTag;
	public static final int SetUserInfo = 9 + BaseTag;
	public static final int LoginAlert = 16  + BaseTag;
	public static final int Login = 17 + BaseTag;
	
	/**
	 * Selector values for the nParam argument of SystemCall.
	 */
	public static final int JniInvokeUrl = 0;
	public static final int JniChannelId = 1;
	public static final int JniChannelName = 2;
	
	public static void init(Handler handler) {
    	mHandler = handler;
    }
	
	public static String GetUID() 
	{
		// UcUid is returned only while UcCheck is true; otherwise the caller gets an empty string.
		if(UcCheck) {
			return UcUid;
		}
		
		return "";
	}
	
	public static void InAppPurchase(int tier) {
		Message msg = mHandler.obtainMessage();
		msg.what = IAP;
		// The tier travels in arg1 rather than in the Bundle.
		msg.arg1 = tier;
		msg.sendToTarget();
	}
	
	public static void ToastInfo(String message) {
		Message msg = mHandler.obtainMessage();
		msg.what = ToastMsg;
		// The text goes into the message Bundle under the key "msg", the same key SystemCall uses
		// for the URL.
		msg.getData().putString("msg", message);
		msg.sendToTarget();
	}
	
	public static void OutputSysInfo(String message) {
		System.out.println(message);
	}
	
	public static void ExitApp() {
		Message msg = mHandler.obtainMessage();
		msg.what = ExitApp;
		msg.sendToTarget();
	}
	
	public static void rateMe() {
		Message msg = mHandler.obtainMessage();
		msg.what = RateMe;
		msg.sendToTarget();
	}
	
	public static void changeToLandscape() {
		Message msg = mHandler.obtainMessage();
		msg.what = Landscape;
		msg.sendToTarget();
	}
	
	public static void changeToPortrait(){
		Message msg = mHandler.obtainMessage();
		msg.what = Portrait;
		msg.sendToTarget();
		}
	
	static public void changeAccount() {
		// After this, UserId reads as "" until SetUserId stores a new id.
		UserId = "";
		Message msg = mHandler.obtainMessage();
		msg.what = ChangeAccount;
		msg.sendToTarget();
	}
	
	static public void loginAlert() {
		UserId = "";
		Message msg = mHandler.obtainMessage();
		msg.what = LoginAlert;
		msg.sendToTarget();
	}
	
	public static void SetUserId(String userid) {
		Log.v("JniHelper", "SetUserId userid invoked");
		UserId = userid;
	}
	
	public static void SetServerAddr(String serveraddr) {
		ServerAddr = serveraddr;
	}
	
	public static void setServerId(String serverId) {
		ServerId = serverId;
	}
	
	public static void SetUserData(String name, int level, int vip, int balance, String servername, int serverid) {
		UserName = name;
		UserLevel = level;
		UserVIP = vip;
		UserBalance = balance;
		UserServerName = servername;
		UserServerID = serverid;
		
		// Only the name goes into the message; the level, VIP, balance and server values are kept
		// just in the static fields.
		Message msg = mHandler.obtainMessage();
		msg.what = SetUserInfo;
		msg.getData().putString("username", UserName);
		msg.sendToTarget();
		
		try {
			System.out.println("UcUid:" + UcUid + "name:" + name + "level:" + level + "serverid:" + serverid + "servername:" + servername);
			JSONObject jsonExData = new JSONObject();
			// For example, UcUid "123" gives roleId "uc_123"; a null UcUid gives "uc_null" through
			// string concatenation.
			jsonExData.put("roleId", "uc_" + UcUid);
			jsonExData.put("roleName", name);
			jsonExData.put("roleLevel", level);
			jsonExData.put("zoneId", serverid);
			jsonExData.put("zoneName", servername);

			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
		}	
	}
	
	public static int getServerNum() {
		Log.i("JniHelper", "getServerNum  called");
		
		String strSvrNum = MobclickAgent.getConfigParams(AppActivity.sContext, "servernum");
		int i = 0;
		// An empty value skips parsing and yields 0. A non-numeric value such as "abc", or a null
		// one, makes parseInt throw NumberFormatException, which is caught, so 0 is returned as
		// well.
		if(!"".equals(strSvrNum)){  
			   try {  
			    i = Integer.parseInt(strSvrNum);  
			   } catch (NumberFormatException e) {  
				System.out.println("格式错误");
			   }  
			  }
		
		return i;
	}
	
	public static String getChannelID(){
		return ChannelId;
	}
	
	public static String getChannelName(){
		return "uc";
	}
	
	/**
	 * Returns "" for the URL case and for any unrecognised nParam; only the two channel cases
	 * return a value.
	 */
	public static String SystemCall(int nParam, String strParam) {
		String ret = "";
		switch(nParam) {
		case JniInvokeUrl: {
			Message msg = mHandler.obtainMessage();
			msg.what = OpenUrl;
			msg.getData().putString("msg", strParam);
			msg.sendToTarget();
		}
			break;
		case JniChannelId: {
			Log.i("SystemCall", "nParam = " + nParam + ", strParam = " + strParam + ", ChannelId = " + ChannelId);
			ret = ChannelId;
		}
			break;
		case JniChannelName:
			ret = "uc";
			break;
		}
		
		return ret;
	}
	
	public static int getServerStatus(int index) {
		// The key is built by appending the index, so index 3 reads "serverstatus3"; parsing and
		// the 0 fallback match getServerNum.
		String strSvrStatus = MobclickAgent.getConfigParams(AppActivity.sContext, "serverstatus" + index);
		int i = 0;
		if(!"".equals(strSvrStatus)){  
			   try {  
			    i = Integer.parseInt(strSvrStatus);  
			   } catch (NumberFormatException e) {  
				System.out.println("格式错误");
			   }  
		}
		
		return i;
	}
	
	/**
	 * Reads any config key with the same rules: empty or unparsable values give 0.
	 */
	public static int GetUmengIntValue(String param) {
		int i = 0;
		String retStrValue = MobclickAgent.getConfigParams(AppActivity.sContext, param);
		if(!"".equals(retStrValue)){  
			   try {  
			    i = Integer.parseInt(retStrValue);  
			   } catch (NumberFormatException e) {  
				System.out.println("格式错误");
			   }  
		}
		
		return i;
	}
	
	public static String GetUmengStringValue(String param) {
		// Returns the raw config value, with no default applied.
		return MobclickAgent.getConfigParams(AppActivity.sContext, param);
	}
	
	public static String getServerName(int index) {
		// The key is "servername" plus the index, e.g. "servername0" for index 0.
		String svrName = MobclickAgent.getConfigParams(AppActivity.sContext, "servername" + index);
		Log.i("JniHelper", "server" + index + ", serverName = " + svrName);
		return svrName;
	}
	
	public static String getServerAddress(int index) {
		// The key is "serveraddress" plus the index, e.g. "serveraddress2" for index 2.
		String svrAddr = MobclickAgent.getConfigParams(AppActivity.sContext, "serveraddress" + index);
		Log.i("JniHelper", "server" + index + ", svrAddr = " + svrAddr);
		return svrAddr;
	}
	
	public static String getVersion() {
		// Returns whatever was stored in VersionName, which stays null until something assigns it.
		Log.i("JniHelper", "getVersion is invoked. VersionName = " + VersionName);
		return VersionName;
	}
}
