// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushManager), which cannot be had here:
// there is no push service, so registration fails through the callback and no notification was clicked.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		callback.onFail(null, -1, "no push service on this device");
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return null;
	}

	public static void onActivityStoped(Activity activity) {
	}
}
