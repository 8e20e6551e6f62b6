/*
 * Handles pull-to-refresh for WebActivity by reloading its web view.
 */
package obtarel.web;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final WebActivity activity;
    
    RefreshHandler(final WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
        this.activity.webView.reload();
        // The refresh indicator is closed after a fixed 500 ms, whether or not the reload has
        // finished, and the Handler posts the task to the looper of the calling thread.
        new Handler().postDelayed(new RefreshCompleteTask(this), 500L);
    }
    
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout ptrFrameLayout, final View content, final View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }
}
