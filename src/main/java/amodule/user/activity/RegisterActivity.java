/*
 * Phone-number registration screen. The user may pick a country, which sets the zone code (86 by
 * default), then requests an SMS code through SMSSDK while a 90-second countdown locks the request
 * button. Phone, password and code are then submitted, and registerUser posts them to
 * passportRegUrl for RegisterCallback to handle. SMS events travel from RegisterEventHandler
 * through handler to RegisterHandlerCallback, which shows toasts on the UI thread. PasswordWatcher
 * strips disallowed characters from the password as it is typed.
 */
package amodule.user.activity;

import acore.base.activity.BaseActivity;
import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.FunnyApplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.melvabex.funny.R;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText verCodeEdit;
    private TextView getVerCodeView;

    /**
     * Created in onCreate and handed to SMSSDK on each code request.
     */
    public EventHandler eventHandler = null;
    private TextView countryView;
    /**
     * Zone code sent with both the SMS request and the registration; replaced by the countryId
     * returned from the country list.
     */
    private String countryCode = "86";
    /**
     * Created during field initialisation on the main thread, so messages sent here from SDK
     * callbacks are handled on the UI thread.
     */
    Handler handler = new Handler(new RegisterHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_topbar, R.layout.a_mine_register);
        initViews();
        initSmsSdk();
    }

    /**
     * 初始化界面视图。
     */
    private void initViews() {
        topBar.setTitleText("注册");
        topBar.setBackClick(getBackClickListener());
        phoneEdit = (EditText) findViewById(R.id.user_phone_edit);
        pwdEdit = (EditText) findViewById(R.id.user_pwd_edit);
        pwdEdit.addTextChangedListener(new PasswordWatcher(pwdEdit));
        verCodeEdit = (EditText) findViewById(R.id.user_ver_code_edit);
        getVerCodeView = (TextView) findViewById(R.id.user_get_ver_code);
        countryView = (TextView) findViewById(R.id.user_country);
        findViewById(R.id.user_country_layout).setOnClickListener(this);
        findViewById(R.id.user_get_ver_code).setOnClickListener(this);
        findViewById(R.id.user_register).setOnClickListener(this);
        findViewById(R.id.user_login).setOnClickListener(this);
    }

    /**
     * 创建短信验证事件回调
     */
    private void initSmsSdk() {
        eventHandler = new RegisterEventHandler(this);
    }

    /**
     * 发送短信验证码到手机。
     */
    private void sendVerificationCode(String phone) {
        // The SDK is initialised and the handler registered here, on each code request, not in
        // onCreate.
        SMSSDK.initSDK(this, getResources().getString(R.string.MOB_SMS_Appkey),
                getResources().getString(R.string.MOB_SMS_Appsecret));
        SMSSDK.registerEventHandler(eventHandler);
        // countryCode is read at send time, so a country chosen after a request applies only to
        // the next request.
        SMSSDK.getVerificationCode(countryCode, phone);
    }

    /**
     * 请求服务器注册用户。
     */
    private void registerUser(final String phone, final String password, final String verCode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("zone", countryCode);
        params.put("mobile", phone);
        params.put("passwd", password);
        params.put("captcha", verCode);
        // version is the SMS SDK version string taken from resources.
        params.put("version", getResources().getString(R.string.SMS_SDK_VERSION));
        ReqInternet.in().doPost(StringManager.passportRegUrl, params, new RegisterCallback(this, FunnyApplication.getInstance()));
    }

    /**
     * 跳转方法。
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_country_layout:
                // The country list answers through onActivityResult with the countryId and country
                // extras.
                CountryListActivity.startActivityForResult(this);
                break;
            case R.id.user_get_ver_code:
                String phone = this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Tools.showToast(this, "请输入手机号码");
                    return;
                }
                // The countdown starts before sending and whatever the SDK outcome, so the button
                // stays locked for 90 seconds even if the request fails.
                startTimeCount(this.getVerCodeView);
                sendVerificationCode(phone);
                break;
            case R.id.user_register:
                String mobile = this.phoneEdit.getText().toString();
                String password = this.pwdEdit.getText().toString();
                String verCode = this.verCodeEdit.getText().toString();
                // Checks run in order (phone, password, password length, code), and only the first
                // failure is reported.
                if (TextUtils.isEmpty(mobile)) {
                    Tools.showToast(this, "请输入手机号码");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Tools.showToast(this, "请输入密码");
                    return;
                } else if (password.length() < 6) {
                    Tools.showToast(this, "密码至少需要6位");
                    return;
                } else if (password.length() > 18) {
                    Tools.showToast(this, "密码最多18位");
                    return;
                } else if (TextUtils.isEmpty(verCode)) {
                    Tools.showToast(this, "请输入验证码");
                    return;
                } else {
                    // The break sits inside the else so the switch does not fall into the login
                    // case; every other branch returns.
                    registerUser(mobile, password, verCode);
                    break;
                }
            case R.id.user_login:
                LoginActivity.startActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, not the result code, so any returned Intent for
        // request 100 updates the country.
        if (requestCode == 100 && data != null) {
            this.countryCode = data.getStringExtra("countryId");
            String countryName = data.getStringExtra("country");
            this.countryView.setText(countryName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK keeps the handler registered at a code request until it is released here.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Countdown that greys out and disables the given view, showing the seconds left on each tick,
     * then restores its colour, re-enables it and shows retry text when it finishes.
     */
    public class TimeCount extends CountDownTimer {
        TextView timerView;

        public TimeCount(long millisInFuture, long countDownInterval, TextView timerView) {
            super(millisInFuture, countDownInterval);
            this.timerView = timerView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            this.timerView.setTextColor(Color.parseColor("#999999"));
            this.timerView.setClickable(false);
            // Integer division floors the seconds: with 45,500 ms left the label reads "(45)重新获取".
            this.timerView.setText("(" + (millisUntilFinished / 1000) + ")重新获取");
        }

        @Override
        public void onFinish() {
            this.timerView.setText("重新获取验证码");
            this.timerView.setTextColor(Color.parseColor("#666666"));
            this.timerView.setClickable(true);
        }
    }

    public void startTimeCount(TextView timerView) {
        // 90,000 ms in 1,000 ms steps, so the label counts down from about 90.
        new TimeCount(90000, 1000, timerView).start();
    }

    /**
     * Rewrites the watched field whenever its text contains anything other than ASCII letters,
     * digits or underscore.
     */
    public class PasswordWatcher implements TextWatcher {
        private EditText watchedEdit;

        public PasswordWatcher(EditText watchedEdit) {
            this.watchedEdit = watchedEdit;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = this.watchedEdit.getText().toString();
            String output = stringFilter(input.toString());
            // setText runs only when the filter changed something. setText triggers this watcher
            // again, and on that pass input equals output, which ends the cycle.
            if (!input.equals(output)) {
                this.watchedEdit.setText(output);
                // Puts the caret at the end, after setText has replaced the whole text.
                this.watchedEdit.setSelection(output.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        public String stringFilter(String str) throws PatternSyntaxException {
            // Removes every char outside [a-zA-Z0-9_], so "ab c#1" becomes "abc1".
            return Pattern.compile("[^a-zA-Z0-9_]").matcher(str).replaceAll("").trim();
        }
    }
}
