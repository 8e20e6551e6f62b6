/*
 * A full-window popup that shows one reply. The constructor inflates the layout, sizes the window
 * to the screen and makes a tap on the content dismiss it. setData then fills the avatar,
 * nickname, floor and content from the map and shows the popup at the bottom of the given parent.
 */
package amodule.post.view;

import acore.util.GlideUtil;
import acore.util.Tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvabex.funny.R;

import java.util.Map;

public class PostReplyView extends PopupWindow {
    private Context context;
    private View contentView;

    public PostReplyView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.a_post_info_reply_view, null);
        contentView.setOnClickListener(new DismissClickListener(this));
        setContentView(contentView);

        // Width and height both come from the window pixel size, so the popup covers the whole
        // window.
        setWidth(Tools.getWindowPx(context).widthPixels);
        setHeight(Tools.getWindowPx(context).heightPixels);

        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    public void setData(Map<String, String> data, View parent) {
        ImageView userIcon = (ImageView) contentView.findViewById(R.id.user_icon);
        TextView userText = (TextView) contentView.findViewById(R.id.user_text);
        TextView replyFloor = (TextView) contentView.findViewById(R.id.reply_floor);
        TextView replyContent = (TextView) contentView.findViewById(R.id.reply_content);

        // The avatar is loaded as a round image sized by the dp_40 dimension from the user_head
        // value.
        GlideUtil.getInstance().setImageToRound(context, userIcon, data.get("user_head"), Tools.getDimen(context, R.dimen.dp_40));
        userText.setText(data.get("user_nickname"));
        replyFloor.setText(data.get("floor_num") + "楼");
        replyContent.setText(data.get("content"));

        // Each call fills the same views and shows the popup again; the parent supplies the window
        // it is attached to.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
