/*
 * Once the vote request returns any response, resets the tag on the owner's dialog.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.net.HttpCallback;

final class VoteCallback extends HttpCallback {
  @Override
  public final void onResponse(String response) {
    mSender.mOwner.mDg.resetTag();
  }

  VoteCallback(DgVoteSender sender) {
    mSender = sender;
  }
  final DgVoteSender mSender;
}
