/*
 * Binds each home feed row from a string map. It fills the text, nickname and round avatar, then
 * shows one content area chosen by "img_type": video, normal, gif or long. The bottom bar holds
 * share, praise, step and comment views. Each click goes to a small listener class that keeps the
 * adapter and the row map. Praise and step change the map and redraw the list. A long press can
 * open the remove dialog.
 */
package amodule.home.adapter;

import acore.base.adapter.CommonAdapter;
import acore.base.adapter.CommonViewHolder;
import acore.net.ReqInternet;
import acore.util.Tools;
import acore.widget.ImageViewVideo;

import amodule.home.view.CommentView;
import amodule.home.view.PraiseAndStepView;
import amodule.home.view.ShareView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import obtarel.imageselector.ImageShowActivity;
import obtarel.largeimage.LargeImageView;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

import xh.windowview.XhDialog;

public class HomeAdapter extends CommonAdapter {

	Context context;
	String sourcePage = "";
	/**
	 * Avatar size in pixels, read once from the dp_50 dimension.
	 */
	private int iconSize = 0;

	public static final String VIDEO_TYPE = "video";//视频

	public HomeAdapter(Context context, List<Map<String, String>> list, String sourcePage) {
		super(context, list);
		this.context = context;
		this.sourcePage = sourcePage;
		iconSize = Tools.getDimen(context, R.dimen.dp_50);
	}

	@Override
	public int getLayoutID() {
		return R.layout.a_home_fragment_item;
	}

	/**
	 * 显示图片查看器
	 */
	final void openImageViewer(Map<String, String> data) {
		String type = data.get("img_type");
		Intent intent = new Intent(context, ImageShowActivity.class);
		intent.putExtra("image_url", data.get("img"));
		intent.putExtra("image_type", type);
		intent.putExtra("image_width", Integer.parseInt(data.get("img_real_width")));
		intent.putExtra("image_height", Integer.parseInt(data.get("img_real_height")));
		context.startActivity(intent);
	}

	private View.OnClickListener createImageClickListener(Map<String, String> map) {
		return new ItemImageClickListener(this, map);
	}

	@Override
	public void convert(CommonViewHolder holder, Object item) {
		// Each row is expected to be a map of strings.
		final Map<String, String> data = (Map<String, String>) item;
		holder.setText(R.id.home_fragment_item_content, data.get("content"))
				.setText(R.id.home_fragment_item_user_nickname, data.get("nickname"))
				.setRoundImage(R.id.home_fragment_item_user_icon, data.get("usericon"), iconSize)
				.setOnClickListner(R.id.home_fragment_item_content_img, createImageClickListener(data))
				.setOnClickListner(R.id.home_fragment_item_long_img_layout, createImageClickListener(data))
				.setOnClickListner(0, new DetailClickListener(this, data))
				.setOnLongClickListener(0, new RemoveLongClickListener(this, holder));
		String imgType = data.get("img_type");
		String img = data.get("img");
		// Parsed before the empty-image check, so every row needs integer "img_width" and
		// "img_height" values, even without an image.
		int width = Integer.parseInt(data.get("img_width"));
		int height = Integer.parseInt(data.get("img_height"));
		// The gif badge depends only on "img_type", so it shows for "gif" even when "img" is
		// empty.
		holder.getView(R.id.home_fragment_item_gif_type).setVisibility("gif".equals(imgType) ? View.VISIBLE : View.GONE);
		// 内容区
		if (TextUtils.isEmpty(img)) {
			holder.getView(R.id.home_fragment_item_content_img).setVisibility(View.GONE);
			holder.getView(R.id.home_fragment_item_long_img_layout).setVisibility(View.GONE);
			holder.getView(R.id.home_fragment_item_content_video_layout).setVisibility(View.GONE);
			holder.getView(R.id.home_fragment_item_gif_image).setVisibility(View.GONE);
		} else {
			if ("video".equals(imgType)) {
				// 视频
				ImageViewVideo videoView =(ImageViewVideo) holder.getView(R.id.home_fragment_item_content_video);
				// The video view takes the row's width and height directly as layout pixels.
				videoView.getLayoutParams().width = width;
				videoView.getLayoutParams().height = height;
				videoView.parseItemImg(img, "2", true);
				videoView.setVisibility(View.VISIBLE);
				String videoDuration = data.get("video_duration");
				String videoClick = data.get("video_click") + "播放";
				// Example: duration "03:12" and click count "100" give "03:12 / 100播放"; an empty
				// duration gives just "100播放".
				holder.setText(R.id.home_fragment_item_content_video_text, TextUtils.isEmpty(videoDuration) ? videoClick : videoDuration
						+ " / " + videoClick);
                // 隐藏图片布局
				holder.getView(R.id.home_fragment_item_content_video_layout).setVisibility(View.VISIBLE);
				holder.getView(R.id.home_fragment_item_long_img_layout).setVisibility(View.GONE);
				holder.getView(R.id.home_fragment_item_content_img).setVisibility(View.GONE);
				// gif
				holder.getView(R.id.home_fragment_item_gif_image).setVisibility(View.GONE);
			} else if ("normal".equals(imgType)) {
				// 普通图片
				holder.setImageResize(R.id.home_fragment_item_content_img, img, width, height);
				// 隐藏长图和视频布局
				holder.getView(R.id.home_fragment_item_long_img_layout).setVisibility(View.GONE);
				holder.getView(R.id.home_fragment_item_content_video_layout).setVisibility(View.GONE);
				// gif
				holder.getView(R.id.home_fragment_item_gif_image).setVisibility(View.GONE);
			} else if ("gif".equals(imgType)) {
				holder.setImageResize(R.id.home_fragment_item_content_img, img, width, height);
				// The separate gif view stays hidden; a gif differs from a normal image only by
				// its badge.
				holder.getView(R.id.home_fragment_item_gif_image).setVisibility(View.GONE);
				// 隐藏长图和视频布局
				holder.getView(R.id.home_fragment_item_long_img_layout).setVisibility(View.GONE);
				holder.getView(R.id.home_fragment_item_content_video_layout).setVisibility(View.GONE);
			} else if ("long".equals(imgType)) {
				// 长图
				LargeImageView imageView = (LargeImageView) holder.getView(R.id.home_fragment_item_long_img);
				imageView.getLayoutParams().width = (width);
				imageView.getLayoutParams().height = (height);
				// The long image is streamed in the background; the callback draws into this row's
				// view only while the view has not been bound to a later request.
				ReqInternet.in().getInputStream(img, new LargeImageLoadCallback(this, context, imageView, width, height));
				// 显示
				holder.getView(R.id.home_fragment_item_long_img_layout).setVisibility(View.VISIBLE);
				// 隐藏图片布局
				holder.getView(R.id.home_fragment_item_content_img).setVisibility(View.GONE);
				holder.getView(R.id.home_fragment_item_content_video_layout).setVisibility(View.GONE);
				holder.getView(R.id.home_fragment_item_gif_image).setVisibility(View.GONE);
			}
		}
		// 底部统计区
		// 分享
		ShareView shareView = (ShareView) holder.getView(R.id.home_fragment_item_share);
		// The listener gets the type and image read at bind time, so the share can prefer a normal
		// post's own image.
		shareView.setShareText(data.get("share_num"));
        shareView.setShareClickListener(new ShareClickListener(this, data, imgType, img));
		PraiseAndStepView praiseAndStepView = (PraiseAndStepView) holder.getView(R.id.home_fragment_item_praise_and_step);
        // A flag counts as selected only when it equals "2"; any other value, including null,
        // leaves it unselected.
        praiseAndStepView.setCode(data.get("code")).setTextPraise(data.get("like_num")).setTextStep(data.get("dislike_num"))
                // 赞、踩状态
                .setSelectPraise("2".equals(data.get("is_like"))).setSelectStep("2".equals(data.get("is_dislike")))
                .setOnClickListenerPraise(new PraiseClickListener(this, data)).setOnClickListenerStep(new StepClickListener(this, data));
		CommentView commentView = (CommentView) holder.getView(R.id.home_fragment_item_comment);
		commentView.settext(data.get("comment_num"));
	}

	/**
	 * A null list or a position at or past the end returns without a dialog. Otherwise the sure
	 * button removes the row at this position and the cancel button goes to CancelClickListener.
	 */
	void confirmRemove(int postion) {
		if (data == null || postion >= data.size()) {
			return;
		}
		XhDialog alert = new XhDialog(context);
		alert.setMessage("确定移除么？");
		alert.setSureButtonTextColor(context.getResources().getString(R.color.text_tobbar));
		alert.setSureButton("确定", new DeleteConfirmListener(this, alert, postion));
		alert.setCanselButton("手贱按错了", new CancelClickListener(this, alert));
		alert.show();
    }
}
