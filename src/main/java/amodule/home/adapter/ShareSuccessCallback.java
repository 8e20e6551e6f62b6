/*
 * Success listener handed to ShareActivity; it keeps the ShareClickListener that created it.
 */
package amodule.home.adapter;

import athird.share.ShareActivity;

class ShareSuccessCallback implements ShareActivity.OnShareSuccessListener {

    final ShareClickListener shareListener;

    ShareSuccessCallback(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onShareSuccessListener() {
    }
}
