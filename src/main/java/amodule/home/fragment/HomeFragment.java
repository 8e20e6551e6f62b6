/*
 * Shows one plate's post list with pull-to-refresh and load-more, using the PlateData stored in
 * its arguments. onAttach takes the activity's LoadManager. onCreateView then inflates the views
 * and calls initLoad, which builds the adapter and handler and hands both click listeners to the
 * LoadManager. Every load goes through loadData and requestList, which send a GET carrying the
 * plate code, a timestamp and an action. HomeFragmentLoadCallback then fills dataList and updates
 * latestTime and oldestTime, which this class and the callback share. Arguments must be set with
 * setArgumentsToFragment, and the activity must supply the LoadManager, before the view is
 * created.
 */
package amodule.home.fragment;

import acore.base.activity.BaseActivity;
import acore.logic.load.LoadManager;
import acore.net.ReqInternet;
import acore.util.FileManager;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.FunnyApplication;
import amodule.home.activity.HomeActivity;
import amodule.home.adapter.HomeAdapter;
import amodule.home.data.PlateData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements HomeActivity.RefreshCallback {

    /**
     * Bundle key under which setArgumentsToFragment stores the PlateData and initData reads it
     * back.
     */
    public static final String PLATE_DATA_KEY = "plate_data";
    static final int loadTypeFirst = 0;    //初次加载
    static final int loadTypeRefresh = 1;  //下拉刷新
    static final int loadTypeMore = 2;     //加载更多
    /**
     * Handler message code that makes the handler callback refresh the adapter.
     */
    static final int msgNotifyData = 5;
    /**
     * Action "new" is sent with latestTime on first load and refresh, while "old" is sent with
     * oldestTime on load-more.
     */
    private final String actionNew = "new";
    private final String actionOld = "old";

    private View rootView;
    /** 刷新列表布局 */
    PtrClassicFrameLayout refreshLayout;
    /** 内容列表对象 */
    ListView listView;
    /** 内容适配器 */
    HomeAdapter adapter;
    /** loadManager */
    LoadManager loadManager;

    /** 消息处理 */
    Handler handler = null;
    /** 首页请求定制列表*/
    List<Map<String,String>> dataList = new ArrayList<>();
    /**
     * The first loadData call always takes the first-load path, whatever type it is given.
     */
    private boolean firstLoad = true;

    /**
     * Cleared on each new view and set once setLoading has run; the load click listener reads it
     * to choose load-more over first load.
     */
    boolean initialized = false;

    /**
     * Upper timestamp bound for action=new. It is restored from shared storage on first load and
     * updated by the callback from t_range max.
     */
    String latestTime = "";

    /**
     * Lower timestamp bound for action=old, set from t_range min on first load and on load-more.
     */
    String oldestTime = "";

    String plateCode = "";

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * 设置参数到fragment中
     * @param fragment fragment实例
     * @param plateData 板块数据
     * @return 返回设置参数之后的fragment
     */
    public static Fragment setArgumentsToFragment(Fragment fragment, PlateData plateData) {
        // A null fragment or plateData returns the fragment without arguments, but initData
        // requires them.
        if (null == fragment || plateData == null) {
            return fragment;
        }
        Bundle data = new Bundle();
        data.putSerializable(PLATE_DATA_KEY, plateData);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity){
            loadManager = ((BaseActivity) activity).getLoadManager();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // here.
        rootView = inflater.inflate(R.layout.a_home_fragment, null);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.home_refersh_layout);
        listView = (ListView) rootView.findViewById(R.id.home_list);

        // Reset so that each newly created view registers with the LoadManager again in initLoad.
        initialized = false;

        initLoad();

        return rootView;
    }

    private void initData() {
        // Precondition: the arguments hold a PlateData under PLATE_DATA_KEY.
        PlateData plateData = (PlateData) getArguments().getSerializable(PLATE_DATA_KEY);
        plateCode = plateData.getCode();
        //内容适配器
        adapter = new HomeAdapter(getActivity(), dataList, plateData.getName());
        // The Handler is created on the thread running onCreateView, so adapter notifications from
        // the load callback run on that looper.
        handler = new Handler(new HomeFragmentHandlerCallback(this));
    }

    /** 加载数据 */
    private void initLoad() {
        initData();

        if (!initialized) {
            // Passes the refresh layout, list and adapter to the LoadManager, together with the
            // load/more and refresh click listeners.
            loadManager.setLoading(refreshLayout, listView, adapter, true,
                    new HomeFragmentLoadClickListener(this),
                    new HomeFragmentRefreshClickListener(this));
            initialized = true;
        }
    }

    final void loadData(int type) {
        if (firstLoad) {
            firstLoad = false;
            // Seeds latestTime from the "timestamp" store under this plate's code, so the first
            // request continues from the last saved point.
            latestTime = FileManager.loadShared(getActivity(),
                    "timestamp", plateCode).toString();
            requestList(loadTypeFirst);
        } else {
            requestList(type);
        }
    }

    private void requestList(int loadType) {
        // Example: plate "936" on refresh builds tieListUrl +
        // "?code=936&t=<latestTime>&action=new".
        StringBuffer requestUrlSb = new StringBuffer(StringManager.tieListUrl);

        String action = (loadType == loadTypeFirst || loadType == loadTypeRefresh) ?
                actionNew : actionOld;

        String time = (loadType == loadTypeFirst || loadType == loadTypeRefresh) ?
                latestTime :oldestTime;

        requestUrlSb.append("?code=").append(plateCode).append("&");
        requestUrlSb.append("t=").append(time).append("&");
        requestUrlSb.append("action=").append(action);

        // The application context is used, and loadType travels with the callback so it knows how
        // to merge the reply.
        ReqInternet.in().doGet(requestUrlSb.toString(),
                new HomeFragmentLoadCallback(this, FunnyApplication.getInstance(), loadType));
    }

    /**
     * 1、图片宽度为屏幕宽度减去边距
     * 2、图片高度按比例缩放，长图的高度等于宽度
     * @param w 图片原始宽
     * @param h 图片原始高
     * @return 0 ：宽   1：高
     */
    int[] calculateImageSize(String w, String h) {
        int[] size = new int[2];
        // Float.parseFloat throws on null or non-numeric width or height text.
        float width = Float.parseFloat(w);
        float height = Float.parseFloat(h);
        // The display width is the screen width minus the dp_30 margin. Example: 1080px screen and
        // 90px margin give 990px. The application context is used, as a reply can arrive after the
        // fragment has left its activity.
        float winParentLayoutWidth = Tools.getWindowPx(FunnyApplication.getInstance()).widthPixels
                - Tools.getDimen(FunnyApplication.getInstance(), R.dimen.dp_30);
        // Example: a 500x400 image on a 990px display gives 400*990/500 = 792px height.
        float imgHeight = height * winParentLayoutWidth / width;
        size[0] = (int)winParentLayoutWidth;

        // The scaled pair has the same ratio as the original, so a 300x1200 image (ratio 4)
        // becomes 990x990 instead of 990x3960.
        if (isLongRatio(winParentLayoutWidth, imgHeight)) {
            size[1] = (int)winParentLayoutWidth;
        } else {
            size[1] = (int)imgHeight;
        }
        return size;
    }

    /**
     * Tests the raw server dimensions; the callback uses it to mark an image as "long".
     */
    final boolean isLongImage(String w, String h) {
        float width = Float.parseFloat(w);
        float height = Float.parseFloat(h);
        return isLongRatio(width, height);
    }

    private boolean isLongRatio(float width, float height) {
        // Long means height at least three times width, e.g. 300x900. A zero width with a positive
        // height gives infinity and so counts as long.
        return (height / width) >= 3;
    }

    /**
     * 获取map中key对应的json数据里的第一个map
     */
    Map<String, String> getFirstMap(Map<String, String> map, String key) {
        // An empty map is returned when the key is missing or its JSON list is empty, so callers
        // can call get without null checks.
        Map<String, String> valueMap = new HashMap<>();
        if (map != null && map.containsKey(key)) {
            List<Map<String, String>> list = StringManager.getListMapByJson(map.get(key));
            if (list.size() > 0) {
                valueMap = list.get(0);
            }
        }
        return valueMap;
    }

    @Override
    public void onRefresh() {
        // Both views are null until onCreateView has run, so the activity's refresh request does
        // nothing before that.
        if (null != listView) {
            listView.setSelection(0);
        }
        if (null != refreshLayout) {
            refreshLayout.autoRefresh(true);
        }
    }
}
