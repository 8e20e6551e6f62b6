/*
 * Runs when the tag window closes: for a live stream it re-shows the saved chain tag, then
 * notifies the host's tag-dismiss listener and tracks how long the dialog stayed open.
 */
package cn.com.zalrivik.venvy.chain;

final class TagDismissReporter implements WindowCloseListener {
    final IvaView host;

    TagDismissReporter(IvaView host) {
        this.host = host;
    }

    @Override
    public final void onWindowClose() {
        if (this.host.mSaveView != null && this.host.mUrlType == 2) {
            this.host.showShowChainTag(this.host.mSaveView);
        }
        if (this.host.mTagDismissListener != null) {
            this.host.mTagDismissListener.onTagDismiss();
        }
        // The elapsed milliseconds since mStartShowDgTime are sent as a string; for example, 3200
        // ms open gives "3200".
        long showDuration = System.currentTimeMillis() - this.host.mStartShowDgTime;
        if (this.host.mConnectUtils != null) {
            this.host.mConnectUtils.trackShowDgTime(this.host.mVideoId, this.host.mTagId, this.host.mDgId, String.valueOf(showDuration), this.host.mSystemTimeOut);
        }
    }
}
