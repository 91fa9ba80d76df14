package com.parse;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Parse's push service, which can't be had here: it takes the screen that pushes
 * would open, and no push arrives.
 */
public class PushService {

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls, int icon) {
	}
}
