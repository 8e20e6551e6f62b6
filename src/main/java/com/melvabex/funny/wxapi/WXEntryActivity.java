/*
 * Handles requests from WeChat through ShareSDK's handler activity. A get-message request
 * relaunches this app through its launcher intent. A show-message request carrying an app-extend
 * object shows that object's extInfo as a short toast.
 */
package com.melvabex.funny.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());     
		startActivity(iLaunchMyself);
	}

	@Override  
    public void onShowMessageFromWXReq(WXMediaMessage msg) { 
		// Messages with no media object, or with a different media type, are ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject; 
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show(); 
		}
	}
}
