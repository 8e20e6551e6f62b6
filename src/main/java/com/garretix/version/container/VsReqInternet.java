/*
 * Defines result codes and a helper that fetches a URL through TestReqInternet. On success a
 * worker thread writes the stream to a cache file, and a Handler passes the outcome back to an
 * InternetCallback. Callers treat any flag at or above REQ_OK as success.
 */
package com.garretix.version.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.InputStream;

import test.TestReqInternet;

public class VsReqInternet{
	public static final int REQ_FAILD = 1;
	public static final int REQ_EXP = 2;
	public static final int REQ_STATE_ERROR = 3;
	public static final int REQ_STRING_ERROR = 4;
	public static final int REQ_RES1 = 5;
	public static final int REQ_OK = 6;
	public static LruCache<String,Bitmap> imageCache;
	public static int timeoutConnection = 20000;

	//Sessionid
	public static String sessionId = "";
	
	/**下载文件**/
	public static void getInputStream(final Context con,final String httpUrl, final String fileName,final InternetCallback callback){
		TestReqInternet.in().getInputStream(httpUrl, new xh.basic.internet.InterCallback(con) {
			
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				// Created inside loaded, so the no-argument Handler binds to the Looper of the
				// thread running this callback. Results from the worker thread are delivered back
				// on that thread.
				final Handler handler = getResultHandle(httpUrl,callback);
				if(flag >= REQ_OK){
					new Thread(){
						@Override
						public void run() {
							super.run();
							
							// Any earlier copy is deleted first. The copy to disk runs off the
							// callback thread because it reads the whole stream.
							VsFileManager.delSDFile(con, "cache/"+fileName, 0);
							File f = VsFileManager.saveSDFile(con, "cache/"+fileName, (InputStream)returnObj,false,null);
							handler.sendMessage(handler.obtainMessage(REQ_OK, f));
						}
					}.start();
					
					
				}else{
					handler.sendMessage(handler.obtainMessage(REQ_STATE_ERROR, returnObj));
				}
			}
		});
	}
	
	static Handler getResultHandle(final String url,final InternetCallback callback) {
		return new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(callback != null){
					// Callbacks never receive a null object; a missing result arrives as an empty
					// string.
					if(msg.obj == null)
						msg.obj = "";
					callback.loaded(msg.what,url,msg.obj);
				}
			}
		};
	}
	
	public static interface InternetCallback{
		public void  loaded(int flag,String url,Object returnObj);
	}

}
