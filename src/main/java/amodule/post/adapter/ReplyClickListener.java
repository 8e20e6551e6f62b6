/*
 * Content click handler: sends the comment's code and floor_num to the adapter's reply listener,
 * when one is registered, so the reply box targets this comment.
 */
package amodule.post.adapter;

import android.view.View;

import java.util.Map;

class ReplyClickListener implements View.OnClickListener {
    final PostCommentAdapter adapter;
    private final Map data;

    ReplyClickListener(PostCommentAdapter adapter, Map map) {
        this.adapter = adapter;
        data = map;
    }

    @Override
    public void onClick(View view) {
        if (adapter.replyListener != null)
            adapter.replyListener.onReply((String) data.get("code"), (String) data.get("floor_num"));
    }
}
