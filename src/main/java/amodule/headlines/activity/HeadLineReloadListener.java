/*
 * On click, asks the headline activity to load the news tops URL with loaded set to true, which
 * skips the view count check in selfLoadUrl.
 */
package amodule.headlines.activity;

import acore.util.StringManager;

import android.view.View;

class HeadLineReloadListener implements View.OnClickListener {

    final HeadLineActivity activity;

    HeadLineReloadListener(HeadLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selfLoadUrl(StringManager.replaceUrl(StringManager.newsTopsUrl), true);
    }
}
