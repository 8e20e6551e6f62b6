package xh.basic;

/**
 * Settings of the xh base library; the app's XHConf extends it and fills them in at start.
 */
public class BasicConf {
	/**
	 * These are null, false or 0 until XHConf fills them in.
	 */
	public static String file_sdCardDir, file_dataDir, file_encoding;
	public static boolean log_isDebug, log_save2file;
	public static String log_tag_all, log_tag_default, log_tag_img, log_tag_net;
	/** seconds */
	public static int net_timeout;
	/**
	 * true: uploads are JPEG and shrunk to net_imgUploadKb; false: PNG, compressed once.
	 */
	public static boolean net_imgUploadJpg;
	/** Set before XHConf.init too: request signing URL-encodes with it. */
	public static String net_encode = "UTF-8";
	/**
	 * Limits for uploadImg_ images: the pixel box and the size in kilobytes.
	 */
	public static int net_imgUploadWidth, net_imgUploadHeight, net_imgUploadKb;
	public static String net_domain2ipJson;
	public static int img_showWidth, img_showHeight, img_showKb;
}
