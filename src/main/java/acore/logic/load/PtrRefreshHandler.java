/*
 * Pull-to-refresh handler that lets the frame start a refresh only when the given list is at its
 * top, then runs the supplied refresh listener.
 */
package acore.logic.load;

import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** 用于刷新 */
class PtrRefreshHandler implements PtrHandler {
    private final View.OnClickListener refreshListener;
    private final ListView listView;

    PtrRefreshHandler(View.OnClickListener refreshListener, ListView listView){
        this.refreshListener = refreshListener;
        this.listView = listView;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The listener receives a null view, so its code must not depend on its argument.
        refreshListener.onClick(null);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View footView) {
        // The check uses the stored list rather than the frame's contentView, so pull-down is
        // judged by the list's own scroll position.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, footView);
    }
}
