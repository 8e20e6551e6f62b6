/*
 * Registers the device with the XG push service and copies notification-click data into activity
 * Intents. Every registration shares one static result callback. onActivityStarted and
 * onActivityStoped pass an activity's start and stop through to the SDK, and the start call also
 * picks up any clicked notification's custom content.
 */
package athird.push;

import acore.util.StringManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: 信鸽推送管理器</p>
 */
public class Manager{
	private final static XGIOperateCallback pushCallback = new PushRegisterCallback();
	
	/**
	 * <p>默认以 “*” 注册推送</p>
	 * @param ctx
	 */
	public final static void initPush(Context ctx){
		initPush(ctx, "*");
	}
	
	/**
	 * @param ctx
	 * @param labels
	 */
	public final static void initPush(Context ctx, String labels){
		// A null context skips registration silently, and the application context is handed to the
		// SDK instead of the one given.
		if(ctx != null)
			XGPushManager.registerPush(ctx.getApplicationContext(), labels, pushCallback);
	}
	
	/**
	 * 把通知点击带来的自定义内容写入当前activity的Intent
	 * @param activity
	 */
	@SuppressWarnings("deprecation")
	public final static void onActivityStarted(Activity activity){
		XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(activity);
		if (clickedResult != null) {
			String customContent = clickedResult.getCustomContent();
			// Only the first map of the parsed JSON list is copied, each entry becoming a String
			// extra, and an empty list leaves the Intent untouched.
			List<Map<String, String>> list = StringManager.getListMapByJson(customContent);
			if(list.size()>0){ //若果后台给了自定义内容，状态栏点击的时候会进入的这里
				Intent intent = activity.getIntent();
				for(Map.Entry<String, String> entry : list.get(0).entrySet())
					intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * 通知推送SDK当前activity已停止
	 * @param activity
	 */
	@SuppressWarnings("deprecation")
	public final static void onActivityStoped(Activity activity){
		 XGPushManager.onActivityStoped(activity);
	}
}
