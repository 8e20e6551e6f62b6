/*
 * An ImageView that, when flagged as video, draws a play icon centred over its image and can
 * export the image with that icon baked in. The parseItemImg overloads route a url: "http" urls
 * show a placeholder and then load asynchronously, "hide" hides the view, "ico" and "ignore" leave
 * it alone, and anything else is decoded as a local path. The bitmap field tracks the last image
 * set. playIcon is only assigned once onDraw runs in video mode, which getBitmap depends on.
 */
package acore.widget;

import acore.net.ReqInternet;
import acore.net.XHConf;
import acore.util.ImgManager;
import acore.util.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melvabex.funny.R;

import xh.basic.tool.UtilImage;

public class ImageViewVideo extends ImageView {

	public ImageViewVideo(Context context) {
		super(context);
		this.context = context;
		// Replaces the field default of 41 with the size from the dp_41 dimension resource.
		iconSize = Tools.getDimen(this.context, R.dimen.dp_41);
	}

	public ImageViewVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		iconSize = Tools.getDimen(this.context, R.dimen.dp_41);
	}
	
	private Context context;
	
	private Bitmap bitmap;
	
	/**
	 * Leaves isVideo at whatever an earlier call set.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
	}

	/**设置图标位置的大小**/
	int iconLeft, iconTop;
	public int iconSize = 41;
	private boolean isVideo;//是否是video
	private Bitmap playIcon;
	public void setImageBitmap(Bitmap bitmap, boolean isVideo){
		this.isVideo = isVideo;
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
	}
	
	public void setImageBitmap(Bitmap bitmap, String type){
        // Only "2" marks a video; any other value, including null, clears the flag.
        this.isVideo = "2".equals(type);
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(isVideo){
			// Decodes the play icon from the raw resource again on every draw while in video mode.
			playIcon = UtilImage.inputStreamTobitmap(getResources().openRawResource(R.drawable.z_icon_play));
			// Centres the icon in the view, e.g. width 200 and iconSize 40 give iconLeft 80.
			iconLeft = getWidth()/2 - iconSize/2;
			iconTop = getHeight()/2 - iconSize/2;
			
			Rect iconSrc = new Rect(0, 0, playIcon.getWidth(), playIcon.getHeight());
			Rect iconDst = new Rect(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
			canvas.drawBitmap(playIcon, iconSrc, iconDst, null);
		}
	}
	
	public Bitmap getBitmap(){
		Bitmap result = null;
		// Returns null until a video draw has loaded playIcon, even if an image is set.
		if(bitmap != null && playIcon != null){
			int imgWidth = bitmap.getWidth(),
					imgHeight = bitmap.getHeight();
			result = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Rect imgSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect imgDst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawBitmap(bitmap, imgSrc, imgDst, new Paint());
			
			/**添加图标**/
			iconLeft = imgWidth/2 - iconSize/2;
			// Centres the icon in the bitmap's own pixel size, not the view's, overwriting the
			// shared iconLeft/iconTop.
			iconTop = imgHeight/2 - iconSize/2;
			Rect iconSrc = new Rect(0, 0, playIcon.getWidth(), playIcon.getHeight());
			Rect iconDst = new Rect(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
			canvas.drawBitmap(playIcon, iconSrc, iconDst, new Paint());
		}
		return result;
	}
	
	public void parseItemImg(ScaleType scaleType, String url, String type,boolean isLoc, int bgId, String cacheName){
		// A null or empty url or type returns without touching the view.
		if(url == null || url.equals("") || type == null || type.equals("")){
			return;
		}
		this.setVisibility(View.VISIBLE);
		if (url.indexOf("http") == 0) {
			// The tag holds the url last requested, so repeating the same url skips the
			// placeholder and reload.
			if (this.getTag() == null || !this.getTag().equals(url)) {
				this.setScaleType(scaleType);
				this.setImageBitmap(ImgManager.inputStreamTobitmap(getResources().openRawResource(bgId)),false);

				// Urls shorter than 10 characters keep the placeholder and are neither tagged nor
				// fetched.
				if (url.length() >= 10){
					this.setTag(url);
					
					ReqInternet.in().loadImageFromUrl(url,
							new ImageUrlLoader(this, context, type,isLoc), cacheName);
				}
			}
		} else if (url.indexOf("ico") == 0) {
		} else if(url.equals("hide") || url.length() == 0){
			this.setVisibility(View.GONE);
		}else if(url.equals("ignore")){
		} else {
			// Treats the url as a local file path and decodes it within the configured display
			// bounds.
			Bitmap bitmap = ImgManager.imgPathToBitmap(url, XHConf.img_showWidth,XHConf.img_showHeight, false, null);
			this.setScaleType(scaleType);
			setImageBitmap(bitmap, "2".equals(type));
		}
	}
	
	public void parseItemImg(ScaleType scaleType, String url, boolean isVideo, boolean isLoc, int bgId, String cacheName){
		// Maps true to type "2" and false to "1".
		parseItemImg(scaleType, url, isVideo?"2":"1", isLoc,bgId, cacheName);
	}
	
	public void parseItemImg(String url, String type, boolean isLoc){
		parseItemImg(ScaleType.CENTER_CROP, url, type, isLoc, R.drawable.i_nopic, "cache");
	}

}
