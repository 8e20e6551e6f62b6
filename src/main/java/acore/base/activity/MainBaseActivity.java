/*
 * Base for the bottom-tab pages: each registers itself in MainActivity's tabActivities under
 * tabIndex and hands back presses to MainActivity.doExit instead of finishing.
 */
package acore.base.activity;

import amodule.MainActivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;

/**
 * 底栏menu点击后跳转的页面都需要继承本类
 * 主要是为了记录新增bar的index
 *
 */
@TargetApi(11)
public abstract class MainBaseActivity extends BaseActivity {

    protected int tabIndex = 0;// 记录tabActivity位置

    /**
     * 记录Activity在tabActivity中的位置
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabIndex is read right after super.onCreate, so a subclass must assign it before calling
        // super.onCreate, or the page is stored under 0.
        super.onCreate(savedInstanceState);
        MainActivity.getInstance().tabActivities.put(tabIndex, this);
    }

    /**
     * 退出当前的Activity
     */
    @Override
    public void onBackPressed() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().doExit(this, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 页面数据刷新的回调方法
     */
    public abstract void refresh();
}
