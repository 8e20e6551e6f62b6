/*
 * Bridge object for page JavaScript, tagged with the interface name "appCommon". Most bridge
 * methods wrap their arguments in a Runnable task and post it to a Handler, so the UI work runs on
 * the handler's thread rather than the thread that calls into the bridge. The tasks read the
 * shared activity, webView and loadManager fields directly when they run. setGoBack alone acts
 * immediately without posting.
 */
package obtarel.web.tools;

import acore.base.activity.BaseActivity;
import acore.logic.load.LoadManager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import obtarel.web.view.XHWebView;

public class JsAppCommon extends JsBase{
	public BaseActivity activity;
	
	public static boolean active = false;
	LoadManager loadManager = null;
	
	XHWebView webView;
	private Handler handler;

	public JsAppCommon(BaseActivity activity, XHWebView webView, LoadManager loadManager) {
		this.activity = activity;
		this.webView = webView;
		this.loadManager = loadManager;
		// A Handler built with no arguments binds to the looper of the constructing thread, so
		// this object must be created on a thread that has one, usually the main thread.
		handler = new Handler();
		interfaceName = "appCommon";
	}

	/**设置进度阴影
	 */
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void openShadow() {
		handler.post(new ShowProgressTask(this));
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void goBack(final String value) {
		handler.post(new GoBackTask(this, value));
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void refresh() {
		handler.post(new RefreshTask(this));
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void setTitle(final String titleStr) {
		handler.post(new SetTitleTask(this, titleStr));
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void openShare(final String shareTitle,
			final String shareUrl, final String shareImageUrl,
			final String shareText, final String pic, final String shareType,
			final String callBack) {
		// Arguments are reordered to match ShareTask's constructor: title, text, URL, image URL,
		// then callback.
		handler.post(new ShareTask(this, shareTitle, shareText, shareUrl, shareImageUrl, callBack));
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void setGoBack(final String value) {
		// Runs directly on the calling thread instead of being posted, so the value is set as soon
		// as the call returns. GoBackTask also calls this before going back.
		JSAction.goBackValue = value;
	}
	
	/**
	 * 初始化构造分享按钮，同样具备分享功能
	 */
	@JavascriptInterface
	public void initShare(final String shareTitle, final String shareUrl,
			final String shareImageUrl, final String shareText, final String pic,
			final String shareType, final String callBack) {
		handler.post(new InitShareTask(this, shareTitle, shareText, shareUrl, shareImageUrl, callBack));
	}
	
	/**
	 * 程序更新
	 */
	@JavascriptInterface
	public void checkUpdate() {
		handler.post(new CheckUpdateTask(this));
	}
	
	/**根据传入高度调整webview高度，宽度为屏幕宽度
	 * @param subHeight webview高度，以dp为单位
	 */
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public void resize(final float subHeight) {
		// subHeight is in dp; ResizeTask converts it to pixels with the display density.
		handler.post(new ResizeTask(this, subHeight));
	}
}
