/*
 * Drives pull-to-refresh for the headline page: a pull starts only when the web view itself can be
 * pulled down, not the content view the frame passes in. A refresh scrolls to the top and reloads.
 */
package amodule.headlines.activity;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HeadLineRefreshHandler implements PtrHandler {

    final HeadLineActivity activity;

    HeadLineRefreshHandler(HeadLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.webView.scrollTo(0, 0);
        activity.webView.reload();
        // The header closes on a fixed 500 ms timer, not when the reload finishes.
        new Handler().postDelayed(new HeadLineRefreshCompleteTask(this),
                500L);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                activity.webView, header);
    }
}
