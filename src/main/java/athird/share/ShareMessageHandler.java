/*
 * Toasts share results keyed by message code and, on success, also records statistics and calls
 * the optional success callback. getPlatform maps the platform name in obj to an array whose first
 * entry is shown to the user and whose second goes to statisticsShare.
 */
package athird.share;

import acore.util.Tools;
import acore.util.ToolsDevice;

import android.os.Handler;
import android.os.Message;

class ShareMessageHandler implements Handler.Callback{
	final ShareHelper shareHelper;
	ShareMessageHandler(ShareHelper shareHelper){
		this.shareHelper = shareHelper;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		String name = msg.obj.toString();
		String[] platform = shareHelper.getPlatform(name);
		switch (what) {
		case 1:// 成功
			shareHelper.statisticsShare(shareHelper.biBoolean, shareHelper.openType, shareHelper.pid, platform[1]);
			if(shareHelper.shareOk != null)
				shareHelper.shareOk.onShareSuccess();
			Tools.showToast(shareHelper.mContext,platform[0] + "分享成功");
			break;
		case 2:// 失败
			// Any name containing 微信 with isAppInPhone returning 0 for com.tencent.mm reports a
			// missing app instead.
			if(("微信".equals(platform[0])|| platform[0].indexOf("微信") > -1)&&ToolsDevice.isAppInPhone(shareHelper.mContext,"com.tencent.mm") == 0)
				Tools.showToast(shareHelper.mContext, "未检测到相关应用");
			else
				Tools.showToast(shareHelper.mContext,platform[0] + "分享失败");
			break;
		case 3:// 取消
			Tools.showToast(shareHelper.mContext,platform[0] + "取消分享");
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}

}
