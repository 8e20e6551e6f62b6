/*
 * Holds what one page's web view shares with its WebLoadController: the activity, the LoadManager,
 * the finished flag and an optional link handler. createWebView finds the view and wires in the
 * clients, and setJSObj and setOverrideUrlLoading can be called afterwards because the controller
 * reads these fields at event time.
 */
package obtarel.web.tools;

import acore.base.activity.BaseActivity;
import acore.logic.load.LoadManager;

import android.annotation.SuppressLint;

import obtarel.web.view.XHWebView;

/**
 * Sets up a page's web view: JavaScript, the dialog chrome client, the load controller and the bridge.
 */
public class WebviewManager {
	BaseActivity activity;
	LoadManager loadManager;
	/**
	 * Written by WebLoadController: false when a page starts, true when it finishes.
	 */
	boolean finished = false;
	private boolean jsEnabled;
	/**
	 * While null, the web view follows links itself; once set, every link tap goes to it instead.
	 */
	OverrideUrlLoading overrideUrlLoading = null;

	public WebviewManager(BaseActivity activity, LoadManager loadManager, boolean jsEnabled) {
		this.activity = activity;
		this.loadManager = loadManager;
		this.jsEnabled = jsEnabled;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public XHWebView createWebView(int viewId) {
		// The id must name an XHWebView in the activity's layout; any other view type fails the
		// cast.
		XHWebView webView = (XHWebView) activity.findViewById(viewId);
		webView.getSettings().setJavaScriptEnabled(jsEnabled);
		webView.setWebChromeClient(new JsDialogChromeClient(this));
		// The controller keeps this manager, not copies, so later changes such as
		// setOverrideUrlLoading take effect on the next link.
		webView.setWebViewClient(new WebLoadController(this));
		return webView;
	}

	@SuppressLint("JavascriptInterface")
	public void setJSObj(XHWebView webView, JsBase obj) {
		// Page scripts reach the object under its interfaceName, which only helps when JavaScript
		// was enabled in createWebView.
		webView.addJavascriptInterface(obj, obj.interfaceName);
	}

	public void setOverrideUrlLoading(OverrideUrlLoading overrideUrlLoading) {
		this.overrideUrlLoading = overrideUrlLoading;
	}

	public interface OverrideUrlLoading {
		void shouldOverrideUrlLoading(String url);
	}
}
