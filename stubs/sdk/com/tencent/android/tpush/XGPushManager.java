// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushManager), which cannot be had here: it is the
// phone's push service. Registration succeeds through the callback with a device token that the stand-in makes (kept
// for later registrations); a tapped notification (the phone's `push CLASS JSON`) starts CLASS as a new task, and
// onActivityStarted hands that activity the notification's custom content once (null otherwise).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	/** The extra that carries a tapped notification's custom content to the activity it starts. */
	static final String CUSTOM_CONTENT = "com.tencent.android.tpush.custom_content";

	/**
	 * The account is ignored and the callback runs at once; XG binds the account and calls back
	 * after registering.
	 */
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", UUID.randomUUID().toString().replace("-", ""));
		prefs.edit().putString("token", token).apply();
		callback.onSuccess(token, 0);
	}

	/** A notification of a message with this custom content: tapped, it starts the app's activity as a new task. */
	public static Intent notification(Context context, String activityClass, String customContent) {
		return new Intent().setClassName(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(CUSTOM_CONTENT, customContent);
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(CUSTOM_CONTENT)) {
			return null;
		}
		XGPushClickedResult clicked = new XGPushClickedResult(intent.getStringExtra(CUSTOM_CONTENT));
		intent.removeExtra(CUSTOM_CONTENT); // handed over once
		return clicked;
	}

	public static void onActivityStoped(Activity activity) {
	}
}
