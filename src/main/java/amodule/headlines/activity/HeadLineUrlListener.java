/*
 * Opens each URL passed to WebviewManager's override hook in a separate WebActivity, with the
 * address under the "url" extra.
 */
package amodule.headlines.activity;

import android.content.Intent;

import obtarel.web.WebActivity;
import obtarel.web.tools.WebviewManager;

/**
 * 替换网页加载监听器
 */
class HeadLineUrlListener implements WebviewManager.OverrideUrlLoading {

	final HeadLineActivity activity;

	HeadLineUrlListener(HeadLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void shouldOverrideUrlLoading(String url) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
