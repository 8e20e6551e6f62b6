/*
 * Load/more click handler: it asks for a first load until initLoad has marked the fragment
 * initialized, and for load-more after that.
 */
package amodule.home.fragment;

import android.view.View;

class HomeFragmentLoadClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentLoadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 2：加载更多，0：初次加载
        fragment.loadData(fragment.initialized ? HomeFragment.loadTypeMore : HomeFragment.loadTypeFirst);
    }
}
