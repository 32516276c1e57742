package com.dalvitor.jlssc.uc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import com.dalvitor.jni.JniHelper;

public class AppActivity extends Activity {
	public static Context sContext;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JniHelper.Login:
				login();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			JniHelper.PackageName = info.packageName;
			JniHelper.VersionName = info.versionName;
			JniHelper.VersionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		JniHelper.init(mHandler);
		mHandler.sendEmptyMessage(JniHelper.Login);
	}

	private void login() {
		String uid = UCGameSDK.defaultSDK().login();
		Log.i("AppActivity", "login uid = " + uid);
		if (uid != null) {
			JniHelper.UcUid = uid;
			JniHelper.UcCheck = true;
		}
	}
}
