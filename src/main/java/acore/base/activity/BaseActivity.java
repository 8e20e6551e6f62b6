/*
 * Base activity that reports lifecycle events to analytics and push, builds the window with or
 * without a custom title bar, and attaches a LoadManager to the layout root; on resume it may
 * close itself through the shared FunnyApplication.closeLevel.
 */
package acore.base.activity;

import acore.logic.load.LoadManager;
import acore.widget.TopBar;

import amodule.FunnyApplication;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import athird.push.Manager;

import com.umeng.analytics.MobclickAgent;
import com.melvabex.funny.R;

/**
 * 项目中activity的基础类
 *
 */
@TargetApi(11)
public class BaseActivity extends FragmentActivity {
    public TopBar topBar;//页面标题，有此需求的页面使用

    public LoadManager loadManager;//页面加载需要，获得默认的LoadManager对象，一个页面中只有一个
    protected int backLevel = 1;//从哪个临界值返回
    protected ViewGroup contentView = null;// 整个布局内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Manager.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 达到全局返回级别时继续返回，否则重置该级别
        if (backLevel >= FunnyApplication.closeLevel) {
            onBackPressed();
        } else {
            FunnyApplication.closeLevel = 1000;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Manager.onActivityStoped(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the one that created the
        // activity.
        setIntent(intent);
    }

    /**
     * 不带自定义标题栏设置布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // 0 means no custom title bar, so the window gets FEATURE_NO_TITLE.
        setContentView(0, layoutResID);
    }

    /**
     * @param layoutId 布局框架资源id
     * @param icoId    自定义标题栏的布局资源id，大于0时使用
     *                 设置content布局的方式
     */
    public void setContentView(int icoId, int layoutId) {
        // The feature must be requested before super.setContentView adds content, or the platform
        // rejects it.
        requestWindowFeature(icoId > 0 ? Window.FEATURE_CUSTOM_TITLE : Window.FEATURE_NO_TITLE);
        super.setContentView(layoutId);

        if (icoId > 0) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, icoId);
            topBar = (TopBar) findViewById(R.id.topbar);
        }

        // The first child of android.R.id.content is the inflated layout root; a LoadManager is
        // only created when that root is a RelativeLayout.
        contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentView instanceof RelativeLayout) {
            loadManager = new LoadManager(this, (RelativeLayout) contentView);
        }
    }

    /**
     * 设置返回按钮事件
     */
    public View.OnClickListener getBackClickListener() {
        return new BackClickListener(this);
    }

    /**
     * 获取本activity的loadManager
     */
    public LoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * 获得本activity的topbar
     */
    public TopBar getTopBar() {
        return topBar;
    }

}
