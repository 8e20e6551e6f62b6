package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.net.HttpCallback;

final class VoteCallback extends HttpCallback {
  @Override
  public final void onResponse(String paramString) {
    // Any response resets the tag; the body is not checked.
    mSender.mOwner.mDg.resetTag();
  }

  VoteCallback(DgVoteSender paramDgVoteSender) {
    mSender = paramDgVoteSender;
  }
  final DgVoteSender mSender;
}
