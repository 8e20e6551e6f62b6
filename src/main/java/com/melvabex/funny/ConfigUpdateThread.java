/*
 * Worker thread that asks Umeng's MobclickAgent to refresh online configuration, using the
 * application context of the WelcomeActivity it receives.
 */
package com.melvabex.funny;

import com.umeng.analytics.MobclickAgent;

class ConfigUpdateThread extends Thread {
    final WelcomeActivity activity;

    ConfigUpdateThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        MobclickAgent.updateOnlineConfig(activity.getApplicationContext());//友盟在线参数
    }
}
