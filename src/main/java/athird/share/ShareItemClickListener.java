/*
 * Handles a tap in the share list: the row position picks a platform name and the activity's share
 * fields go to the helper.
 */
package athird.share;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener{
	final ShareActivity activity;
	ShareItemClickListener(ShareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = activity.platformNames[position];
		activity.shareHelper.showSharePlatform(activity.title, activity.content, activity.type, activity.imgUrl, activity.clickUrl, name, activity.from);
		// The static listener is called on every tap, whatever the share's later outcome.
		if(ShareActivity.shareSuccessListener != null)
			ShareActivity.shareSuccessListener.onShareSuccessListener();
		// Closes the share screen once the share has been handed off.
		activity.onBackPressed();
	}
}
