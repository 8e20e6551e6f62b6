// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat calls back into. A request
// comes as the starting Intent: extra "wx_command" "get" (WeChat asks the app for a message) or "show" (WeChat shows a
// message from the app; its app data in extra "wx_ext_info"). It goes to the matching callback, then the activity closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        if (getIntent().hasExtra("wx_ext_info")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = getIntent().getStringExtra("wx_ext_info");
            msg.mediaObject = obj;
        }
        if ("get".equals(getIntent().getStringExtra("wx_command"))) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(getIntent().getStringExtra("wx_command"))) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
