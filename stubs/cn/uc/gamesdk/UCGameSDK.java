/*
 * Holds one shared instance and answers from system properties; role data is only written to the
 * log.
 */
package cn.uc.gamesdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for UC's game SDK (sign-in, payment, role data), which no registry serves. Sign-in
 * succeeds with the account id in the system property ucgamesdk.uid and fails when it is unset or
 * empty; payment always answers unpaid.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** Returns the account id, or null when sign-in fails. */
	public String login() {
		String uid = System.getProperty("ucgamesdk.uid", "");
		return uid.isEmpty() ? null : uid;
	}

	/** Returns whether the tier was paid for: never, in this stand-in. */
	public boolean pay(int tier) {
		return false;
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i("UCGameSDK", "submitExtendData " + type + " " + data);
	}
}
