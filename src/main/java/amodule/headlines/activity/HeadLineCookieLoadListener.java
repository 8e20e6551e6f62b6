package amodule.headlines.activity;

import acore.net.ReqInternet;
import acore.net.XHConf;
import acore.util.LogManager;
import acore.util.StringManager;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Map;

class HeadLineCookieLoadListener implements View.OnClickListener {

    private final String url;

    final HeadLineActivity activity;

    HeadLineCookieLoadListener(HeadLineActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The host is taken from wwwBaseUrl with the prefix, a scheme left by a host without that
        // prefix, and every "/" removed, so any path in that URL is joined onto the host.
        String host = StringManager.wwwBaseUrl.replace(StringManager.wwwPrefix,
                "").replace("http://", "").replace("/", "");
        // Cookies are copied only when the URL contains that host, so other sites never get the
        // app's request cookies.
        if (url.indexOf(host) > -1) {
            Map<String, String> headers = ReqInternet.in()
                    .getHeader(activity);
            // When there is no Cookie header, an empty string splits into one empty entry, and
            // that entry is still set.
            String cookieStr = "";
            if (headers.containsKey("Cookie")) {
                cookieStr = headers.get("Cookie");
            }
            String[] cookies = cookieStr.split(";");
			/*同步cookie到webview.*/
            CookieManager cookieManager = CookieManager.getInstance();
            for (int i = 0; i < cookies.length; i++)
                cookieManager.setCookie(host, cookies[i]);
            // sync() flushes the cookies to the web view's store before loadUrl, so the first
            // request already carries them.
            CookieSyncManager.getInstance().sync();
            LogManager.print(XHConf.log_tag_net, "d", "设置webview的cookie");
        }
        LogManager.print(XHConf.log_tag_net, "d", "------------------打开网页------------------" + "\n" + url);
        activity.webView.loadUrl(url);
    }
}
