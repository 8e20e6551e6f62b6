/*
 * Starts a delete on a long press: it asks the holder for the row's current position and passes it
 * to MyPostAdapter.confirmDeletePost.
 */
package amodule.user.adapter;

import acore.base.adapter.CommonViewHolder;

import android.view.View;

class PostLongClickListener implements View.OnLongClickListener {
	private final CommonViewHolder holder;
	final MyPostAdapter adapter;
	
	PostLongClickListener(MyPostAdapter adapter, CommonViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public boolean onLongClick(View v) {
		int position = holder.getPosition();
		adapter.confirmDeletePost(position);
		// Returning true consumes the long press, so the row's click listener does not also open
		// the post.
		return true;
	}
}
