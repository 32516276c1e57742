package com.dalvitor.jlssc.uc;

import static org.junit.Assert.assertEquals;

import com.dalvitor.jni.JniHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

	private AppActivity start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void startFillsVersionAndSignsIn() {
		start();
		assertEquals("", JniHelper.GetUID());
		System.setProperty("ucgamesdk.uid", "42");
		start();
		assertEquals("42", JniHelper.GetUID());
		assertEquals("1.0", JniHelper.getVersion());
		assertEquals(1, JniHelper.VersionCode);
		assertEquals("com.dalvitor.jlssc.uc", JniHelper.PackageName);
	}

	@Test
	public void onlineParameters() throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), "servernum=2\nservername0=East\nserverstatus0=abc\n".getBytes());
		System.setProperty("umeng.params", file.getPath());
		start();
		assertEquals(2, JniHelper.getServerNum());
		assertEquals("East", JniHelper.getServerName(0));
		assertEquals(0, JniHelper.getServerStatus(0));
		assertEquals(0, JniHelper.GetUmengIntValue("missing"));
		assertEquals("", JniHelper.GetUmengStringValue("missing"));
	}
}
