/*
 * Sets the WebView's layout to the full screen width and to a height given in dp. Nothing happens
 * if the activity or the WebView is null.
 */
package obtarel.web.tools;

import android.widget.RelativeLayout;

class ResizeTask implements Runnable {
    final JsAppCommon common;
    private final float subHeight;

    ResizeTask(JsAppCommon common, float subHeight) {
        this.common = common;
        this.subHeight = subHeight;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void run() {
        if (common.activity != null 
          && common.webView != null) {
            // Height in pixels is dp times density, truncated; for example 200 dp at density 2.5
            // gives 500 px.
            common.webView.setLayoutParams(new RelativeLayout.LayoutParams(common.activity.getResources().getDisplayMetrics().widthPixels, (int)(subHeight * common.activity.getResources().getDisplayMetrics().density)));
        }
    }
}
