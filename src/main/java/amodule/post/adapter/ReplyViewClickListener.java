/*
 * Quoted-reply click handler: gives the first reply_info entry and the clicked view to the
 * adapter's shared PostReplyView, whose state isShowing and dismiss then report on.
 */
package amodule.post.adapter;

import android.view.View;

import java.util.Map;

class ReplyViewClickListener implements View.OnClickListener {
    final PostCommentAdapter adapter;
    private final Map data;

    ReplyViewClickListener(PostCommentAdapter adapter, Map map) {
        this.adapter = adapter;
        data = map;
    }

    @Override
    public void onClick(View view) {
        adapter.replyView.setData(data, view);
    }
}
