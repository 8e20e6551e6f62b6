/*
 * Inline reply bar for a post: a text field plus a send button. Tapping the send button runs
 * sendReply, and tapping elsewhere on the bar focuses the field and shows the keyboard. A send
 * needs a logged-in user and non-empty text; it then posts the post code, content and reply code.
 * ReplyInternetCallback clears the field and calls the OnReplySuccess listener on success.
 */
package amodule.post.view;

import acore.logic.LoginManager;
import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.Tools;
import acore.util.ToolsDevice;

import amodule.user.activity.LoginActivity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

import java.util.LinkedHashMap;

public class PostReplyEidtView extends RelativeLayout implements View.OnClickListener {
    public PostReplyEidtView(Context context) {
        this(context, null);
    }

    public PostReplyEidtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostReplyEidtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Package-visible so FocusClickListener and ReplyInternetCallback can reach the field
     * directly.
     */
    EditText editText;
    private TextView sendButton;
    private String hint = "";
    private String postCode = "";
    /**
     * Sent as reply_code; it starts as "0" and only setReplyData changes it, so a value set once
     * is reused by every later send.
     */
    private String replyCode = "0";
    OnReplySuccess replySuccessListener;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_comment, this);
        editText = (EditText) findViewById(R.id.post_comment_edit_text);
        sendButton = (TextView) findViewById(R.id.post_comment_send);
        sendButton.setOnClickListener(this);
        setOnClickListener(new FocusClickListener(this));
    }

    public void hideKeyboard() {
        ToolsDevice.keyboardControl(false, getContext(), editText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_comment_send:
                sendReply();
                break;
        }
    }

    private void sendReply() {
        if (!LoginManager.isLogin()) {
            // Without a login the send only opens LoginActivity, and the typed text stays in the
            // field.
            LoginActivity.startActivity(getContext());
        } else {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Tools.showToast(getContext(), "请输入内容");
            } else {
                // Each value is sent as its own form field, so '&' or '=' in the text stays in the
                // reply; postCode must be set through setPostCode beforehand.
                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                data.put("code", postCode);
                data.put("content", content);
                data.put("reply_code", replyCode);
                ReqInternet.in().doPost(StringManager.tieCommentAddUrl, data, new ReplyInternetCallback(this, getContext()));
            }
        }
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Switches the bar to replying to a given floor: it stores the code, focuses the field, sets a
     * hint built from floor and shows the keyboard, so floor "3" yields the hint "回复3楼".
     */
    public void setReplyData(String replyCode, String floor) {
        this.replyCode = replyCode;
        editText.requestFocus();
        setHint("回复" + floor + "楼");
        ToolsDevice.keyboardControl(true, getContext(), editText);
    }

    public void setHint(String hint) {
        this.hint = hint;
        editText.setHint(this.hint);
    }

    public void setOnReplySuccess(OnReplySuccess replySuccessListener) {
        this.replySuccessListener = replySuccessListener;
    }

    public interface OnReplySuccess {
        public void onReplySuccess(String data);
    }
}
