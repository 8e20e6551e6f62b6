/*
 * Sends the selected option as a vote through mConnectUtils, with the owner's handler, video, tag
 * and dialog ids, and timeout.
 */
package cn.com.zalrivik.venvy.chain;

final class TagConnectCallback implements TagSelectListener {
  @Override
  public final void onTagSelected(String optionId) {
    mOwner.mConnectUtils.sendVote(mOwner.mHander, mOwner.mVideoId, mOwner.mTagId, mOwner.mDgId, optionId, mOwner.mSystemTimeOut);
  }

  TagConnectCallback(IvaView ivaView) {
    mOwner = ivaView;
  }
  final IvaView mOwner;
}
