/*
 * Drives the profile tab: it shows or hides sections by login state, fetches the user's basic info
 * when logged in, and lets the user edit nickname, sex and avatar, clear the cache, share the app,
 * rate it and check for updates. onResume refreshes the nickname and version text, then re-reads
 * the login state unless an avatar has been picked. Nickname and sex edits both go through
 * postUserInfo as one key=value body to the same edit URL. Package-visible members such as
 * fillUserInfo, submitNickname and logout are the entry points for the separate listener and
 * callback classes, which are all handed this activity.
 */
package amodule.user.activity;

import acore.base.activity.MainBaseActivity;
import acore.logic.LoginManager;
import acore.logic.VersionOp;
import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.net.XHConf;
import acore.util.FileManager;
import acore.util.FileSizeUtil;
import acore.util.GlideUtil;
import acore.util.StringManager;
import acore.util.Tools;
import acore.util.ToolsDevice;
import acore.widget.TopBar;

import amodule.FunnyApplication;
import amodule.other.ChangeUrl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import obtarel.imageselector.ImageSelectorActivity;

import athird.share.ShareActivity;

import com.bumptech.glide.Glide;
import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

public class MineActivity extends MainBaseActivity implements View.OnClickListener {
	/**
	 * Shared category for every XHClick.mapStat call on this screen; MyPostsActivity reuses it.
	 */
	public static final String statCategory = "user";
	private ImageView userIcon;
	private TextView logoutView;
	private TextView maleText, femaleText;
	private TextView versionText, versionBottomText, cacheSizeText;
	ImageView nicknameCompleteImage;
	EditText nicknameEdit;
	private String nickname;
	/**
	 * Only ever set to true, in onActivityResult. Once set, onResume stops calling
	 * refreshLoginState, so the locally shown avatar is not replaced by a fresh user-info load.
	 */
	boolean imageUploaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		tabIndex = 2;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine);
		initViews();
	}

	private void initViews() {
		// The top bar comes from this screen's own layout rather than from a shared top-bar
		// layout, so it has to be looked up here before it is configured.
		topBar = (TopBar) findViewById(R.id.mine_topbar);
		topBar.setTitleText("朕");
		topBar.setBackVisibility(View.GONE);
		logoutView = topBar.addFeatureTextView("text_logout", "退出", new MineClickListener(this));
		nicknameCompleteImage = (ImageView) findViewById(R.id.user_nickname_complte);
		versionText = (TextView) findViewById(R.id.mine_version);
		versionBottomText = (TextView) findViewById(R.id.mine_version_bottom);
		cacheSizeText = (TextView) findViewById(R.id.mine_clear_cache_size);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		maleText = (TextView) findViewById(R.id.mine_user_male);
		femaleText = (TextView) findViewById(R.id.mine_user_female);
		nicknameEdit = (EditText) findViewById(R.id.user_nickname_edit);
		// The focus and key listeners get this activity, which lets them reach submitNickname and
		// the nickname views.
		nicknameEdit.setFocusable(true);
		nicknameEdit.setOnFocusChangeListener(new MineFocusChangeListener(this));
		nicknameEdit.setOnKeyListener(new MineKeyListener(this));
		findViewById(R.id.user_login).setOnClickListener(this);
		findViewById(R.id.user_register).setOnClickListener(this);
		findViewById(R.id.mine_clear_cache).setOnClickListener(this);
		findViewById(R.id.mine_recommoned).setOnClickListener(this);
		findViewById(R.id.mine_stand_us).setOnClickListener(this);
		findViewById(R.id.mine_check_update).setOnClickListener(this);
		findViewById(R.id.mine_my_post).setOnClickListener(this);
		findViewById(R.id.mine_user_img).setOnClickListener(this);
		findViewById(R.id.mine_user_male).setOnClickListener(this);
		findViewById(R.id.mine_user_female).setOnClickListener(this);
		findViewById(R.id.mine_change_url).setOnClickListener(this);
		nicknameCompleteImage.setOnClickListener(this);
	}

	/**
	 * Returns true on an error, false once the edit is sent. The text is trimmed first, so input
	 * made only of spaces counts as empty and only shows a toast. On success the completion toast
	 * and the UI reset (focus cleared, cursor and check icon hidden) run right after the request
	 * is issued.
	 */
	final boolean submitNickname() {
		String nickname = nicknameEdit.getText().toString().trim();
		boolean hasError = false;
		if (TextUtils.isEmpty(nickname) || nickname.length() == 0) {
			Tools.showToast(this, "请输入昵称");
			hasError = true;
		} else {
			saveNickname(nickname);
			Tools.showToast(this, "完成");
			nicknameEdit.clearFocus();
			nicknameEdit.setCursorVisible(false);
			nicknameCompleteImage.setVisibility(View.GONE);
		}
		return hasError;
	}

	/**
	 * Restores the nickname cached by the last fillUserInfo; before any load it is null and the
	 * edit text is left alone. The cache-size label is hidden on every call.
	 */
	private void refreshVersionInfo() {
		if (!TextUtils.isEmpty(nickname)) {
			nicknameEdit.setText(nickname);
			nicknameEdit.clearFocus();
			nicknameCompleteImage.setVisibility(View.GONE);
		}
		String version = ToolsDevice.getAppVersion(this) + "版";
		versionText.setText(version);
		versionBottomText.setText(version);
		cacheSizeText.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshVersionInfo();
		if (!imageUploaded) {
			refreshLoginState();
		}
	}

	/**
	 * Every login-dependent view is switched from one isLogin value. The manager section follows
	 * the debug flag alone, whatever the login state. The user-info request is made only when
	 * logged in, so after logout nothing is fetched.
	 */
	private void refreshLoginState() {
		boolean isLogin = LoginManager.isLogin();
		findViewById(R.id.mine_user_img).setVisibility(isLogin ? View.VISIBLE : View.GONE);
		findViewById(R.id.mine_user).setVisibility(isLogin ? View.VISIBLE : View.GONE);
		findViewById(R.id.mine_my_feature).setVisibility(isLogin ? View.VISIBLE : View.GONE);
		findViewById(R.id.mine_version).setVisibility(isLogin ? View.VISIBLE : View.GONE);
		logoutView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		findViewById(R.id.mine_no_login).setVisibility(isLogin ? View.GONE : View.VISIBLE);
		findViewById(R.id.mine_version_bottom).setVisibility(isLogin ? View.GONE : View.VISIBLE);
		findViewById(R.id.mine_manager_feature).setVisibility(XHConf.log_isDebug ? View.VISIBLE : View.GONE);
		if (isLogin) {
			ReqInternet.in().doGet(StringManager.userBasicUrl, new MineDataCallback(this, FunnyApplication.getInstance()));
		}
	}

	/**
	 * Missing keys give null, which TextUtils.isEmpty treats as empty, so absent fields leave
	 * their views unchanged. Sex code "2" selects male and any other value except "1" selects
	 * female (for example "3"). "1" or an empty code leaves both selections as they were.
	 */
	void fillUserInfo(Map<String, String> userInfo) {
		nickname = userInfo.get("nickname");
		String icon = userInfo.get("img");
		String sex = userInfo.get("sex_code");
		if (!TextUtils.isEmpty(nickname)) {
			nicknameEdit.setText(nickname);
		}
		if (!TextUtils.isEmpty(icon)) {
			GlideUtil.getInstance().setImage(this, userIcon, icon);
		}
		if (!TextUtils.isEmpty(sex) && !"1".equals(sex)) {
			boolean isMale = "2".equals(sex);
			maleText.setSelected(isMale);
			femaleText.setSelected(!isMale);
		}

	}

	/**
	 * An Intent with no matching app makes startActivity throw, which is caught here and reported
	 * with a toast instead of crashing.
	 */
	private void openMarket() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			Tools.showToast(this, "没有安装任何应用市场哦~");
		}
	}

	private void shareApp() {
		ShareActivity.startActivity(this, "res", "我发现了一款超级好玩的应用~逗死我了，哈哈...",
				StringManager.replaceUrl(StringManager.downloadIndexUrl), "内涵段子，搞笑图片，奇趣新闻，远离无聊，我们只负责生产快乐~",
				"2130837597", "邀请好友", "0", null);
	}

	private void checkUpdate() {
		VersionOp.getInstance().toUpdate(this, loadManager, true);
	}

	/**
	 * After logout, refreshLoginState hides the logged-in sections; because isLogin is now false
	 * it does not request user info.
	 */
	final void logout() {
		LoginManager.logout(FunnyApplication.getInstance());
		Tools.showToast(this, "退出登录");
		refreshLoginState();
	}

	/**
	 * Started through the parent activity, so the result goes to the parent. Request code 1 is the
	 * same code that onActivityResult here checks.
	 */
	private void pickImage() {
		Intent intent = new Intent(this, ImageSelectorActivity.class);
		intent.putExtra("select_count_mode", 0);
		getParent().startActivityForResult(intent, 1);
	}

	@Override
	public void refresh() {

	}

	/**
	 * Builds a form body of a single key=value pair and posts it to the same edit URL as saveSex.
	 */
	private void saveNickname(String nickname) {
		String param = "nickname=" + nickname;
		postUserInfo(param);
	}

	private void saveSex(String sex) {
		String param = "sex_code=" + sex;
		postUserInfo(param);
	}

	private void postUserInfo(String param) {
		ReqInternet.in().doPost(StringManager.userEditBasicUrl, param, new MineEditCallback(this, FunnyApplication.getInstance()));
	}

	/**
	 * Measures the cacheIOPath directory under the SD directory and returns an empty string when
	 * the size is zero.
	 */
	private String getCacheSize() {
		double cacheSize = FileSizeUtil.getFileOrFilesSize(FileManager.getSDDir() + "cacheIOPath", 3);
		return cacheSize == 0 ? "" : "(已经使用" + cacheSize + "M)";
	}

	/**
	 * The label is cleared and the toast shown before the directory is deleted on the calling
	 * thread. Glide's memory cache is cleared here, and the rest of the work runs on a new thread
	 * through MineCacheClearRunnable.
	 */
	private void clearCache() {
		cacheSizeText.setText("");
		Tools.showToast(this, "缓存已清除");
		FileManager.delDirectoryOrFile(FileManager.getSDDir() + "cacheIOPath");
		Glide.get(this).clearMemory();
		new Thread(new MineCacheClearRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_user_img:
			pickImage();
			break;
		case R.id.mine_clear_cache:
			XHClick.mapStat(this, statCategory, "清理缓存", "");
			clearCache();
			break;
		case R.id.mine_recommoned:
			XHClick.mapStat(this, statCategory, "推荐给好友", "");
			shareApp();
			break;
		case R.id.mine_stand_us:
			XHClick.mapStat(this, statCategory, "打分支持我们", "");
			openMarket();
			break;
		case R.id.mine_check_update:
			XHClick.mapStat(this, statCategory, "检查更新", "");
			checkUpdate();
			break;
		case R.id.user_register:
			XHClick.mapStat(this, statCategory, "5秒注册", "");
			RegisterActivity.startActivity(this);
			break;
		case R.id.mine_change_url:
			ChangeUrl.startActivity(this);
			break;
		case R.id.mine_my_post:
			MyPostsActivity.startActivity(this);
			break;
		case R.id.user_login:
			XHClick.mapStat(this, statCategory, "快速登录", "");
			LoginActivity.startActivity(this);
			break;
		case R.id.user_nickname_complte:
			submitNickname();
			break;
		case R.id.mine_user_male:
			// Male is sent as "2" and female as "3", the same codes fillUserInfo reads back.
			saveSex("2");
			break;
		case R.id.mine_user_female:
			saveSex("3");
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request code 1 with RESULT_OK and non-null data. Only the first selected
		// path is used: it is shown at once from local storage and then posted to the avatar URL
		// as a form field.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			List<String> images = data.getStringArrayListExtra("select_result");
			if (images != null && images.size() > 0) {
				imageUploaded = true;
				String imagePath = images.get(0);
				GlideUtil.getInstance().setImage(this, userIcon, imagePath);
				ReqInternet.in().doPost(StringManager.userEditHeadUrl, "uploadImg_imgs_1=" + imagePath, new MineLoadCallback(this, FunnyApplication.getInstance()));
			}
		}
	}
}
