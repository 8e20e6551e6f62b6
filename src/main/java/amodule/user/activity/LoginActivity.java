/*
 * Collects a phone number and password, checks that neither is empty, and posts them to the
 * passport login URL with a LoginCallback that holds this activity and the application. The
 * register button opens RegisterActivity. When the activity comes back to the front, onRestart
 * closes it through onBackPressed if LoginManager reports a logged-in user, so a login completed
 * elsewhere also leaves this screen.
 */
package amodule.user.activity;

import acore.base.activity.BaseActivity;
import acore.logic.LoginManager;
import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.FunnyApplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvabex.funny.R;

import java.util.LinkedHashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_topbar, R.layout.a_mine_login);
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Checked on restart rather than on create, because only a return from another screen can
		// have changed the login state while this one was open.
		if (LoginManager.isLogin()) {
			onBackPressed();
		}
	}

	private void initViews() {
		topBar.setTitleText("登录");
		topBar.setBackClick(getBackClickListener());
		phoneEdit = (EditText) findViewById(R.id.user_phone_edit);
		passwordEdit = (EditText) findViewById(R.id.user_pwd_edit);
		findViewById(R.id.user_login_right_now).setOnClickListener(this);
		findViewById(R.id.user_register).setOnClickListener(this);
	}

	/**
	 * Launches the screen with no extras; callers need only a Context.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The phone is checked first, so with both fields empty only the phone toast appears. No
	 * request is sent unless both are non-empty. Neither value is trimmed, so input made only of
	 * spaces passes the check.
	 */
	private void doLogin() {
		String phone = phoneEdit.getText().toString();
		String pwd = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Tools.showToast(this, "请输入手机号码");
		} else if (TextUtils.isEmpty(pwd)) {
			Tools.showToast(this, "请输入密码");
		} else {
			// A LinkedHashMap keeps the form fields in insertion order, mobile before passwd.
			LinkedHashMap<String,String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("passwd", pwd);
			ReqInternet.in().doPost(StringManager.passportLoginUrl, params, new LoginCallback(this, FunnyApplication.getInstance()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_login_right_now:
			doLogin();
			break;
		case R.id.user_register:
			RegisterActivity.startActivity(this);
			break;
		}
	}

}
