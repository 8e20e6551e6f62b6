// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had here:
// analytics calls do nothing and there are no online parameters.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** No online parameters: always "". */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
