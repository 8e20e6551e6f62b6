/*
 * Static helpers that wire a grid or list so that scrolling near its end fires the footer button's
 * click listener as a load-more request. Each overload installs a scroll listener. The
 * pull-to-refresh overload also attaches a PtrRefreshHandler that calls the refresh listener.
 */
package acore.logic.load;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/** 自动加载逻辑 */
public class AutoLoadMore {

	/** 设置GridView滚动触发加载逻辑 */
	public static void setAutoMoreListen(GridView gridView, Button footerButton, View.OnClickListener footerListener){
		// Unlike the ListView overloads, this one adds no footer view; the grid listener uses the
		// button as given.
		gridView.setOnScrollListener(new GridAutoLoadListener(gridView, footerButton, footerListener));
	}

	public static void setAutoMoreListen(ListView listView, Button footerButton, View.OnClickListener footerListener){
		listView.addFooterView(footerButton);
		listView.setOnScrollListener(new ListAutoLoadListener(listView, footerButton, footerListener));
	}

	public static void setAutoMoreListen(PtrClassicFrameLayout ptrFrame, ListView listView, Button footerButton, View.OnClickListener footerListener,View.OnClickListener refeshListener){
                // The footer is optional in this overload, and only a non-null button is added to
                // the list.
                if(footerButton != null){
                    listView.addFooterView(footerButton);
                }

		// The handler checks pull-down against this listView, so the list must be the scrolling
		// content inside ptrFrame.
		ptrFrame.setPtrHandler(new PtrRefreshHandler(refeshListener,listView));

		listView.setOnScrollListener(new LoadMoreScrollListener(listView, footerButton, footerListener));
	}
}
