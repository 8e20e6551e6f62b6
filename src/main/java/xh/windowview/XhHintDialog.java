/*
 * Wraps an Android Dialog built from a hint layout whose message text and icon are revealed on
 * demand. Both setters find their views in the stored window by id name and return this for
 * chaining.
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import xh.tool.WvGetResource;

public class XhHintDialog {
	private Context mCon;
	private Dialog dialog;
	private Window window;

	public XhHintDialog(Context c) {
		mCon = c;
		dialog = new Dialog(c, WvGetResource.getIdByName(c, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(c, "layout", "xh_hint_dialog"));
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
	public XhHintDialog setMessage(String text){
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_hint_message"));
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		return this;
	}
	
	/**
	 * Only makes the icon visible, because the image itself is not set here and comes from the
	 * layout.
	 */
	public XhHintDialog setIcon(){
		ImageView image = (ImageView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_hint_icon"));
		image.setVisibility(View.VISIBLE);
		return this;
	}
    
}
