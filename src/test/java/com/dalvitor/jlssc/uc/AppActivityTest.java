/*
 * Robolectric tests that drive AppActivity through JniHelper's static calls and check the effects
 * through Robolectric shadows. The system properties ucgamesdk.uid and umeng.params steer the stub
 * SDK and the stub parameter service. Because JniHelper's fields are static and survive between
 * tests, they are reset before each one. Most tests call JniHelper, idle the main looper so the
 * queued handler message runs, and then assert.
 */
package com.dalvitor.jlssc.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.dalvitor.jni.JniHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void reset() {
		JniHelper.UcCheck = false;
		JniHelper.UcUid = null;
		System.clearProperty("ucgamesdk.uid");
		System.clearProperty("umeng.params");
	}

	/**
	 * setup() runs create, start and resume; idling then handles the Login message queued in
	 * onCreate, so sign-in has happened by the time this returns.
	 */
	private AppActivity start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		idleMainLooper();
		return activity;
	}

	@Test
	public void startFillsVersionAndSignsIn() {
		start();
		// No uid property is set, so the stub login returns null and UcUid stays null from reset;
		// GetUID is expected to answer "" here.
		assertEquals("", JniHelper.GetUID());
		System.setProperty("ucgamesdk.uid", "42");
		// A second start signs in again, because every onCreate queues its own Login message.
		start();
		assertEquals("42", JniHelper.GetUID());
		assertEquals("1.0", JniHelper.getVersion());
		assertEquals(1, JniHelper.VersionCode);
		assertEquals("com.dalvitor.jlssc.uc", JniHelper.PackageName);
	}

	@Test
	public void onlineParameters() throws Exception {
		File file = folder.newFile();
		// Names only server 0 while servernum says 2, and its status "abc" is not numeric; the
		// test expects that status to read as 0.
		Files.write(file.toPath(), "servernum=2\nservername0=East\nserverstatus0=abc\n".getBytes());
		System.setProperty("umeng.params", file.getPath());
		start();
		assertEquals(2, JniHelper.getServerNum());
		assertEquals("East", JniHelper.getServerName(0));
		assertEquals(0, JniHelper.getServerStatus(0));
		// The stub answers "" for a missing key, which is expected to come back as 0 for an int
		// and "" for a string.
		assertEquals(0, JniHelper.GetUmengIntValue("missing"));
		assertEquals("", JniHelper.GetUmengStringValue("missing"));
	}

	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	@Test
	public void changeAccountSignsInAgain() {
		System.setProperty("ucgamesdk.uid", "1");
		start();
		JniHelper.SetUserId("u1");
		System.setProperty("ucgamesdk.uid", "2");
		// Expected to clear UserId and to send ChangeAccount, which falls through to Login and
		// picks up the new uid "2" once the looper is idled.
		JniHelper.changeAccount();
		idleMainLooper();
		assertEquals("", JniHelper.UserId);
		assertEquals("2", JniHelper.GetUID());
	}

	@Test
	public void loginAlertButtonSignsIn() {
		start();
		JniHelper.loginAlert();
		idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		System.setProperty("ucgamesdk.uid", "7");
		// The click only queues Login, so the looper must be idled again before the uid changes.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertEquals("7", JniHelper.GetUID());
	}

	@Test
	public void inAppPurchaseIsAnsweredUnpaid() {
		start();
		JniHelper.InAppPurchase(3);
		idleMainLooper();
		// The stub pay always returns false, and the activity only logs the result, so the log is
		// the only place to check it.
		assertTrue(log("AppActivity").contains("IAP tier 3 paid = false"));
	}

	@Test
	public void toastInfoShowsToast() {
		start();
		JniHelper.ToastInfo("hi");
		idleMainLooper();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateMeAndUrlOpenView() {
		AppActivity activity = start();
		JniHelper.rateMe();
		idleMainLooper();
		// getNextStartedActivity removes the intent it returns, so the next call sees the URL
		// intent rather than this one.
		assertEquals("market://details?id=com.dalvitor.jlssc.uc", shadowOf(activity).getNextStartedActivity().getDataString());
		JniHelper.SystemCall(JniHelper.JniInvokeUrl, "http://example.com/");
		idleMainLooper();
		assertEquals("http://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void orientations() {
		AppActivity activity = start();
		JniHelper.changeToLandscape();
		idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		JniHelper.changeToPortrait();
		idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void exitAppFinishes() {
		AppActivity activity = start();
		JniHelper.ExitApp();
		idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setUserDataSubmitsRole() {
		System.setProperty("ucgamesdk.uid", "42");
		start();
		JniHelper.SetUserData("Hero", 5, 0, 0, "East", 3);
		// A message is still queued, yet the role already appears in the log, so the submission
		// runs on the calling thread without idling; "uc_42" is expected to come from uid 42, and
		// zone 3 "East" from the last two arguments.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		assertTrue(log("UCGameSDK").contains("loginGameRole {\"roleId\":\"uc_42\",\"roleName\":\"Hero\",\"roleLevel\":5,\"zoneId\":3,\"zoneName\":\"East\"}"));
	}

	@Test
	public void outputSysInfoPrints() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured with autoflush and System.out is restored before asserting, so a
		// failing assert still prints to the real console.
		System.setOut(new PrintStream(bytes, true));
		JniHelper.OutputSysInfo("hello");
		System.setOut(out);
		assertEquals("hello" + System.lineSeparator(), bytes.toString());
	}

	@Test
	public void systemCallChannels() {
		start();
		assertEquals("pp", JniHelper.SystemCall(JniHelper.JniChannelId, ""));
		assertEquals("uc", JniHelper.SystemCall(JniHelper.JniChannelName, ""));
		// A code with no matching channel entry is expected to give "".
		assertEquals("", JniHelper.SystemCall(9, ""));
	}
}
