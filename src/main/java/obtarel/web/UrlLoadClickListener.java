/*
 * On click, loads a stored URL into WebActivity's web view. When the URL belongs to the site's own
 * domain, it first copies the app's request cookies into the WebView cookie store.
 */
package obtarel.web;

import acore.net.ReqInternet;
import acore.net.XHConf;
import acore.util.LogManager;
import acore.util.StringManager;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Map;

class UrlLoadClickListener implements View.OnClickListener {
    final WebActivity activity;
    private final String url;
    
    UrlLoadClickListener(final WebActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void onClick(final View view) {
        final String domain = StringManager.wwwBaseUrl.replace(StringManager.wwwPrefix, "").replace("http://", "").replace("/", "");
        if (this.url.indexOf(domain) > -1) {
            final Map<String, String> header = ReqInternet.in().getHeader(this.activity);
            String cookieStr;
            if (header.containsKey("Cookie")) {
                cookieStr = header.get("Cookie");
            }
            else {
                cookieStr = "";
            }
            // Each ";"-separated piece is set as its own cookie for that domain, and an empty
            // Cookie header still yields one empty piece.
            final String[] cookies = cookieStr.split(";");
            final CookieManager cookieManager = CookieManager.getInstance();
            for (int i = 0; i < cookies.length; ++i) {
                cookieManager.setCookie(domain, cookies[i]);
            }
            CookieSyncManager.getInstance().sync();
            LogManager.print(XHConf.log_tag_net, "d", "设置webview的cookie：" + cookieStr);
        }
        LogManager.print(XHConf.log_tag_net, "d", "------------------打开网页------------------\n" + this.url);
        this.activity.webView.loadUrl(this.url);
    }
}
