/*
 * ShareActivity calls this listener when a share started by a ShareClickListener succeeds; it
 * keeps that listener as its owner.
 */
package amodule.user.adapter;

import athird.share.ShareActivity;

class ShareSuccessListener implements ShareActivity.OnShareSuccessListener {
	final ShareClickListener owner;
	
	ShareSuccessListener(ShareClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onShareSuccessListener() {
	}
}
