package athird.share;

import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.ToolsDevice;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Shares to one platform through ShareSDK. The outcome comes back through ShareActionListener and
 * ShareMessageHandler on the main thread: toast, share statistics and OnShareSuccess.
 */
public class ShareHelper {
	public static final String WECHAT = "wechat";
	public static final String WECHAT_MOMENT = "wechat_moment";
	public static final String QZONE = "qzone";
	public static final String QQ = "qq";
	public static final String SINA = "sina";

	Context mContext;
	Handler handler;
	boolean biBoolean = true;
	String openType = "";
	String pid = "";
	OnShareSuccess shareOk;

	public ShareHelper(Context context) {
		mContext = context;
		// new Handler(callback) binds to the looper of the thread that builds the helper.
		// ShareActivity builds it in onCreate, so results are handled on the main thread.
		handler = new Handler(new ShareMessageHandler(this));
	}

	/**
	 * @param imgType "web": imgUrl is an image address; "res": imgUrl is a drawable id in decimal
	 */
	public void showSharePlatform(String title, String content, String imgType, String imgUrl, String clickUrl, String platform, String from) {
		// Kept for the share statistics sent after the result.
		openType = from;
		// WeChat shares need the WeChat app; without it the share fails at once.
		if (getPlatform(platform)[0].indexOf("微信") > -1 && ToolsDevice.isAppInPhone(mContext, "com.tencent.mm") == 0) {
			handler.sendMessage(handler.obtainMessage(2, platform));
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", title);
		params.put("text", content);
		params.put("url", clickUrl);
		// For "res", imgUrl must parse as a decimal int, or NumberFormatException is thrown before
		// any share starts. Any other type, null included, is sent as imageUrl.
		if ("res".equals(imgType)) {
			params.put("imageData", BitmapFactory.decodeResource(mContext.getResources(), Integer.parseInt(imgUrl)));
		} else {
			params.put("imageUrl", imgUrl);
		}
		Platform plat = new Platform(platform);
		plat.setPlatformActionListener(new ShareActionListener(this));
		plat.share(params);
	}

	public void setOnShareSuccess(OnShareSuccess shareOk) {
		this.shareOk = shareOk;
	}

	/**
	 * @return {shown name, name for statistics}
	 */
	String[] getPlatform(String name) {
		// Element 1 is always the name passed in, e.g. "qq" gives {"QQ", "qq"}. Unknown names,
		// null included, get Sina Weibo's shown name.
		if (WECHAT.equals(name)) {
			return new String[]{"微信", name};
		} else if (WECHAT_MOMENT.equals(name)) {
			return new String[]{"微信朋友圈", name};
		} else if (QZONE.equals(name)) {
			return new String[]{"QQ空间", name};
		} else if (QQ.equals(name)) {
			return new String[]{"QQ", name};
		}
		return new String[]{"新浪微博", name};
	}

	void statisticsShare(boolean bi, String openType, String pid, String statName) {
		// bi false sends no request at all.
		if (bi) {
			// LinkedHashMap keeps the params in the order type, code, platform.
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("type", openType);
			params.put("code", pid);
			params.put("platform", statName);
			ReqInternet.in().doPost(StringManager.shareStatisticUrl, params, new ShareHelperCallback(this, mContext));
		}
	}

	public interface OnShareSuccess {
		void onShareSuccess();
	}
}
