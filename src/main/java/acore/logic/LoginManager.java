package acore.logic;

import acore.util.FileManager;

import android.content.Context;
import android.text.TextUtils;

/**
 * 用户登录操作
 * 
 */
public class LoginManager {

	private static String ucode = "";// 用户code
	private static String uauth = ""; // 用户登录后返回的认证字符串

	/**
	 * 初始化ucode与uauth值
	 * 
	 * @param appContext APP CONTEXT
	 */
	public static void initLoginParams(Context appContext) {
		// Keeps both values or neither; a half-saved login counts as logged out.
		ucode = (String) FileManager.loadShared(appContext, "common", "ucode");
		uauth = (String) FileManager.loadShared(appContext, "common", "uauth");
		if (TextUtils.isEmpty(ucode) || TextUtils.isEmpty(uauth)) {
			ucode = "";
			uauth = "";
		}
	}

	/**
	 * 获取用户code
	 * 
	 * @param appContext APP CONTEXT
	 * @return the ucode
	 */
	public static String getUcode(Context appContext) {
		// Lazily reloads from storage when the cache is empty, so a value saved elsewhere is
		// picked up, and may still return null if nothing is stored.
		if (TextUtils.isEmpty(ucode)) {
			ucode = (String) FileManager.loadShared(appContext, "common", "ucode");
		}
		return ucode;
	}

	/**
	 * 获得用户认证字符串Uauth
	 * 
	 * @param appContext APP CONTEXT
	 * @return the uauth
	 */
	public static String getUauth(Context appContext) {
		if (TextUtils.isEmpty(uauth)) {
			uauth = (String) FileManager.loadShared(appContext, "common", "uauth");
		}
		return uauth;
	}

	/**
	 * 是否已经登录
	 * 
	 * @return
	 */
	public static boolean isLogin() {
		// Reads only the cached fields, with no reload, so it reflects state only after
		// initLoginParams or a save.
		return !TextUtils.isEmpty(ucode) && !TextUtils.isEmpty(uauth);
	}

	/**
	 * 设置用戶的ucode
	 * 
	 * @param appContext APP CONTEXT
	 * @param ucode      the ucode to set
	 */
	public static void saveUcode(Context appContext, String ucode) {
		LoginManager.ucode = ucode;
		FileManager.saveShared(appContext, "common", "ucode", ucode);
	}

	/**
	 * 设置用戶的uauth
	 * 
	 * @param appContext APP CONTEXT
	 * @param uauth      the uauth to set
	 */
	public static void saveUauth(Context appContext, String uauth) {
		LoginManager.uauth = uauth;
		FileManager.saveShared(appContext, "common", "uauth", uauth);
	}

	/**
	 * 退出登录,清理用户相关信息
	 */
	public static void logout(Context appContext) {
		// The cache and the stored values are cleared together so the getters cannot reload the
		// old credentials.
		ucode = "";
		uauth = "";
		FileManager.delShared(appContext, "common", "ucode");
		FileManager.delShared(appContext, "common", "uauth");
	}
}
