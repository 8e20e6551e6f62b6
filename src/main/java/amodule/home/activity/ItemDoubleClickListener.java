/*
 * Passes a double click on a home tab to refreshTabFragment, which acts only if the clicked tab is
 * the selected one.
 */
package amodule.home.activity;

import acore.widget.PagerSlidingTabStrip;

import android.view.View;

class ItemDoubleClickListener implements PagerSlidingTabStrip.OnItemDoubleClickListener {

    final HomeActivity activity;

    ItemDoubleClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDoubleClick(View view, int currentPosition) {
        activity.refreshTabFragment(currentPosition);
    }
}
