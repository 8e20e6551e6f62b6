/*
 * Turns share SDK results into Messages on the owning ShareHelper's handler, with what set to 1
 * for complete, 2 for error and 3 for cancel. obj holds the platform name, matching the codes
 * ShareMessageHandler switches on.
 */
package athird.share;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener{
	final ShareHelper shareHelper;
	ShareActionListener(ShareHelper shareHelper){
		this.shareHelper = shareHelper;
	}
	
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// The error is only printed, and the message carries none of its details.
		t.printStackTrace();
		Message m = new Message();
		m.what = 2;
		m.obj = plat.getName();
		shareHelper.handler.sendMessage(m);//失败
	}
	
	@Override
	public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
		Message m = new Message();
		m.what = 1;
		m.obj = plat.getName();
		shareHelper.handler.sendMessage(m);
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		Message m = new Message();
		m.what = 3;
		m.obj = plat.getName();
		shareHelper.handler.sendMessage(m);
	}

}
