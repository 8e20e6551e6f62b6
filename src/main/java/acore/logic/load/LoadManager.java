/*
 * Coordinates the loading UI for a page. A LoadProgressManager shows the progress bar and fail bar
 * on the root layout, a LoadMoreManager supplies the footer button for each list, and callers
 * report each finished load through changeMoreBtn or loadOver. Both setLoading variants put a
 * RetryClickListener on the fail bar and start the first load at once with a null view. The token
 * fields and getToken are static and shared by all instances.
 */
package acore.logic.load;

import acore.net.InternetCallback;
import acore.net.ReqInternet;
import acore.util.StringManager;

import amodule.FunnyApplication;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import xh.windowview.XhLoadingDialog;

/** 页面加载：进度、失败重试、列表加载更多、token */
public class LoadManager {
    public static String token = "";
    public static int tokenRetryCount = 0;
    /** 列表每页条数 */
    public static int pageSize = 10;

    public String noNewDataText = "暂无新内容，稍后再来看看吧";
    public LoadMoreManager loadMoreManager;
    /**
     * Shown in the footer when a first load or refresh returns no rows; replaced through
     * setTextNoData.
     */
    private String textNoData = "暂无数据";
    private final Context context;
    private final LoadProgressManager progressManager;
    /**
     * Only the most recent dialog from startProgress is kept here.
     */
    private XhLoadingDialog loadingDialog;

    public LoadManager(Context context, RelativeLayout root) {
        this.context = context;
        progressManager = new LoadProgressManager(context, root);
        loadMoreManager = new LoadMoreManager(context);
    }

    /** 获取token(TokenCheckCallback失败时重试)，结束后交给callback，callback可为null */
    public static void getToken(InternetCallback callback) {
        // Wraps the caller's callback in a TokenCheckCallback built on the application instance
        // rather than on this page's context.
        ReqInternet.in().doGet(StringManager.tokenUrl, new TokenCheckCallback(FunnyApplication.getInstance(), callback));
    }

    /** 显示进度并立即加载；点击失败条时先重新获取token再加载 */
    public void setLoading(View.OnClickListener loadListener) {
        // Hides an earlier fail bar first, so only the progress bar is visible while this load
        // runs.
        progressManager.hideLoadFailBar();
        progressManager.showProgressBar();
        progressManager.setFailClickListener(new RetryClickListener(this, loadListener));
        // Passes null as the view, so loadListener must not rely on its argument.
        loadListener.onClick(null);
    }

    /**
     * 列表加载：页脚加载更多、滚动自动加载、下拉刷新，并立即执行首次加载
     * @param loadListener 首次加载及加载更多
     * @param refreshListener 下拉刷新
     */
    public void setLoading(PtrClassicFrameLayout refreshLayout, ListView listView, BaseAdapter adapter, boolean showProgress,
                           View.OnClickListener loadListener, View.OnClickListener refreshListener) {
        // Registers a new footer button for this list; calling again for the same ListView
        // replaces the earlier button in the map.
        Button moreBtn = loadMoreManager.newLoadMoreBtn(listView);
        LoadMoreClickListener moreListener = new LoadMoreClickListener(moreBtn, loadListener);
        moreBtn.setOnClickListener(moreListener);
        // AutoLoadMore gets the wrapping listener, so loads started by scrolling also switch the
        // footer to its loading state.
        AutoLoadMore.setAutoMoreListen(refreshLayout, listView, moreBtn, moreListener, refreshListener);
        listView.setAdapter(adapter);
        if (showProgress) {
            progressManager.showProgressBar();
        }
        // Retrying from the fail bar goes through moreListener, so the footer shows its loading
        // text again.
        progressManager.setFailClickListener(new RetryClickListener(this, moreListener));
        // The first load runs immediately with a null view.
        moreListener.onClick(null);
    }

    /**
     * 一次列表加载结束后设置页脚
     * @param everyPage 每页条数，gotCount不足一页时没有更多
     * @param first 是否首次加载或刷新，失败时显示失败条
     */
    public void changeMoreBtn(ListView listView, int flag, int everyPage, int gotCount, int nowPage, boolean first) {
        loadOver(flag, nowPage, first);
        Button moreBtn = loadMoreManager.getLoadMoreBtn(listView);
        if (flag >= 50) {
            // Example: everyPage 10 and gotCount 10 keeps the button enabled; gotCount 7 disables
            // it with "no more" text; gotCount 0 on a first load shows textNoData instead.
            boolean hasMore = gotCount > 0 && gotCount >= everyPage;
            moreBtn.setEnabled(hasMore);
            moreBtn.setText(hasMore ? "点击加载更多" : (first && gotCount == 0 ? textNoData : "没有更多了"));
        } else {
            // Any flag below 50 leaves the footer enabled, so tapping it repeats the same load.
            moreBtn.setEnabled(true);
            moreBtn.setText("加载失败，点击重试");
        }
    }

    /** 加载结束：隐藏进度，首次加载失败时显示失败条 */
    public void loadOver(int flag, int nowPage, boolean first) {
        progressManager.hideProgressBar();
        // When a load that is not the first ends with a flag below 50, the fail bar is left as it
        // was and only the footer reports the failure.
        if (flag >= 50) {
            progressManager.hideLoadFailBar();
        } else if (first) {
            progressManager.showLoadFailBar();
        }
    }

    public void setTextNoData(String text) {
        textNoData = text;
    }

    public boolean isShowingLoadFaildBar() {
        return progressManager.isShowingLoadFailBar();
    }

    public void hideLoadFaildBar() {
        progressManager.hideLoadFailBar();
    }

    public void showProgressBar() {
        progressManager.showProgressBar();
    }

    public void hideProgressBar() {
        progressManager.hideProgressBar();
    }

    public void showProgressShadow() {
        progressManager.showProgressShadow();
    }

    /** 弹出加载对话框 */
    public void startProgress(String message) {
        // Each call creates a new dialog and overwrites the field, so dismissProgress cancels only
        // the most recent one.
        loadingDialog = new XhLoadingDialog(context);
        loadingDialog.setTitle(message);
        loadingDialog.show();
    }

    public void dismissProgress() {
        // Does nothing if startProgress was never called.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }
}
