/*
 * Network callback for share requests whose loaded method ignores the flag, URL and result, so
 * such requests have no follow-up.
 */
package athird.share;

import acore.net.InternetCallback;

import android.content.Context;

/**
 * <p>Title: 分享相关网络请求的回调</p>
 * <p>Description: 不处理请求返回的结果</p>
 */
class ShareHelperCallback extends InternetCallback{
	final ShareHelper shareHelper;
	ShareHelperCallback(ShareHelper shareHelper,Context context){
		super(context);
		this.shareHelper = shareHelper;
	}
	
	@Override
	public void loaded(int flag, String url, Object returnObj) {
	};
	
}
