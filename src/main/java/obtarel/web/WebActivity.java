/*
 * Hosts a web view inside a pull-to-refresh layout under a top bar. onCreate builds the web view
 * before initData, because initData needs it. RefreshHandler, RefreshCompleteTask and
 * UrlLoadClickListener reach into the package-visible webView and refreshLayout fields.
 * selfLoadUrl hands a URL to the loading manager as a UrlLoadClickListener.
 */
package obtarel.web;

import acore.base.activity.BaseActivity;

import android.os.Bundle;

import obtarel.web.tools.JSAction;
import obtarel.web.tools.JsAppCommon;
import obtarel.web.tools.WebviewManager;
import obtarel.web.view.XHWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.melvabex.funny.R;

public class WebActivity extends BaseActivity{
	public static final String EXTRA_URL = "url";
	XHWebView webView;
	PtrClassicFrameLayout refreshLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_topbar, R.layout.a_headline_detail);
		initWebView();
		initData();
	}
	private void initWebView(){
		topBar.setBackClick(getBackClickListener());
		WebviewManager webviewManager = new WebviewManager(this, loadManager, true);
		webView = webviewManager.createWebView(R.id.headline_detail_webview);
		webviewManager.setJSObj(webView, new JsAppCommon(this, webView, loadManager));
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.headline_detail_refersh_layout);
		refreshLayout.setPtrHandler(new RefreshHandler(this));
	}
	private void initData(){
		// A missing "doJs" extra becomes an empty string, so this line never leaves
		// JSAction.actionTag null.
		JSAction.actionTag = getIntent().getStringExtra("doJs")!=null?getIntent().getStringExtra("doJs"):"";
		loadManager.setLoading(new PageLoadingListener(this));
		webView.upWebViewNum();
	}
	public boolean selfLoadUrl(String url, boolean isLoadFromNative){
		boolean isLoading;
		// Load in place when forced or once more than 4 webviews are open
		if (webView != null && loadManager != null && (isLoadFromNative || webView.getWebViewNum() > 4)) {
			loadManager.setLoading(new UrlLoadClickListener(this, url));
			isLoading = true;
		} else {
			isLoading = false;
		}
		// Returns true only when a loader was registered, and false whenever webView or
		// loadManager is null.
		return isLoading;
	}
}
