/*
 * Wraps an Android Dialog whose style and layout are looked up by name at run time, and lets
 * callers fill its message and buttons through chained setters before show. Each setter finds its
 * view in the dialog's window by an id resolved through WvGetResource, so the layout must define
 * those ids.
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import xh.tool.WvGetResource;

/**
 * Two-button confirm dialog. Buttons show only once set; the listeners close the dialog themselves.
 */
public class XhDialog {
	private Context mCon;
	private Dialog dialog;
	private Window window;

	public XhDialog(Context c) {
		mCon = c;
		dialog = new Dialog(c, WvGetResource.getIdByName(c, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(c, "layout", "xh_dialog"));
		// The window is taken after setContentView so the setters' findViewById lookups see the
		// inflated layout.
		window = dialog.getWindow();
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

	public XhDialog setMessage(String text){
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_message"));
		tv.setText(text);
		return this;
	}

	public XhDialog setCanselButton(String text, View.OnClickListener listener){
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_cancel"));
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		tv.setOnClickListener(listener);
		return this;
	}

	public XhDialog setSureButton(String text, View.OnClickListener listener){
		// A second view, dialog_sure_line, is made visible along with the confirm button.
		window.findViewById(WvGetResource.getIdByName(mCon, "id", "dialog_sure_line")).setVisibility(View.VISIBLE);
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_sure"));
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		tv.setOnClickListener(listener);
		return this;
	}

	/** color as "#RRGGBB" or "#AARRGGBB" (what getString of a color resource gives). */
	public XhDialog setSureButtonTextColor(String color){
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "dialog_sure"));
		// Color.parseColor throws IllegalArgumentException on text it cannot parse, such as one
		// without the leading #.
		tv.setTextColor(Color.parseColor(color));
		return this;
	}
}
