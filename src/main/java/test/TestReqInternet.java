package test;

import android.os.Handler;
import android.os.Looper;

import com.garretix.version.container.VsReqInternet;

import java.net.HttpURLConnection;
import java.net.URL;

import xh.basic.internet.InterCallback;

/**
 * Downloader of the version library: reports on the VsReqInternet flag scale (REQ_OK with the
 * open InputStream, REQ_STATE_ERROR with the HTTP status, REQ_EXP with the exception), on the main
 * thread. The stream is read by the caller's own thread.
 */
public class TestReqInternet {
	private static TestReqInternet ri;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static TestReqInternet in() {
		// A single shared instance, created on the first call.
		if (ri == null) {
			ri = new TestReqInternet();
		}
		return ri;
	}

	public void getInputStream(final String url, final InterCallback callback) {
		// A new thread for each call; the result reaches the callback on the main thread through
		// mainHandler.
		new Thread() {
			@Override
			public void run() {
				int flag;
				Object obj;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Both timeouts use VsReqInternet.timeoutConnection, which HttpURLConnection
					// takes as milliseconds.
					conn.setConnectTimeout(VsReqInternet.timeoutConnection);
					conn.setReadTimeout(VsReqInternet.timeoutConnection);
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						flag = VsReqInternet.REQ_OK;
						// The connection is left open so the caller can read the body from its own
						// thread.
						obj = conn.getInputStream();
					} else {
						flag = VsReqInternet.REQ_STATE_ERROR;
						// Any status other than 200, even 204 or 206, is REQ_STATE_ERROR with the
						// status as an Integer.
						obj = code;
					}
				} catch (Exception e) {
					flag = VsReqInternet.REQ_EXP;
					obj = e;
				}
				// Copied into finals so the Runnable can capture them.
				final int resultFlag = flag;
				final Object resultObj = obj;
				mainHandler.post(new Runnable() {
					public void run() {
						callback.loaded(resultFlag, url, resultObj);
					}
				});
			}
		}.start();
	}
}
