/*
 * Shows the user's own posts. Each row shows the date, the text, one of three image views chosen
 * by img_type, like and dislike counts, and share and comment counts. convert gives each row
 * listeners that hold that row's map, so like and dislike taps write into the same list that
 * notifyDataSetChanged redraws. A long press goes through confirmDeletePost to a dialog whose
 * delete button sends a request, and the request's callback removes the post. Tapping an image
 * calls showImage, which opens the full-size viewer.
 */
package amodule.user.adapter;

import acore.base.adapter.CommonAdapter;
import acore.base.adapter.CommonViewHolder;
import acore.net.ReqInternet;
import acore.util.Tools;

import amodule.home.view.CommentView;
import amodule.home.view.PraiseAndStepView;
import amodule.home.view.ShareView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import obtarel.imageselector.ImageShowActivity;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

import xh.windowview.XhDialog;

public class MyPostAdapter extends CommonAdapter {
	
	private int itemMargin = 0;
	
	public MyPostAdapter(Context context, List<Map<String, String>> data) {
		super(context, data);
		itemMargin = Tools.getDimen(this.context, R.dimen.dp_19);
		
	}

	@Override
	public int getLayoutID() {
		return R.layout.a_mine_my_post_item;
	}

	@Override
	public void convert(final CommonViewHolder viewHolder, Object data) {
		final Map<String, String> map = (Map<String, String>) data;
		
		viewHolder.setText(R.id.mine_my_post_item_day, map.get("day"))
				.setText(R.id.mine_my_post_item_month, map.get("month"))
				.setText(R.id.mine_my_post_item_content, map.get("content"))
				.setOnClickListner(R.id.mine_my_post_item_content_img, createImageClickListener(map))
				.setOnClickListner(R.id.mine_my_post_item_long_img_layout, createImageClickListener(map))
				.setOnClickListner(0, new PostClickListener(this, map))
				.setOnLongClickListener(0, new PostLongClickListener(this, viewHolder));
		
		String imgType = map.get("img_type");
		String imgSrc = map.get("img");
		// parseInt throws NumberFormatException on a missing or non-numeric value, so every map
		// needs numeric img_width and img_height, even when it has no image.
		int width = Integer.parseInt(map.get("img_width"));
		int height = Integer.parseInt(map.get("img_height"));
		viewHolder.getView(R.id.mine_my_post_item_gif).setVisibility("gif".equals(imgType) ? View.VISIBLE : View.GONE);
		
		// Each branch hides the image views it does not use. An img_type other than normal, gif or
		// long leaves all three image views as they were.
		if (!TextUtils.isEmpty(imgSrc)) { //图片地址不为空
			if ("normal".equals(imgType)) {
				viewHolder.setImageResize(R.id.mine_my_post_item_content_img, imgSrc, width, height);
			    viewHolder.getView(R.id.mine_my_post_item_long_img_layout).setVisibility(View.GONE);
				viewHolder.getView(R.id.mine_my_post_item_gif_image).setVisibility(View.GONE);
			} else if ("gif".equals(imgType)) {
				viewHolder.setImageResize(R.id.mine_my_post_item_gif_image, imgSrc, width, height);
				viewHolder.getView(R.id.mine_my_post_item_long_img_layout).setVisibility(View.GONE);
				viewHolder.getView(R.id.mine_my_post_item_content_img).setVisibility(View.GONE);
			} else if ("long".equals(imgType)) {
				// A long image is read as a stream. LongImageCallback tags the view with itself,
				// so only the newest request for this row draws into it.
				ReqInternet.in().getInputStream(imgSrc, new LongImageCallback(this, context, viewHolder, width, height));
				viewHolder.getView(R.id.mine_my_post_item_long_img_layout).setVisibility(View.VISIBLE);
				viewHolder.getView(R.id.mine_my_post_item_content_img).setVisibility(View.GONE);
				viewHolder.getView(R.id.mine_my_post_item_gif_image).setVisibility(View.GONE);
			}
		} else { //图片地址为空
			viewHolder.getView(R.id.mine_my_post_item_content_img).setVisibility(View.GONE);
			viewHolder.getView(R.id.mine_my_post_item_long_img_layout).setVisibility(View.GONE);
			viewHolder.getView(R.id.mine_my_post_item_gif_image).setVisibility(View.GONE);
		}
		
		((PraiseAndStepView)viewHolder.getView(R.id.mine_my_post_item_praise_and_step))
				.setCode(map.get("code"))
				.setTextPraise(map.get("like_num"))
				.setTextStep(map.get("dislike_num"))
				.setSelectPraise("2".equals(map.get("is_like")))
				.setSelectStep("2".equals(map.get("is_dislike")))
				.setOnClickListenerPraise(new PraiseClickListener(this, map))
				.setOnClickListenerStep(new StepClickListener(this, map));
		
		// The share listener gets the imgType and imgSrc read above, and uses them to decide
		// whether to share the post's image.
		ShareView shareView = (ShareView)viewHolder.getView(R.id.mine_my_post_item_share);
		shareView.setShareText(map.get("share_num"));
		shareView.setShareClickListener(new ShareClickListener(this, map, imgType, imgSrc));
		
		((CommentView)viewHolder.getView(R.id.mine_my_post_item_comment)).settext(map.get("comment_num"));
		
	}
	
	/**
	 * Both image views of a row get their own listener, built from the same map.
	 */
	private View.OnClickListener createImageClickListener(final Map<String, String> map) {
		return new ShowImageClickListener(this, map);
	}
	
	/**
	 * The viewer gets img_real_width and img_real_height, not the display size that convert uses;
	 * a missing or non-numeric value throws here.
	 */
	final void showImage(Map<String, String> map) {
		Intent intent = new Intent(context, ImageShowActivity.class);
		intent.putExtra("image_url", map.get("img"));
		intent.putExtra("image_type", map.get("img_type"));
		intent.putExtra("image_width", Integer.parseInt(map.get("img_real_width")));
		intent.putExtra("image_height", Integer.parseInt(map.get("img_real_height")));
		context.startActivity(intent);
	}
	
	/**
	 * If data is null or the position is past the end of the list, no dialog is shown.
	 */
	void confirmDeletePost(final int position) {
		if (data != null && position < data.size()) {
			XhDialog dialog = new XhDialog(context);
			dialog.setMessage("主人饶命，真的要删了我吗？");
			dialog.setSureButtonTextColor(context.getResources().getString(R.color.text_common_deep));
			// The sure button only closes the dialog, so the post stays; the button in the cancel
			// slot is the one that deletes.
			dialog.setSureButton("饶你一命", new CancelDialogClickListener(this, dialog));
			dialog.setCanselButton("去死吧", new DeletePostClickListener(this, dialog, position));
			dialog.show();
		}
	}
}
