package xh.basic.internet;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Map;

/**
 * Receives what UtilInternet gets, always on the main thread. Flags: 10 offline, 20 exception,
 * 30 bad HTTP status, 50 string, 60 bitmap, 70 stream.
 */
public abstract class InterCallback {
	protected Context context;
	/** Milliseconds the request took. */
	protected long requestTime;

	public InterCallback(Context context) {
		this.context = context;
	}

	/**
	 * returnObj depends on flag: a String for 50, a Bitmap for 60, an InputStream for 70, and the
	 * error text for the error flags.
	 */
	public abstract void loaded(int flag, String url, Object returnObj);

	/** Called once a result has been handed on; nothing is held here to release. */
	public void finish() {
	}

	public void backResStr(String url, String str, String method, String postParams, String errorMsgInfo) {
		// method, postParams and errorMsgInfo are dropped here; override this method to use them.
		loaded(50, url, str);
	}

	public void backResError(int flag, String returnMark, Object returnObj, String returnStr, String method, String postParams, String errorMsgInfo) {
		// returnMark is passed on as the url, and the string form replaces returnObj.
		loaded(flag, returnMark, returnStr);
	}

	public void backResIS(String url, InputStream in) {
		// The stream reaches loaded unread, and the receiver closes it.
		loaded(70, url, in);
	}

	public void backResBitmap(String url, Bitmap bitmap) {
		loaded(60, url, bitmap);
	}

	public void backResImageError(int flag, String url, Object obj, String errorMsg) {
		loaded(flag, url, errorMsg);
	}

	/** cookies: name to value of each Set-Cookie of the response to url; raw: the headers as sent. */
	public void saveCookie(Map<String, String> cookies, String url, String raw) {
	}

	/** Headers for a request to url with these post params; the default adds nothing. */
	public Map<String, String> getReqHeader(Map<String, String> header, String url, Map<String, String> params) {
		return header;
	}
}
