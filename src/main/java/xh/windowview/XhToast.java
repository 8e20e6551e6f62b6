/*
 * Shows a centered, non-focusable popup over the calling activity's window, holding one text view.
 * The popup is created and displayed inside the constructor, so both new XhToast(c) and
 * showToast(c) put it on screen at once, and show() only makes the text view visible. The context
 * must be an Activity, since its window's decor view anchors the popup, and any other Context
 * fails the cast with ClassCastException.
 */
package xh.windowview;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvabex.funny.R;

public class XhToast {
	private Context mContext;
	private TextView tv;

	public XhToast(Context con) {
		mContext = con;
		init();
	}

	public void show() {
		tv.setVisibility(TextView.VISIBLE);
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		//获得手机的宽带和高度
		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int h = outMetrics.heightPixels;
		int w = outMetrics.widthPixels;
		
		PopupWindow popwindow = new PopupWindow(mContext);
		// Size is a fraction of the screen, e.g. a 1080 by 1920 pixel display gives a 360 by 384
		// popup.
		popwindow.setWidth(w/3);
		popwindow.setHeight(h/5);
			
		View view = inflater.inflate(R.layout.win_toast, null);
		tv = (TextView) view.findViewById(R.id.tv_toast);
		tv.setText("哈哈哈哈");

		popwindow.setContentView(view);

		popwindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_circle10_00000000));

		popwindow.setOutsideTouchable(false);

		// 不获取焦点
		popwindow.setFocusable(false);
		// showAtLocation takes its window token from the view passed in, so the popup is anchored
		// to the calling activity's window, which must be shown by then.
		View decorView = ((Activity) mContext).getWindow().getDecorView();
		
	    //设置popupWindow的显示位置
		popwindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
	}
	
	//外部调用showtoast的入口
	public static XhToast showToast(Context con) {
		return new XhToast(con);
	}
}
