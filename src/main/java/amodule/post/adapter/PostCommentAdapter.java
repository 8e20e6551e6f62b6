/*
 * Binds each comment map to the item layout: nickname, floor, like count, avatar, like state and
 * content, plus a quoted-reply row when reply_floor_num is set. Click listeners are created on
 * every bind. The like area goes to LikeClickListener. The content goes to ReplyClickListener,
 * which forwards to the registered OnReplyListener. The quoted row goes to ReplyViewClickListener,
 * which shows the shared PostReplyView popup. isShowing and dismiss expose that popup so the
 * activity's back handling can close it.
 */
package amodule.post.adapter;

import acore.base.adapter.CommonAdapter;
import acore.base.adapter.CommonViewHolder;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.post.view.PostReplyView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

public class PostCommentAdapter extends CommonAdapter {
    /**
     * Field initializers run after the CommonAdapter constructor, so this uses whatever context
     * that constructor set; one popup is shared by all rows.
     */
    PostReplyView replyView = new PostReplyView(context);
    /**
     * Null until setOnReplyListener is called; ReplyClickListener checks for null before use.
     */
    OnReplyListener replyListener;

    public PostCommentAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    public interface OnReplyListener {
        public void onReply(String code, String floor);
    }

    @Override
    public int getLayoutID() {
        return R.layout.a_post_info_item;
    }

    @Override
    public void convert(final CommonViewHolder viewHolder, Object obj) {
        final Map<String, String> data = (Map<String, String>) obj;
        viewHolder.
                setText(R.id.post_info_item_user_text, data.get("user_nickname")).//用户名字
                setText(R.id.post_info_item_floor, data.get("floor_num") + "楼").//楼层数
                setText(R.id.post_info_item_praise_text, data.get("like_num")).//赞
                setRoundImage(R.id.post_info_item_user_icon, data.get("user_head"), Tools.getDimen(context, R.dimen.dp_50)).//用户头像
                setOnClickListner(R.id.post_info_item_praise_layout, createLikeClickListener(data)).//点赞事件
                setOnClickListner(R.id.post_info_item_content, new ReplyClickListener(this, data));//回复事件
        // "2" means liked, the same convention LikeClickListener writes.
        viewHolder.getView(R.id.post_info_item_praise_icon).setSelected("2".equals(data.get("is_like")));//点赞icon
        String floor = data.get("reply_floor_num");
        String contentText = data.get("content");
        // appendComments sets a non-empty floor only when reply_info has at least one entry, so
        // reading entry 0 below relies on that.
        if (!TextUtils.isEmpty(floor)) {
            List<Map<String, String>> replyList = StringManager.getListMapByJson(data.get("reply_info"));
            Map<String, String> replyData = replyList.get(0);
            viewHolder.
                    setText(R.id.post_info_item_content_reply, floor + "楼").// 回复楼层
                    setOnClickListner(R.id.post_info_item_content_reply, createReplyClickListener(replyData));
            // For example floor "3" and content "hi" give "回复3楼：hi".
            contentText = "回复" + floor + "楼：" + contentText;
        }
        viewHolder.
                setText(R.id.post_info_item_content, contentText).//内容
                getView(R.id.post_info_item_content_reply_layout).setVisibility(!TextUtils.isEmpty(floor) ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener createReplyClickListener(final Map<String, String> replyData) {
        return new ReplyViewClickListener(this, replyData);
    }

    private View.OnClickListener createLikeClickListener(final Map<String, String> data) {
        return new LikeClickListener(this, data);
    }

    /**
     * Lets onBackPressed close the reply popup before leaving the page.
     */
    public boolean isShowing() {
        return replyView.isShowing();
    }

    public void dismiss() {
        replyView.dismiss();
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.replyListener = onReplyListener;
    }

}
