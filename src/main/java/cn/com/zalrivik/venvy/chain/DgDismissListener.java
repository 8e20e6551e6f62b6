/*
 * On dismiss, re-shows the saved chain tag when mUrlType is 2, notifies mTagDismissListener, and
 * reports the display time to mConnectUtils.
 */
package cn.com.zalrivik.venvy.chain;

import android.content.DialogInterface;

final class DgDismissListener implements DialogInterface.OnDismissListener {
  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.mOwner.mUrlType == 2)
      if (this.mOwner.mSaveView != null)
        this.mOwner.showShowChainTag(this.mOwner.mSaveView);
	if (this.mOwner.mTagDismissListener != null) {
		this.mOwner.mTagDismissListener.onTagDismiss();
	}
    // Milliseconds since mStartShowDgTime, sent as text: shown at 1000 and dismissed at 4500 gives
    // "3500".
    long showDuration = System.currentTimeMillis() - this.mOwner.mStartShowDgTime;
    if (this.mOwner.mConnectUtils != null)
      this.mOwner.mConnectUtils.trackShowDgTime(this.mOwner.mVideoId, this.mOwner.mTagId, this.mOwner.mDgId, String.valueOf(showDuration), this.mOwner.mSystemTimeOut);
  }

  DgDismissListener(IvaView ivaView) {
    mOwner = ivaView;
  }
  final IvaView mOwner;
}
