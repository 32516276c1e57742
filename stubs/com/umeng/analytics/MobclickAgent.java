/*
 * Rereads the file on every call; an unreadable file is logged and treated as empty.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Replacement for Umeng's online-parameter service: the parameters are read from the properties
 * file named by the system property umeng.params.
 */
public class MobclickAgent {
	/** Returns the parameter, or "" for a key the file lacks or when no file is set. */
	public static String getConfigParams(Context context, String key) {
		Properties params = new Properties();
		String file = System.getProperty("umeng.params", "");
		if (!file.isEmpty()) {
			try (Reader in = Files.newBufferedReader(Paths.get(file))) {
				params.load(in);
			} catch (IOException e) {
				Log.e("MobclickAgent", "cannot read " + file, e);
			}
		}
		return params.getProperty(key, "");
	}
}
