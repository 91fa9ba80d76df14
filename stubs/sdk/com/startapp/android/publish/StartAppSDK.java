package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which can't be had here: it takes the ids and shows no ads.
 */
public class StartAppSDK {

	public static void init(Context context, String developerId, String appId) {
	}
}
