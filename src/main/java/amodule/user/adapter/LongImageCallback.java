package amodule.user.adapter;

import acore.base.adapter.CommonViewHolder;
import acore.net.InternetCallback;

import android.content.Context;

import obtarel.largeimage.LargeImageView;

import com.melvabex.funny.R;

import java.io.InputStream;

/**
 * Draws a long image from the downloaded stream into the row's LargeImageView.
 */
class LongImageCallback extends InternetCallback {
	
	private final CommonViewHolder holder;
	private final int width;
	private final int height;
	final MyPostAdapter adapter;
	
	LongImageCallback(MyPostAdapter adapter, Context context, CommonViewHolder holder, int width,
			int height) {
		super(context);
		this.adapter = adapter;
		this.holder = holder;
		this.width = width;
		this.height = height;
		// The view remembers its latest request, so a stream for a row it showed before is dropped.
		holder.getView(R.id.mine_my_post_item_long_img).setTag(this);
	}
	
	@Override
	public void loaded(int what, String url, Object object) {
		// Only results of 60 or more carry a usable stream; anything lower, or a stream for a row
		// this view no longer shows, is ignored.
		if (what >= 60 && holder.getView(R.id.mine_my_post_item_long_img).getTag() == this) {
			LargeImageView largeImageView = (LargeImageView) holder
					.getView(R.id.mine_my_post_item_long_img);
			largeImageView.setImage((InputStream) object);
			// The declared width and height are passed after the stream so the view can size
			// itself.
			largeImageView.onImageLoadFinished(width, height);
		}
	}

}
