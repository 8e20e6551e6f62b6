/*
 * Splash screen that shows a welcome image, requests a token, records the launch time and
 * refreshes Umeng online parameters, then moves on after a delay or a tap. The delayed runnable,
 * the click handler and the countdown all call navigateNext. navigateNext uses isForwarded so only
 * the first caller starts the next screen. Which screen comes next depends on whether a sex choice
 * was saved in shared preferences.
 */
package com.melvabex.funny;

import acore.base.activity.BaseActivity;
import acore.logic.load.LoadManager;
import acore.util.FileManager;

import amodule.FunnyApplication;
import amodule.MainActivity;
import amodule.other.FirstSelectSex;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WelcomeActivity extends BaseActivity implements View.OnClickListener{

    /**广告相关*/
    private long 								mForwardingDelay=3000;//广告等待展示时间
    private TextView 							mAdSkip;

    /**
     * Set by navigateNext on its first call. The delayed runnable and clicks both run on the main
     * thread, so this plain flag is enough to stop a second navigation.
     */
    private boolean isForwarded = false;//是否已经跳转过

    private ImageView mShowImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0, R.layout.a_welcome);

        MobclickAgent.updateOnlineConfig(getApplicationContext());//友盟在线参数

        initView();
        initData();//加载数据

        // The Handler is created on the main thread. After mForwardingDelay (3000 ms),
        // DelayedNavigation calls navigateNext there, which does nothing if a tap already
        // navigated.
        new Handler().postDelayed(new DelayedNavigation(this), mForwardingDelay);//定时器跳转
    }

    private void initView() {
        mAdSkip = (TextView) findViewById(R.id.welcome_ad_skip);//跳过

        mShowImg = (ImageView) findViewById(R.id.welcome_image);//显示的图片

        // Loads the bundled welcome drawable with disk caching turned off.
        Glide.with(this).load(R.drawable.welcome).diskCacheStrategy(DiskCacheStrategy.NONE).into(mShowImg);
        //设置点击事件
        mAdSkip.setOnClickListener(this);
        mShowImg.setOnClickListener(this);
        findViewById(R.id.iv_welcome).setOnClickListener(this);
    }

    private void initData() {
        LoadManager.getToken(new TokenCallback(this, FunnyApplication.getInstance()));
        // Stores the current epoch milliseconds as a string under appInfo/startTime.
        FileManager.saveShared(FunnyApplication.getInstance(), "appInfo", "startTime", System.currentTimeMillis() + "");//保存启动时间
        startConfigThread();
    }

    //处理一些配置信息
    private void startConfigThread() {
        ConfigUpdateThread thread = new ConfigUpdateThread(this);
        thread.start();
    }

    /**点击跳转倒计时*/
    class SkipCountdown extends CountDownTimer {

        public SkipCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 1999 ms remaining gives currentSecond 1.
            int currentSecond = (int) (millisUntilFinished / 1000);
            mAdSkip.setText("跳过" + currentSecond);
            // Leaves early only at one second left and only while the skip label is hidden. It
            // hides the ad layout, navigates if nothing has yet, and cancels so onFinish is not
            // reached.
            if (currentSecond == 1 && mAdSkip.getVisibility() == View.GONE){
                if (!isForwarded) {
                    findViewById(R.id.welcome_ad_layout).setVisibility(View.GONE);
                    navigateNext();
                }
                cancel();
            }
        }
        @Override
        public void onFinish() {
            // Reached only if the timer was not cancelled. navigateNext's flag keeps it from
            // opening a second screen.
            mAdSkip.setText("跳过" + 0);
            navigateNext();
        }
    }

    final void navigateNext() {
        if (!isForwarded) {
            isForwarded = true;

            // An empty or null saved value means no choice was recorded, so the first-run sex
            // selection screen opens instead of the main screen.
            String select=(String) FileManager.loadShared(this, "appInfo", "sexSelect");
            if( TextUtils.isEmpty(select)){
                FirstSelectSex.startActivity(this);
            }else{
                MainActivity.startActivity(this);
            }
            // Removes the welcome screen so going back does not return to it.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // All three ids fall through to the same navigateNext call, and other ids are ignored.
        switch (v.getId()) {
            case R.id.welcome_ad_skip://点击跳过文字
            case R.id.welcome_image://点击图片
            case R.id.iv_welcome://点击图片

                navigateNext();
                break;
        }
    }
}
