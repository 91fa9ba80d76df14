package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Small replacement for the analytics tracker, which can't be had here: hits and screen starts
 * and stops are written to the log under the tag "EasyTracker" instead of being sent.
 */
public class EasyTracker {

	private static final String TAG = "EasyTracker";

	private static final EasyTracker instance = new EasyTracker();

	/**
	 * Ignores the context; the real tracker loads its settings through it.
	 */
	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "send " + new TreeMap<String, String>(hit));
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getName());
	}
}
