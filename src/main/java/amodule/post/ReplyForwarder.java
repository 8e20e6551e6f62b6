/*
 * Passes a comment's code and floor number from the adapter to the reply box, so the next reply is
 * addressed to that comment.
 */
package amodule.post;

import amodule.post.adapter.PostCommentAdapter;

class ReplyForwarder implements PostCommentAdapter.OnReplyListener {
    final PostInfoActivity activity;

    ReplyForwarder(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String code, String floor) {
        activity.replyView.setReplyData(code, floor);
    }
}
