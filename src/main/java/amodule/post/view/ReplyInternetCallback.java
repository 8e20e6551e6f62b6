/*
 * Handles the result of posting a reply. At a flag of 50 or more it logs a stat, resets the text
 * field, its hint and focus, hides the keyboard and passes the response text to the view's
 * listener. Otherwise it lets the base class show the failure.
 */
package amodule.post.view;

import acore.logic.XHClick;
import acore.net.InternetCallback;
import acore.util.ToolsDevice;

import amodule.post.PostInfoActivity;

import android.content.Context;

import com.melvabex.funny.R;

class ReplyInternetCallback extends InternetCallback {
    final PostReplyEidtView view;

    ReplyInternetCallback(PostReplyEidtView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            XHClick.mapStat(view.getContext(), PostInfoActivity.TIE_DETAIL, "评论", "");
            view.editText.setText("");
            String hint = context.getString(R.string.post_info_reply_hint);
            // The hint is set on the EditText directly, so the view's own hint field keeps its
            // earlier value.
            view.editText.setHint(hint);
            view.editText.clearFocus();
            ToolsDevice.keyboardControl(false, view.getContext(), view.editText);
            if (view.replySuccessListener != null) {
                view.replySuccessListener.onReplySuccess(object.toString());
            }
        } else {
            toastFaildRes(flag, true, object);
        }
    }
}
