/*
 * Wraps an Android Dialog built from a loading layout resolved by name. setTitle reveals and fills
 * the title view and returns this, while show() and cancel() pass straight to the dialog.
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import xh.tool.WvGetResource;

/**
 * @func 显示加载框
 */
public class XhLoadingDialog {
	private Context mCon;
	private Dialog dialog;
	private Window window;

	public XhLoadingDialog(Context c) {
		mCon = c;
		dialog = new Dialog(c, WvGetResource.getIdByName(c, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(c, "layout", "xh_loading_dialog"));
		window = dialog.getWindow();
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}
	
	public void setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}
	
	/**
	 * Null or empty text is not skipped here, so the view is made visible either way.
	 */
	public XhLoadingDialog setTitle(String text){
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_title"));
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		return this;
	}
      
}
