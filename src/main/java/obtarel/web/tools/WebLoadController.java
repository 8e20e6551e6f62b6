package obtarel.web.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import obtarel.web.view.XHWebView;

import java.util.Timer;

/**
 * Follows a page load: ends the loading state when the page finishes (or after a timeout), runs the
 * page's "doJs" action, and hands link taps to the manager's OverrideUrlLoading when one is set.
 */
class WebLoadController extends WebViewClient {
	private static final long LOAD_TIMEOUT = 10000;
	final WebviewManager manager;
	final Handler handler = new Handler();

	WebLoadController(WebviewManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the link itself.
		if (manager.overrideUrlLoading == null) {
			return false;
		}
		manager.overrideUrlLoading.shouldOverrideUrlLoading(url);
		// Returning true means the WebView does not load the url; the callback handles it.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		manager.finished = false;
		// A new daemon Timer for each page start, so it doesn't keep the process alive. The task
		// runs after LOAD_TIMEOUT (10 s).
		new Timer(true).schedule(new LoadProgressTimerTask(this, (XHWebView) view), LOAD_TIMEOUT);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		manager.finished = true;
		manager.loadManager.loadOver(50, 1, true);
		if (!TextUtils.isEmpty(JSAction.actionTag)) {
			// The script in JSAction.actionTag runs after every finished page while it is
			// non-empty. Its result is ignored.
			view.evaluateJavascript(JSAction.actionTag, null);
		}
	}
}
