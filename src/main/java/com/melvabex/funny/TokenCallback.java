/*
 * Network callback for the token request that WelcomeActivity starts. When loading finishes, it
 * ignores the flag, URL and result, and fetches common data through AppCommon with the application
 * instance.
 */
package com.melvabex.funny;

import acore.logic.AppCommon;
import acore.net.InternetCallback;

import amodule.FunnyApplication;

import android.content.Context;

class TokenCallback extends InternetCallback {
    final WelcomeActivity activity;

    TokenCallback(WelcomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void loaded(int flag, String url, Object obj) {
        AppCommon.getCommonData(FunnyApplication.getInstance());//获取一些公共数据
    }


}
