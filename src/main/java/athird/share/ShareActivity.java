/*
 * Share data travels through static fields. initShare stores it, and the activity, started with a
 * bare intent, reads it in onCreate, so initShare must run first and the values stay until the
 * next initShare. onCreate builds a grid with one cell per platform, showing its logo and name,
 * and passes click handling to ShareItemClickListener.
 */
package athird.share;

import acore.base.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share screen: a grid of platforms; the tapped one gets the share set by initShare/startActivity.
 */
public class ShareActivity extends BaseActivity {
	/**
	 * These are shared by every instance, so a later initShare replaces the values that any open
	 * share screen would use.
	 */
	static String type, title, clickUrl, content, imgUrl, from, pid;
	static OnShareSuccessListener shareSuccessListener;
	/**
	 * Parallel to platformLogos: index i of both names and pictures the same cell.
	 */
	final String[] platformNames = {ShareHelper.WECHAT, ShareHelper.WECHAT_MOMENT, ShareHelper.QZONE, ShareHelper.QQ, ShareHelper.SINA};
	private final int[] platformLogos = {R.drawable.logo_wechat, R.drawable.logo_wechat_moments, R.drawable.logo_qzone, R.drawable.logo_qq, R.drawable.logo_sina_weibo};
	ShareHelper shareHelper;

	/**
	 * @param type  "web": imgUrl is an image address; "res": imgUrl is a drawable id in decimal
	 * @param pid   the shared post's code, sent with the share statistics
	 */
	public static void startActivity(Context context, String type, String title, String clickUrl, String content,
			String imgUrl, String from, String pid, OnShareSuccessListener listener) {
		initShare(context, type, title, clickUrl, content, imgUrl, from, pid, listener);
		startActivity(context);
	}

	public static void initShare(Context context, String type, String title, String clickUrl, String content,
			String imgUrl, String from, String pid, OnShareSuccessListener listener) {
		ShareActivity.type = type;
		ShareActivity.title = title;
		ShareActivity.clickUrl = clickUrl;
		ShareActivity.content = content;
		ShareActivity.imgUrl = imgUrl;
		ShareActivity.from = from;
		ShareActivity.pid = pid;
		shareSuccessListener = listener;
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, ShareActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		shareHelper = new ShareHelper(this);
		// The helper gets the post code set by the last initShare.
		shareHelper.pid = pid;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < platformNames.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("logo", platformLogos[i]);
			// Element 0 of getPlatform is the shown name, e.g. "微信" for wechat; any unmatched name
			// shows as "新浪微博".
			item.put("name", shareHelper.getPlatform(platformNames[i])[0]);
			items.add(item);
		}
		GridView gridView = (GridView) findViewById(R.id.share_gridview);
		gridView.setAdapter(new SimpleAdapter(this, items, R.layout.share_item, new String[]{"logo", "name"},
				new int[]{R.id.share_logo, R.id.share_name}));
		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	public interface OnShareSuccessListener {
		void onShareSuccessListener();
	}
}
