/*
 * Refresh click handler that calls loadData with the refresh type. The first loadData call still
 * runs as a first load and clears the list.
 */
package amodule.home.fragment;

import android.view.View;

class HomeFragmentRefreshClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeFragmentRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 1：下拉刷新（自动刷新也是，初次加载会清空列表）
        fragment.loadData(HomeFragment.loadTypeRefresh);
    }
}
