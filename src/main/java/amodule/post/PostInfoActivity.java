/*
 * Shows one post, named by a code in the launching intent, with its comments in a list below a
 * header view and a reply box. onCreate reads the code, builds the views and hands the list to the
 * load manager, whose listeners call loadPosts. Page 1 fetches the post info with its first
 * comments, and later pages fetch comments only. PostLoadCallback writes each result back into
 * dataList, the header and the share fields. Results from the video screen set a seek position or
 * a completion flag, which onResume uses to scroll to the top and to pause or resume the header
 * video.
 */
package amodule.post;

import acore.base.activity.BaseActivity;
import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.util.StringManager;

import amodule.post.adapter.PostCommentAdapter;
import amodule.post.view.PostHeader;
import amodule.post.view.PostReplyEidtView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import athird.share.ShareActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostInfoActivity extends BaseActivity implements View.OnClickListener{
	public static final String TIE_DETAIL = "tie_detail";
	private static final String EXTRA_CODE = "code";
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	PostCommentAdapter adapter;
	ArrayList<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
	PostHeader header;
	PostReplyEidtView replyView;
	int page = 0;
	/**
	 * Raised in onCreate and lowered in onDestroy, so it counts post pages created and not yet
	 * destroyed in the process.
	 */
	public static int activityCount = 0;
	
	/**
	 * Set once the load manager is registered; LoadClickListener then treats true as "load the
	 * next page". PostLoadCallback clears it when the load-failed bar shows, so the next click
	 * reloads from page 1.
	 */
	boolean loading = false ;
	private String postCode = "" ;
	private String shareType = "web";
	/**
	 * The four share fields are filled from the header info after each reload; share() replaces
	 * any that are still empty with fixed defaults.
	 */
	String shareTitle = "";
	String shareInfo = "";
	String shareImage = "";
	String shareClickUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityCount++ ;
		backLevel = 5;
		setContentView(R.layout.view_topbar,R.layout.a_post_info);
		readPostCode();
		initViews() ;
		if(!loading){
			// The flag check means the load manager is registered with the list, adapter and both
			// listeners only once per instance.
			loadManager.setLoading(refreshLayout, listView, adapter, true, new LoadClickListener(this), new ReloadClickListener(this)) ;
			loading = true ;
		}
	}
	/**
	 * -1 means no playback position has come back from the video screen since the last resume.
	 */
	private long seekPosition = -1;
	@Override
	protected void onResume() {
		// The scroll is posted with an 800 ms delay, which gives the list time to lay out after
		// resuming. It runs once per result; later resumes keep the user's scroll position.
		if (seekPosition != -1) { // 带回播放进度时滚动到顶部
			new Handler().postDelayed(new ScrollToTopTask(this), 800);
			seekPosition = -1;
		}
		super.onResume();
		// After a completion result the header video stays paused on return; otherwise it resumes.
		if(completed){
			header.videoPause();
		}else{
			header.videoResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		header.videoPause();
	}
	
	private void readPostCode() {
		// getStringExtra gives null if the extra is absent; startActivity below only launches with
		// a non-empty code.
		postCode = getIntent().getStringExtra(EXTRA_CODE);
	}

	private void initViews() {
		topBar.setBackClick(getBackClickListener());
		topBar.addFeatureImageView("share", R.drawable.top_bar_share,
				new ShareClickListener(this));
		// Counted after this instance's own increment, so 2 means at least one other post page is
		// still alive.
		if (activityCount >= 2) {
			// 多个帖子页叠加时显示关闭按钮
			topBar.addLeftFeatureTextView("close", "关闭", new CloseClickListener(
					this));
		}
		replyView = (PostReplyEidtView) findViewById(R.id.a_post_info_comment_view);
		replyView.setPostCode(postCode);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.post_info_refersh_layout) ;
		listView = (ListView) findViewById(R.id.post_info_list_view) ;
		// Any touch on the list hides the reply keyboard.
		listView.setOnTouchListener(new TouchHideKeyboardListener(this));
		header = new PostHeader(this);
		// Added as a non-selectable header, so list position 0 is the post header rather than the
		// first comment.
		listView.addHeaderView(header,null,false); 
		adapter = new PostCommentAdapter(this,dataList);
		adapter.setOnReplyListener(new ReplyForwarder(this));
		replyView.setOnReplySuccess(new ReplySuccessListener(this));
	}

	@Override
	public void onClick(View clickView) {
	}
	/**
	 * A reload resets page to 1 and uses the post-info URL, whose response carries the post and
	 * its first comments. Otherwise page is raised before the URL is built, e.g. from 1 to 2 for
	 * "&page=2". reLoad is passed on so the callback knows whether to clear the list and refill
	 * the header.
	 */
	void loadPosts(boolean reLoad){
		String url = null ;
		if(reLoad){
			url = StringManager.tieInfoUrl + "?code=" + postCode;
			page = 1;
		}else{
			page++;
			url = StringManager.tieCommentListUrl + "?code=" + postCode+ "&page=" + page;
		}
		ReqInternet.in().doGet(url, new PostLoadCallback(this, this, reLoad));
	}
	/**
	 * Mutates each map in place and appends it to dataList; the adapter is not notified here.
	 */
	void appendComments(List<Map<String, String>> dataList) {
		for(Map<String,String> map:dataList) {
			List<Map<String, String>> replyList = StringManager.getListMapByJson(map.get("reply_info"));
			// Defaults to empty so the adapter hides the quoted-reply row; only a non-empty
			// reply_info list overrides it with its first entry's floor_num.
			map.put("reply_floor_num", "");
			if (replyList.size() > 0) {
				map.put("reply_floor_num", replyList.get(0).get("floor_num"));
			}
			this.dataList.add(map);
		}
	}
	
	final void share() {
		XHClick.mapStat(this, TIE_DETAIL, "分享", "");
		// Defaults overwrite the fields, so they persist until a later reload sets them again;
		// with no image a fixed resource value is used and the type becomes "res".
		if(TextUtils.isEmpty(shareImage)){
			shareImage = "2130837597";
			shareType = "res";
		}
		if(TextUtils.isEmpty(shareTitle)){
			shareTitle = "【不冷笑话】哈哈，这个太逗了！速来查看>>";
		}
		if(TextUtils.isEmpty(shareInfo)){
			shareInfo = "哈哈，这个太逗了！速来查看>>";
		}
		ShareActivity.startActivity(this, shareType, shareTitle, shareClickUrl, shareInfo, shareImage, "tie", postCode,null);
	}
	/**
	 * A null or empty code starts nothing.
	 */
	public static void startActivity(Context context, String code) {
		if (!TextUtils.isEmpty(code)) {
			Intent intent = new Intent(context, PostInfoActivity.class);
			intent.putExtra(EXTRA_CODE, code);
			context.startActivity(intent);
		}
	}
	@Override
	public void onBackPressed() {
		// The keyboard is hidden on every back press; an open reply popup consumes the press, so a
		// second press is needed to leave.
		replyView.hideKeyboard();
		if (adapter.isShowing())
			adapter.dismiss();
		else
			super.onBackPressed();
	}
	/**
	 * Taken from the last result that carried data; read by onResume.
	 */
	private boolean completed;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data leave both the completion flag and the seek position unchanged.
		if (data != null) {
			// A result that reports completion marks the video finished. Any other result seeks
			// the header to "seekto", which defaults to 0. Either way the next resume scrolls to
			// the top once.
			completed = data.getBooleanExtra("isCompletion", false);
			if (completed) {
				seekPosition = 0;
				if (header != null) {
					header.onCompletion();
				}
			} else {
				seekPosition = data.getLongExtra("seekto", 0);
				if (header != null) {
					header.seekto(seekPosition);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityCount-- ;
	}
}
