package cn.com.zalrivik.venvy.chain;

final class TagConnectCallback implements TagSelectListener {
  @Override
  public final void onTagSelected(String paramString) {
    // Reports the selected tag string together with the owner's ids.
    mOwner.mConnectUtils.sendVote(mOwner.mHander, mOwner.mVideoId, mOwner.mTagId, mOwner.mDgId, paramString, mOwner.mSystemTimeOut);
  }

  TagConnectCallback(IvaView paramIvaView) {
    mOwner = paramIvaView;
  }
  final IvaView mOwner;
}
