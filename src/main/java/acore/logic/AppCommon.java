/*
 * Starts the fetch of common app data; AppDataCallback stores the response or falls back to the
 * bundled copy.
 */
package acore.logic;

import acore.net.ReqInternet;
import acore.util.StringManager;

import android.content.Context;

/**
 * app所需的一些初始化
 *
 */
public class AppCommon {

	/**
	 * 获取软件必须要的一些初始化数据
	 * 
	 */
	public static void getCommonData(Context appContext) {
		ReqInternet.in().doGet(StringManager.dicCommonUrl, new AppDataCallback(appContext, appContext));
	}
}
