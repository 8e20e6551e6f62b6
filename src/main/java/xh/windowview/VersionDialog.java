/*
 * Builds an Android Dialog from a style and layout resolved by name through WvGetResource, keeps
 * its Window, and lets callers fill that layout's title, hint, message rows and buttons. Each
 * setter finds its target view in the stored window by id name and returns this, so calls chain,
 * e.g. new VersionDialog(c).setTitle(t).setMessage(m, false).show(). The views exist once the
 * constructor has set the content view, so setters may run before show().
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xh.tool.WvGetResource;

public class VersionDialog {
	
	public static final String STYLE_FUNNY = "funny";//趣吃
	public static final String STYLE_CAIPU = "caipu";//菜谱
	
	private Context mCon;
	private Dialog dialog;
	/**
	 * Window of the dialog; every setter looks up its child view here.
	 */
	private Window window;

	public VersionDialog(Context c) {
		mCon = c;
		dialog = new Dialog(c, WvGetResource.getIdByName(c, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(mCon, "layout", "vs_dialog"));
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
	 * Only STYLE_FUNNY changes anything: it recolors the hint and swaps the confirm button
	 * background. Any other value, including STYLE_CAIPU or null, keeps the layout defaults.
	 */
	public void setStyle(String style){
		if (STYLE_FUNNY.equals(style)) {
			setHintColor("#FEB913");
			setSureButtonBG(WvGetResource.getIdByName(mCon, "drawable", "round_feb913"));
		}
	}
	
	public VersionDialog setHint(String text){
		if (!TextUtils.isEmpty(text)){
			TextView tv = (TextView) window.findViewById(
					WvGetResource.getIdByName(mCon, "id", "vs_dialog_hint"));
			tv.setText(text);
		}
		return this;
	}
	
	public VersionDialog setHintColor(String color){
		if (!TextUtils.isEmpty(color)){
			TextView tv = (TextView) window.findViewById(
					WvGetResource.getIdByName(mCon, "id", "vs_dialog_hint"));
			// Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException on text it cannot parse.
			tv.setTextColor(Color.parseColor(color));;
		}
		return this;
	}
	public VersionDialog setTitle(String text){
		if (!TextUtils.isEmpty(text)){
			TextView tv = (TextView) window.findViewById(
					WvGetResource.getIdByName(mCon, "id", "vs_title"));
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
		return this;
	}
	
	public VersionDialog setMessage(String text, boolean isMustUp){
		if (!TextUtils.isEmpty(text)){
			// A forced update shows the whole text in one view, while otherwise each line becomes
			// its own inflated row.
			if (isMustUp) {
				TextView tv = (TextView) window.findViewById(
						WvGetResource.getIdByName(mCon, "id", "vs_must_up_message"));
				tv.setVisibility(View.VISIBLE);
				tv.setText(text);
			}else {
				// Splits on newline characters, so "one" newline "two" gives two rows, and
				// trailing empty pieces are dropped, so text ending in a newline adds no blank
				// row.
				String [] con = text.split("\\n");
				
				LayoutInflater inflater=LayoutInflater.from(mCon);  
				LinearLayout vs_ll_con = (LinearLayout) window.findViewById(
						WvGetResource.getIdByName(mCon, "id", "vs_ll_content"));
				// Clearing first makes a repeated call replace the rows instead of appending to
				// them.
				vs_ll_con.removeAllViews();
				
				for (String s : con) {
					View view = inflater.inflate(
							WvGetResource.getIdByName(mCon, "layout", "vs_dialog_item_content"), null);
					TextView content = (TextView) view.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_item_content"));
					content.setText(s);
					vs_ll_con.addView(view);
				}
			}
		}
		return this;
	}
	
	public VersionDialog setSureButton(String text, View.OnClickListener listener){
		TextView tv = (TextView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "vs_true_button"));
		tv.setText(text);
		// Clicking does not close the dialog by itself, so the listener must call cancel() if it
		// should.
		tv.setOnClickListener(listener);
		return this;
	}
	
	public VersionDialog setSureButtonBG(int resID){
		// Zero or negative ids are skipped, leaving the current background in place.
		if (resID > 0){
			TextView tv = (TextView) window.findViewById(
					WvGetResource.getIdByName(mCon, "id", "vs_true_button"));
			tv.setBackgroundResource(resID);
		}
		return this;
	}

	public VersionDialog setCanselButton(String text, View.OnClickListener listener){
		ImageView tv = (ImageView) window.findViewById(
				WvGetResource.getIdByName(mCon, "id", "vs_close_button"));
		tv.setOnClickListener(listener);
		return this;
	}
    
}
