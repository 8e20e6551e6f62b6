package obtarel.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that counts the open web pages: each counted view adds one until it leaves its window.
 */
public class XHWebView extends WebView {
	/**
	 * Shared by all instances: it counts the counted views that are still attached.
	 */
	private static int webViewNum = 0;
	private boolean counted = false;

	public XHWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void upWebViewNum() {
		webViewNum++;
		counted = true;
	}

	public int getWebViewNum() {
		return webViewNum;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// counted stops a second decrement if the view is detached again.
		if (counted) {
			webViewNum--;
			counted = false;
		}
	}
}
