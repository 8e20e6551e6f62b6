/*
 * Wraps the system DownloadManager for the update package. startDown enqueues a request and keeps
 * its id in default SharedPreferences under a caller-chosen key. getDownloadIsOk, downloadOk,
 * install and downloadStop all read the id back by that same key, and -1 means nothing is
 * recorded. Completion and error paths report to VsOption's static listener and update or cancel
 * the notification numbered VsOption.NOTIFICATION_ID.
 */
package com.garretix.version.tools;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.garretix.version.container.VsFileManager;
import com.garretix.version.container.VsNotificationUtil;

import java.io.File;

public class VsDownLoad {
	private Context mContext;
	private DownloadManager downloadManager;
	private SharedPreferences sharePrefs;

	/** 初始化下载 **/
	public VsDownLoad(Context context) {
		// Only the application context is kept, which is why the startActivity calls below add
		// FLAG_ACTIVITY_NEW_TASK.
		mContext = context.getApplicationContext();
		downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		sharePrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	private void setDownID(String downKey, long id) {
		// commit writes synchronously, so the id is stored before startDown returns it.
		sharePrefs.edit().putLong(downKey, id).commit();
	}

	private long getDownID(String downKey) {
		if (sharePrefs.contains(downKey)) {
			return sharePrefs.getLong(downKey, -1);
		} else {
			return -1;
		}
	}

	/** 开始下载 **/
	@SuppressLint("NewApi")
	public long startDown(String downKey, String title, String apkName, String url, boolean showNtf){
		// Removes any download still recorded under this key and deletes the old file of the same
		// name before the new request is queued.
		downloadStop(downKey);
		VsFileManager.delSDFile(mContext, "cache/"+apkName, 0);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setAllowedOverRoaming(false);
		// 设置下载文件的类型
		request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
		//通知栏是否显示下载通知
		if(showNtf){
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);	
		}else{
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		}
		// 设置在SDcard中存储下载目录"cache"
		String dirPath = VsFileManager.getSdCardDir(mContext) + 	"cache" + "/";
		// The destination folder is created up front so the request has an existing directory to
		// write into.
		File file = Environment.getExternalStoragePublicDirectory(dirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		request.setDestinationInExternalPublicDir(dirPath, apkName);
		long downloadId = downloadManager.enqueue(request);
		setDownID(downKey, downloadId);
		return downloadId;
	}

	/** 打开系统下载管理界面，无法打开时提示正在下载 **/
	public void downloadCheck() {
		Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Verify that the intent will resolve to an activity
		if (intent.resolveActivity(mContext.getPackageManager()) != null) {
			mContext.startActivity(intent);
		} else {
			// 没有响应的Activity,设置提示
			VsTools.showToast(mContext, "正在下载...");
		}
	}

	/** 判断下载是否完成 **/
	public boolean getDownloadIsOk(long downloadId) {
		boolean isOk = false;
		DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
		myDownloadQuery.setFilterById(downloadId);
		// A stored id of -1, or a download that has been removed, gives an empty cursor, so the
		// method returns false.
		Cursor myDownload = downloadManager.query(myDownloadQuery);
		if (myDownload.moveToFirst()) {
			int columnIndex = myDownload.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = myDownload.getInt(columnIndex);
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				isOk = true;
			}
		}
		myDownload.close();
		return isOk;
	}
	
	/**下载完成*/
	@SuppressLint("NewApi")
	public void downloadOk(int id,String downKey) {
		VsOption.dimiseDialog();
		long downId = getDownID(downKey);
		// An empty or null MIME type is treated as a failed download, which is cleaned up in the
		// else branch.
		String typeStr = downloadManager.getMimeTypeForDownloadedFile(downId);
		if(!TextUtils.isEmpty(typeStr)){//判断下载的数据是否为空
			if(VsOption.mListener!=null){
				VsOption.mListener.onComplete(VsOption.mIsMustUp);
			}
			VsNotificationUtil.getInstance(mContext).changeProgress(id, "下载完成");
			// install reads the id again by the same key, so downKey must still be recorded at
			// this point.
			install(id, downKey);
		}else{
			//为空-删除下载数据
			if(VsOption.mListener!=null){
				VsOption.mListener.onError(new Exception("下载失败,请重试"));
			}
			VsNotificationUtil.getInstance(VsOption.mContext).cancelNotifaction(VsOption.NOTIFICATION_ID);
			downloadStop(downKey);
		}
	}
	
	/**安装应用*/
	@SuppressLint("NewApi")
	public void install(int id,String key){
		long downId = getDownID(key);
		// Does nothing when no id is recorded or the manager reports no type for it.
		if(downId!=-1){
			Uri uri = downloadManager.getUriForDownloadedFile(downId);
			String typeStr = downloadManager.getMimeTypeForDownloadedFile(downId);
			if(!TextUtils.isEmpty(typeStr)){//判断下载的数据
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, typeStr);
				mContext.startActivity(intent);
			}
		}
		
	}
	/**下载错误*/
	public void downloadError(String key,String msg){
		downloadStop(key);
		VsNotificationUtil.getInstance(VsOption.mContext).cancelNotifaction(VsOption.NOTIFICATION_ID);
		if(VsOption.mListener!=null){
			VsOption.mListener.onError(new Exception(msg));
		}
	}
	
	public void downloadStop(String key){
		long downId = getDownID(key);
		if(downId!=-1){
			try {
				// remove can throw for a stale id. The exception is ignored so that the stored id
				// is still reset below.
				downloadManager.remove(downId);
			} catch (Exception e) {
			}
			sharePrefs.edit().remove(key);
			// Stores -1, which getDownID reads the same as a missing key.
			setDownID(key,-1);
		}
		
	}
	
	/**判断系统下载管理是否可用*/
	public static boolean isOk(Context con){
		// Any of the three disabled states means the downloads provider cannot run, and callers
		// then fall back to their own download. The call throws if the package is absent, and
		// VsOption.downLoad catches that.
		PackageManager manager =con.getPackageManager();
		String downloadContainer="com.android.providers.downloads";
		int state = manager.getApplicationEnabledSetting(downloadContainer);
		if(state==PackageManager.COMPONENT_ENABLED_STATE_DISABLED||state==PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER||state==PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED){
			return false;
		}
		return true;
	}
}
