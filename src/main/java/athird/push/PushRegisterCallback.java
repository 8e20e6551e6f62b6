/*
 * Logs push registration results at info level: the token passed as data on success, or the error
 * code and message on failure.
 */
package athird.push;

import acore.util.LogManager;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * <p>Title: 推送注册结果回调</p>
 */
class PushRegisterCallback implements XGIOperateCallback {
	/**
     * 注册成功，data为设备token
     */
    @Override
    public void onSuccess(Object data, int flag) {
		LogManager.print("i","注册成功，设备token为：" + data);
    }

    /**
     * 消息推送的注册失败
     */
    @Override
    public void onFail(Object data, int errCode, String msg) {
    	LogManager.print("i","注册失败，错误码：" + errCode + ",错误信息：" + msg);
    }
}
