/*
 * Hosts the game on Android: on creation it copies the package name and version into JniHelper's
 * static fields, hands JniHelper its main-thread handler and queues a first sign-in. Messages that
 * reach that handler carry a what code that picks one action: sign-in, a login prompt, payment, a
 * toast, opening a link, changing orientation or exit. Sign-in results go into JniHelper.UcUid and
 * UcCheck, which are static state shared with the rest of the program.
 */
package com.dalvitor.jlssc.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSDK;

import com.dalvitor.jni.JniHelper;

public class AppActivity extends Activity {
	public static Context sContext;

	/**
	 * Bound to the main looper, so dialogs, toasts and orientation changes run on the UI thread
	 * whichever thread sends the message.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JniHelper.ChangeAccount:
				// The flag is cleared before signing in again, so if the new login returns null it
				// stays false while UcUid keeps the previous id.
				JniHelper.UcCheck = false;
				// falls through: sign in again
			case JniHelper.Login:
				login();
				break;
			case JniHelper.LoginAlert:
				new AlertDialog.Builder(AppActivity.this).setMessage("请登录")
						.setPositiveButton("登录", (dialog, which) -> sendEmptyMessage(JniHelper.Login)).show();
				break;
			case JniHelper.IAP:
				// The pay result is only logged; nothing reports it back to the caller.
				Log.i("AppActivity", "IAP tier " + msg.arg1 + " paid = " + UCGameSDK.defaultSDK().pay(msg.arg1));
				break;
			case JniHelper.ToastMsg:
				Toast.makeText(AppActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;
			case JniHelper.OpenUrl:
				view(msg.getData().getString("msg"));
				break;
			case JniHelper.RateMe:
				view("market://details?id=" + JniHelper.PackageName);
				break;
			case JniHelper.Landscape:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case JniHelper.Portrait:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case JniHelper.ExitApp:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a static field, so it points at the most recently created instance.
		sContext = this;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			JniHelper.PackageName = info.packageName;
			JniHelper.VersionName = info.versionName;
			JniHelper.VersionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			// If the lookup fails, the JniHelper package and version fields keep whatever values
			// they held before.
			e.printStackTrace();
		}
		JniHelper.init(mHandler);
		// Queued rather than called, so login runs only after onCreate returns and the main looper
		// processes the message.
		mHandler.sendEmptyMessage(JniHelper.Login);
	}

	private void login() {
		String uid = UCGameSDK.defaultSDK().login();
		Log.i("AppActivity", "login uid = " + uid);
		// A null uid leaves both fields unchanged; a failed sign-in does not clear an earlier id.
		if (uid != null) {
			JniHelper.UcUid = uid;
			JniHelper.UcCheck = true;
		}
	}

	private void view(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
