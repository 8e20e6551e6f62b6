package amodule.home.fragment;

import android.view.View;

class HomeFragmentRefreshClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeFragmentRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0：初次加载，1：下拉刷新
        fragment.loadData(fragment.refreshLayout.isAutoRefresh() ? 0 : 1);
    }
}
