/*
 * Android HTTP client: each public call starts a new Thread that runs a Request. The Request
 * builds headers through the callback, sends a GET or POST with HttpURLConnection, reads the whole
 * body into memory and posts the outcome to the main looper, where the callback's backRes methods
 * turn it into a flag for loaded. Set-Cookie values are posted before the result, so saveCookie
 * runs first. Image requests can be served from a file cache on external storage, keyed by the MD5
 * of the URL, and written back to it.
 */
package xh.basic.internet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xh.basic.BasicConf;
import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilLog;

/**
 * Sends each request on its own worker thread and hands every outcome to the callback on the main
 * thread (flags in InterCallback).
 */
public class UtilInternet {
	/**
	 * Each value is also the success flag sent to the callback, next to the error flags 10, 20 and
	 * 30, so deliver tells results from errors by the number alone.
	 */
	private static final int KIND_STRING = 50, KIND_BITMAP = 60, KIND_STREAM = 70;
	/** Post keys with this prefix hold a local image path, sent as a file under the rest of the key. */
	private static final String UPLOAD_PREFIX = "uploadImg_";

	private final Context context;
	/**
	 * Bound to the main looper, so every callback runs on the main thread whichever worker thread
	 * posts to it.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UtilInternet(Context context) {
		this.context = context;
	}

	public void doGet(String url, InterCallback callback) {
		new Thread(new Request("GET", url, new LinkedHashMap<String, String>(), callback, KIND_STRING, null)).start();
	}

	/** body is "k=v&k=v" as the callers join it, without encoding. */
	public void doPost(String url, String body, InterCallback callback) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Each pair is split at its first '=', so "t=a=b" keeps value "a=b". A pair with no '=' or
		// an empty key ("c", "=x") is dropped, and a repeated key keeps its first position with
		// the last value. Example: "a=1&b=&c" gives {a=1, b=}.
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		doPost(url, params, callback);
	}

	public void doPost(String url, LinkedHashMap<String, String> params, InterCallback callback) {
		new Thread(new Request("POST", url, params, callback, KIND_STRING, null)).start();
	}

	/**
	 * cacheName is a folder under UtilFile.getSDDir() that keeps the downloaded image for later
	 * calls (empty or null: none). The bitmap goes to the callback, so this returns null.
	 */
	public Bitmap loadImageFromUrl(String url, InterCallback callback, String cacheName) {
		// The bitmap arrives later through backResBitmap on the main thread, so the return value
		// is always null.
		new Thread(new Request("GET", url, new LinkedHashMap<String, String>(), callback, KIND_BITMAP, cacheName)).start();
		return null;
	}

	public void getInputStream(String url, InterCallback callback) {
		new Thread(new Request("GET", url, new LinkedHashMap<String, String>(), callback, KIND_STREAM, null)).start();
	}

	private class Request implements Runnable {
		final String method, url, cacheName;
		final LinkedHashMap<String, String> params;
		final InterCallback callback;
		final int kind;
		/**
		 * Params joined raw as "k=v&k=v", without encoding, only to report them back to the
		 * callback.
		 */
		final String paramsStr;
		/**
		 * The built headers as text; it stays empty for failures before that step and is read by
		 * deliver on the main thread.
		 */
		String info = "";

		Request(String method, String url, LinkedHashMap<String, String> params, InterCallback callback, int kind, String cacheName) {
			this.method = method;
			this.url = url;
			this.params = params;
			this.callback = callback;
			this.kind = kind;
			this.cacheName = cacheName;
			StringBuilder joined = new StringBuilder();
			for (Map.Entry<String, String> p : params.entrySet()) {
				joined.append(joined.length() > 0 ? "&" : "").append(p.getKey()).append("=").append(p.getValue());
			}
			this.paramsStr = joined.toString();
		}

		public void run() {
			long start = System.currentTimeMillis();
			HttpURLConnection conn = null;
			try {
				// The file sits in the cacheName folder and is named by the MD5 of the URL;
				// getSDDir already ends with "/".
				File cacheFile = cacheName == null || cacheName.length() == 0 ? null : new File(UtilFile.getSDDir() + cacheName, md5(url));
				if (cacheFile != null && cacheFile.exists()) {
					// A cached file that does not decode is ignored, so the image is fetched again
					// and overwrites it on success.
					Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
					if (bitmap != null) {
						callback.requestTime = System.currentTimeMillis() - start;
						deliver(KIND_BITMAP, bitmap);
						return;
					}
				}
				NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				// Offline is reported as flag 10 with an empty string, before any connection is
				// opened.
				if (network == null || !network.isConnected()) {
					callback.requestTime = System.currentTimeMillis() - start;
					deliver(10, "");
					return;
				}
				// A copy: the callback may take keys out of the map it signs (uploadImg_ ones).
				Map<String, String> headers = callback.getReqHeader(new HashMap<String, String>(), url, new LinkedHashMap<String, String>(params));
				info = headers.toString();
				conn = (HttpURLConnection) new URL(url).openConnection();
				// net_timeout is in seconds: 15 gives 15000 ms for the connect and for each read.
				conn.setConnectTimeout(BasicConf.net_timeout * 1000);
				conn.setReadTimeout(BasicConf.net_timeout * 1000);
				conn.setRequestMethod(method);
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
				// The body has to be written before getResponseCode, which sends the request and
				// reads the reply.
				if ("POST".equals(method)) {
					writeBody(conn);
				}
				int code = conn.getResponseCode();
				// Only status 200 is read; any other, such as 404, leaves data null and goes out
				// below as flag 30 with that code.
				byte[] data = code == HttpURLConnection.HTTP_OK ? readAll(conn.getInputStream()) : null;
				callback.requestTime = System.currentTimeMillis() - start;
				List<String> setCookies = new ArrayList<String>();
				// Header names are matched without case, and all Set-Cookie headers are gathered
				// into one list.
				for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
					if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
						setCookies.addAll(header.getValue());
					}
				}
				if (setCookies.size() > 0) {
					// Posted to the same handler before the result, so saveCookie runs before the
					// backRes call.
					deliverCookies(setCookies);
				}
				if (data == null) {
					deliver(30, code);
				} else if (kind == KIND_STRING) {
					// Decoded with BasicConf.net_encode; an unsupported charset name throws and
					// ends as flag 20.
					deliver(KIND_STRING, new String(data, BasicConf.net_encode));
				} else if (kind == KIND_STREAM) {
					// The body is already in memory and the connection is closed in finally, so
					// the callback gets a byte-array stream rather than the network stream.
					deliver(KIND_STREAM, new ByteArrayInputStream(data));
				} else {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap == null) {
						// Bytes that do not decode as an image go out as flag 20, and nothing is
						// written to the cache.
						deliver(20, new IOException("not an image: " + url));
					} else {
						if (cacheFile != null) {
							saveCache(cacheFile, data);
						}
						deliver(KIND_BITMAP, bitmap);
					}
				}
			} catch (Exception e) {
				// Any failure along the way, such as a malformed URL, a timeout or a failed
				// cache-name hash, becomes flag 20 with the exception.
				callback.requestTime = System.currentTimeMillis() - start;
				deliver(20, e);
			} finally {
				// conn is still null after a cache hit, the offline case or an exception thrown
				// before openConnection.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		/** Form-encoded, or multipart when a key starts with uploadImg_. */
		private void writeBody(HttpURLConnection conn) throws IOException {
			String encode = BasicConf.net_encode;
			boolean multipart = false;
			// A single upload key anywhere in the map turns the whole body into multipart.
			for (String key : params.keySet()) {
				multipart = multipart || key.startsWith(UPLOAD_PREFIX);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (multipart) {
				String boundary = "----xh" + System.currentTimeMillis();
				// Set after the callback's headers were applied, so this Content-Type replaces any
				// the callback supplied.
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				for (Map.Entry<String, String> p : params.entrySet()) {
					body.write(("--" + boundary + "\r\n").getBytes(encode));
					if (p.getKey().startsWith(UPLOAD_PREFIX)) {
						String fileName = new File(p.getValue()).getName();
						// Example: key "uploadImg_avatar" with value "/sdcard/a.png" is sent as
						// field "avatar" with filename "a.png"; its type comes from
						// net_imgUploadJpg, not from the file.
						body.write(("Content-Disposition: form-data; name=\"" + p.getKey().substring(UPLOAD_PREFIX.length()) + "\"; filename=\"" + fileName
								+ "\"\r\nContent-Type: " + (BasicConf.net_imgUploadJpg ? "image/jpeg" : "image/png") + "\r\n\r\n").getBytes(encode));
						body.write(uploadImage(p.getValue()));
					} else {
						// Plain fields in a multipart body go in as they are, without URL
						// encoding.
						body.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n" + p.getValue()).getBytes(encode));
					}
					body.write("\r\n".getBytes(encode));
				}
				body.write(("--" + boundary + "--\r\n").getBytes(encode));
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
				for (Map.Entry<String, String> p : params.entrySet()) {
					// Keys and values are URL-encoded, so {q="a b", n="1"} becomes "q=a+b&n=1".
					// The body.size() test works as a separator check because every pair adds at
					// least "=".
					body.write(((body.size() > 0 ? "&" : "") + URLEncoder.encode(p.getKey(), encode) + "=" + URLEncoder.encode(p.getValue(), encode)).getBytes(encode));
				}
			}
			// The body is built in full first so the output stream gets it in one piece;
			// setDoOutput is needed before a body can be sent.
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			body.writeTo(out);
			out.close();
		}

		private void saveCache(File file, byte[] data) {
			try {
				// Creates the cacheName folder on first use; a failed write is only logged, and
				// the bitmap is delivered anyway.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			} catch (IOException e) {
				UtilLog.reportError("image cache " + file, e);
			}
		}

		private void deliverCookies(final List<String> setCookies) {
			final Map<String, String> cookies = new LinkedHashMap<String, String>();
			for (String setCookie : setCookies) {
				// Only the name=value part before the first ';' is kept, so "sid=ab12; Path=/"
				// gives sid to ab12; a later cookie with the same name replaces the earlier value.
				String pair = setCookie.split(";", 2)[0];
				int i = pair.indexOf('=');
				if (i > 0) {
					cookies.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
				}
			}
			mainHandler.post(new Runnable() {
				public void run() {
					// raw is the list's toString, such as "[sid=ab12; Path=/]".
					callback.saveCookie(cookies, url, setCookies.toString());
				}
			});
		}

		/** flag is a KIND_ for a result, else 10/20/30 (obj: "", the Exception, the HTTP status). */
		private void deliver(final int flag, final Object obj) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (flag == KIND_STRING) {
						callback.backResStr(url, (String) obj, method, paramsStr, info);
					} else if (flag == KIND_BITMAP) {
						callback.backResBitmap(url, (Bitmap) obj);
					} else if (flag == KIND_STREAM) {
						callback.backResIS(url, (InputStream) obj);
					} else if (kind == KIND_BITMAP) {
						callback.backResImageError(flag, url, obj, obj.toString());
					} else {
						callback.backResError(flag, url, obj, obj.toString(), method, paramsStr, info);
					}
				}
			});
		}
	}

	/** The picture at path scaled into net_imgUploadWidth x Height and, as jpg, lowered in quality down to net_imgUploadKb. */
	private static byte[] uploadImage(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Halves the decode while either side is still more than twice the target. Example:
		// 4000x3000 with an 800x600 target stops at inSampleSize 4 and decodes to 1000x750.
		while (options.outWidth / options.inSampleSize > BasicConf.net_imgUploadWidth * 2 || options.outHeight / options.inSampleSize > BasicConf.net_imgUploadHeight * 2) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("not an image: " + path);
		}
		// Fits the picture inside the target while keeping its shape: 1000x750 times 0.8 gives
		// 800x600. Smaller pictures are never enlarged.
		float scale = Math.min((float) BasicConf.net_imgUploadWidth / bitmap.getWidth(), (float) BasicConf.net_imgUploadHeight / bitmap.getHeight());
		if (scale < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		// JPEG quality steps through 100, 90 and so on down to 10 until the bytes fit
		// net_imgUploadKb, and the last try is kept even if it is still too big; PNG is compressed
		// only once.
		do {
			out.reset();
			bitmap.compress(BasicConf.net_imgUploadJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
			quality -= 10;
		} while (BasicConf.net_imgUploadJpg && out.size() > BasicConf.net_imgUploadKb * 1024 && quality > 0);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// Reads to the end and closes the stream, so the whole body is held in memory.
		in.close();
		return out.toByteArray();
	}

	private static String md5(String text) throws Exception {
		// Sign 1 keeps the digest positive, and %032x puts back leading zeros, so the name is
		// always 32 hex digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}
}
