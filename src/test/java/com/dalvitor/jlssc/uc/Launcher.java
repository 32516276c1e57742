/*
 * Brings AppActivity up through create, start and resume, then idles the main looper so the
 * sign-in queued in onCreate has run before anything is printed. When no system properties are
 * set, the stub SDK fails sign-in and the stub parameter service answers "" for every key.
 */
package com.dalvitor.jlssc.uc;

import com.dalvitor.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts AppActivity under Robolectric and prints what the game's native code reads at its start. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		Robolectric.buildActivity(AppActivity.class).create().start().resume();
		ShadowLooper.idleMainLooper();
		System.out.println("version: " + JniHelper.getVersion());
		System.out.println("channel: " + JniHelper.getChannelName());
		System.out.println("uid: " + JniHelper.GetUID());
		int num = JniHelper.getServerNum();
		System.out.println("servers: " + num);
		// Prints one line per server index from 0 to the count minus one; when the count is 0,
		// nothing is printed.
		for (int i = 0; i < num; i++) {
			System.out.println(i + ": " + JniHelper.getServerName(i) + " " + JniHelper.getServerAddress(i) + " status " + JniHelper.getServerStatus(i));
		}
	}
}
