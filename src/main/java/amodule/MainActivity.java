/*
 * Hosts three tab pages as embedded activities. A click on a bottom item, or an intent with a
 * "tab" extra, starts that page through the local activity manager and swaps its window into the
 * content area. Each page registers itself in tabActivities, which this activity uses to refresh
 * the shown page on a repeat click and to hand it activity results. A static instance lets pages
 * and other screens reach the host.
 */
package amodule;

import acore.base.activity.MainBaseActivity;
import acore.util.Tools;

import amodule.headlines.activity.HeadLineActivity;
import amodule.home.activity.HomeActivity;
import amodule.user.activity.MineActivity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.funny.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面：底栏三个tab（趣味、头条、我的），各tab页面是用LocalActivityManager嵌入的Activity
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener {
    private static MainActivity instance;
    /**
     * Filled by MainBaseActivity.onCreate with each tab page under its tabIndex.
     */
    public Map<Integer, MainBaseActivity> tabActivities = new HashMap<>();

    /**
     * The four arrays are parallel: index 0 is HomeActivity, 1 is HeadLineActivity and 2 is
     * MineActivity, and setCurrentTab relies on that order.
     */
    private final Class<?>[] tabClasses = {HomeActivity.class, HeadLineActivity.class, MineActivity.class};
    private final int[] tabIds = {R.id.main_funny, R.id.main_headline, R.id.main_mine};
    private final int[] tabImgs = {R.drawable.bg_navigation_interesting, R.drawable.bg_navigation_headline, R.drawable.bg_navigation_mine};
    private final String[] tabNames = {"趣味", "头条", "我的"};
    private ViewGroup tabContent;
    /**
     * -1 means no tab is shown yet, so the first setCurrentTab call in onCreate never returns
     * early.
     */
    private int currentTab = -1;
    /**
     * Starting at 0 makes the first back press always fall outside the two-second window.
     */
    private long exitTime = 0;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any tab page is created: MainBaseActivity.onCreate reads it.
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a_main);
        tabContent = (ViewGroup) findViewById(R.id.mian_tabhost);
        for (int i = 0; i < tabIds.length; i++) {
            View item = findViewById(tabIds[i]);
            ((ImageView) item.findViewById(R.id.navigation_item_img)).setImageResource(tabImgs[i]);
            ((TextView) item.findViewById(R.id.navigation_item_text)).setText(tabNames[i]);
            item.setOnClickListener(this);
        }
        // The "tab" extra must be 0, 1 or 2; any other value makes tabClasses[index] throw
        // ArrayIndexOutOfBoundsException.
        setCurrentTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falling back to currentTab means an intent without the extra leaves the shown tab as it
        // is.
        setCurrentTab(intent.getIntExtra("tab", currentTab));
    }

    private void setCurrentTab(int index) {
        if (index == currentTab) {
            return;
        }
        // The tab index as a string is the page's id in the local activity manager, and the
        // returned window's decor view is what gets shown.
        Window window = getLocalActivityManager().startActivity(String.valueOf(index), new Intent(this, tabClasses[index]));
        // Only one page view is in the container at a time.
        tabContent.removeAllViews();
        tabContent.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                // 再次点击当前tab刷新该页面
                if (i == currentTab) {
                    tabActivities.get(i).refresh();
                } else {
                    setCurrentTab(i);
                }
            }
        }
    }

    /**
     * 退出：twice 为 true 时需在2秒内再按一次返回键
     */
    public void doExit(Activity act, boolean twice) {
        // With twice, a press at 10000 ms after one at 8500 ms is 1500 ms apart and finishes; a
        // press 2500 ms apart shows the toast again and restarts the window.
        if (twice && System.currentTimeMillis() - exitTime > 2000) {
            Tools.showToast(act, "再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        doExit(this, true);
    }

    /**
     * Results of activities started through getParent() by a tab page go to the shown tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        tabActivities.get(currentTab).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes any screens above an existing MainActivity and
        // delivers the intent to onNewIntent instead of creating a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }
}
