package com.parse;

import android.content.Context;

/**
 * Stand-in for the Parse SDK, which can't be had here: it takes the app's keys and reaches no
 * server.
 */
public class Parse {

	public static void initialize(Context context, String applicationId, String clientKey) {
	}
}
