/*
 * Shows a headline web page under a top bar inside a pull-to-refresh layout. initViews builds the
 * web view through WebviewManager, gives it a JsAppCommon bridge, and routes intercepted URLs and
 * refresh gestures to helper classes. initData hands loadManager a reload listener. selfLoadUrl is
 * the one place that queues a page load with cookie setup.
 */
package amodule.headlines.activity;

import acore.base.activity.MainBaseActivity;
import acore.widget.TopBar;

import android.os.Bundle;
import android.view.View;

import obtarel.web.tools.JSAction;
import obtarel.web.tools.JsAppCommon;
import obtarel.web.tools.WebviewManager;
import obtarel.web.view.XHWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.melvabex.funny.R;

public class HeadLineActivity extends MainBaseActivity{

	XHWebView webView;
	PtrClassicFrameLayout refreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		tabIndex = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_headline);
		initViews();
		initData();
	}

	private void initViews() {
		topBar = (TopBar) findViewById(R.id.headline_topbar);
		topBar.setBackVisibility(View.GONE);
		topBar.setTitleText("奇趣头条");
		WebviewManager manager = new WebviewManager(this, loadManager, true);
		webView = manager.createWebView(R.id.headline_webview);
		manager.setJSObj(webView, new JsAppCommon(this, webView, loadManager));
		manager.setOverrideUrlLoading(new HeadLineUrlListener(this));
		refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.headline_refersh_layout);
		refreshLayout.setPtrHandler(new HeadLineRefreshHandler(this));
	}

	private void initData() {
		// A missing "doJs" extra becomes the empty string, so actionTag is never null after this
		// line.
		JSAction.actionTag = getIntent().getStringExtra("doJs") != null ? getIntent().getStringExtra("doJs") : "";
		loadManager.setLoading(new HeadLineReloadListener(this));
		webView.upWebViewNum();
	}
	
	public boolean selfLoadUrl(String url, boolean loaded){
		boolean isLoad = false;
		// Queues a load only if both fields exist and either loaded is true or the view count is
		// above 4; the result reports whether it did.
		if(webView != null && loadManager != null && (loaded || webView.getWebViewNum() > 4)){
			loadManager.setLoading(new HeadLineCookieLoadListener(this, url));
			isLoad = true;
		}
		return isLoad;
	}

	@Override
	public void refresh() {
		refreshLayout.autoRefresh(true);
	}

}
