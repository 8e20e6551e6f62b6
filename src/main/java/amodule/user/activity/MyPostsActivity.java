/*
 * Shows the current user's posts in a pull-to-refresh list with paging. initList hands the refresh
 * layout, list, adapter and two listeners to loadManager. loadPosts moves to the next page and
 * requests it, or restarts from page one and clears the list when refreshing, and passes the
 * refresh flag on to MyPostsListCallback. The image-size and map helpers are package-visible for
 * the adapter and callback classes. When the publish screen returns publishResultCode for
 * publishRequestCode, the list reloads from the start.
 */
package amodule.user.activity;

import acore.base.activity.BaseActivity;
import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.FunnyApplication;
import amodule.user.adapter.MyPostAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPostsActivity extends BaseActivity {
	PtrClassicFrameLayout refreshLayout;
	ListView postList;
	/**
	 * Request code for the publish screen. The public result code is what that screen must return
	 * to trigger a reload.
	 */
	static final int publishRequestCode = 100;
	public static final int publishResultCode = 101;
	MyPostAdapter adapter;
	/**
	 * The same list instance is given to the adapter, so clearing or filling it here changes what
	 * the adapter shows.
	 */
	List<Map<String, String>> posts = new ArrayList<>();
	boolean dataLoaded = false;
	int page = 0;
	int pageCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_topbar, R.layout.a_mine_my_post);
		initViews();
		initList();
		XHClick.mapStat(this, MineActivity.statCategory, "我的帖子", "展示次数");
	}

	private void initViews() {
		topBar.setTitleText("朕的帖子");
		topBar.setBackClick(getBackClickListener());
		topBar.addFeatureImageView("image_publish", R.drawable.top_bar_pulish_post, new MyPostsPublishClickListener(this));
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mine_my_post_refersh_layout);
		postList = (ListView) findViewById(R.id.mine_my_post_list);
	}

	private void initList() {
		loadManager.setTextNoData("你这家伙太懒了，分享点笑料吧");
		adapter = new MyPostAdapter(this, posts);
		// Registers the list with the load manager once; the load and refresh listeners drive
		// paging through loadPosts.
		if (!dataLoaded) {
			loadManager.setLoading(refreshLayout, postList, adapter, true, new MyPostsLoadClickListener(this), new MyPostsRefreshClickListener(this));
			dataLoaded = true;
		}
	}

	/**
	 * page counts from one. Two calls with false request pages 1 and 2. A call with true resets to
	 * 0, clears posts, then requests page 1. The list is cleared before the response arrives.
	 */
	final void loadPosts(boolean needRefresh) {
		if (needRefresh) {
			page = 0;
			posts.clear();
		}
		page++;
		ReqInternet.in().doGet(StringManager.userTieListUrl + "?page=" + page, new MyPostsListCallback(this, FunnyApplication.getInstance(), needRefresh));
	}

	/**
	 * Width is the window width minus dp_30, and height keeps the image's aspect ratio. For
	 * example, with a 990px width, a 500x250 image gives 990x495, while a 300x1200 image (ratio 4)
	 * is long and is capped to 990x990. Non-numeric strings make Float.parseFloat throw.
	 */
	int[] computeImageSize(String w, String h) {
		int[] imageSize = new int[2];
		float imageWidth = Float.parseFloat(w);
		float imageHeight = Float.parseFloat(h);
		float windowWidth = Tools.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.dp_30);
		float computeWidth = windowWidth;
		float computeHeight = (imageHeight * windowWidth / imageWidth);
		imageSize[0] = (int) computeWidth;
		if (isLongImage(computeWidth, computeHeight)) {
			imageSize[1] = (int) computeWidth;
		} else {
			imageSize[1] = (int) computeHeight;
		}
		return imageSize;
	}

	final boolean isLongImage(String w, String h) {
		float imageWidth = Float.parseFloat(w);
		float imageHeight = Float.parseFloat(h);
		return isLongImage(imageWidth, imageHeight);
	}

	/**
	 * The ratio is height over width. Exactly 3 counts as long, so 100x300 is long and 100x299 is
	 * not.
	 */
	private boolean isLongImage(float imageWidth, float imageHeight) {
		float rate = imageHeight / imageWidth;
		if (rate >= 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns an empty map, never null, when rootMap is null, the key is absent, or the parsed
	 * JSON list is empty. Otherwise it returns only the first element.
	 */
	Map<String, String> extractFirstMap(Map<String, String> rootMap, String key) {
		Map<String, String> firstMap = new HashMap<>();
		if (rootMap != null && rootMap.containsKey(key)) {
			String mapJson = rootMap.get(key);
			List<Map<String, String>> maps = StringManager.getListMapByJson(mapJson);
			if (maps.size() > 0) {
				firstMap = maps.get(0);
			}
		}
		return firstMap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so a publish screen closed without publishing leaves the list
		// untouched.
		if (requestCode == publishRequestCode && resultCode == publishResultCode) {
			loadPosts(true);
		}
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyPostsActivity.class);
		context.startActivity(intent);
	}
}
