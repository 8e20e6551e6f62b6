/*
 * Runs the in-app update flow. The constructor captures the version data, and autoUpdate or
 * showUpdataDialog decides whether to show a VersionDialog; its sure button leads to downLoad.
 * downLoad uses VsDownLoad when the system manager is usable, or else doUpdate streams the file
 * through VsReqInternet and install opens it. Context, listener, progress dialog, file and
 * isOldDownLoad are static, so VsNotificationClick and VsDownLoad see whatever the most recent
 * instance set.
 */
package com.garretix.version.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.garretix.version.container.VsFileManager;
import com.garretix.version.container.VsNotificationClick;
import com.garretix.version.container.VsNotificationUtil;
import com.garretix.version.container.VsReqInternet;

import java.io.File;
import java.lang.reflect.Field;

import xh.windowview.VersionDialog;
import xh.windowview.XhDialog;
import xh.windowview.XhHintDialog;

public class VsOption {

	/**
	 * Shared by every path so they all update and cancel the same notification.
	 */
	public static final int NOTIFICATION_ID = 550;
	public static final int NEVER_NOTIFY = 1;// 永不更新标示号
	public static final int UNNEED_UPDATE = 2;// 无需更新标示号
	public static Context mContext;
	private String mNewVersion,mContent,mFileName,mUpUrl;
	private int mIconId,num,mHintNum;
	public static boolean mIsPlay,mIsMustUp;
	private String style="caipu";
	public static VersionUpdateListener mListener;
	public static XhHintDialog processDialog;
	public static File mFile;
	public static boolean isOldDownLoad = true;

	public VsOption(Context context, String content,
			int iconId, String OldVerName, String NewVerName, boolean isMustUp,
			boolean isPlay, int hintNum, String upUrl, String fileName) {
		mContext = context;
		mIconId = iconId;
		mNewVersion = NewVerName;
		mContent = content;
		mUpUrl = upUrl;
		mIsMustUp = isMustUp;
		mIsPlay = isPlay;
		mHintNum = hintNum;
		mFileName = fileName;
		//错过N个版本了
		num = verNameToNumber(NewVerName)-verNameToNumber(OldVerName);
	}

	/** 自动更新 */
	public void autoUpdate(VersionUpdateListener lister) {
		mListener = lister;
		showUpdataDialog(false);
	}

	/** 手动更新 */
	public void showUpdataDialog(VersionUpdateListener lister) {
		mListener = lister;
		showUpdataDialog(true);
	}

	/**
	 * 弹出版本更新对话框
	 * 
	 * @param isShowToast
	 *            手动验证版本更新显示提示框
	 */
	private void showUpdataDialog(final boolean isShowToast) {
		VsNotificationUtil.getInstance(mContext).cancelNotifaction(NOTIFICATION_ID);
		// Only an automatic check of an optional update is throttled; forced updates and manual
		// checks always reach the dialog.
		if (!mIsMustUp && !isShowToast && !isNeedUpdate()) {// 非强制更新弹框逻辑，确定用户是第几次看到小时号
			if (mListener != null) {
				mListener.onUnShowDialog(NEVER_NOTIFY);
			}
			return;
		}
		//弹出提示
		final VersionDialog dialog = new VersionDialog(mContext);
		dialog.setStyle(style);
		// The title is left off only when the update is forced and mIsPlay is false.
		if(!mIsMustUp||mIsPlay){
			dialog.setTitle("你已经错过"+num+"个版本了哦！当前版本修改内容：");
		}
		dialog.setMessage(mContent,mIsMustUp).setSureButton(
				mContext.getString(VsGetResource.getIdByName(mContext,"string","update_button_content")),new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mIsMustUp) {//强制升级
							if (!mIsPlay) {
								// On this path a non-cancelable progress dialog is shown and stays
								// until dimiseDialog makes it cancelable and closes it.
								processDialog = new XhHintDialog(mContext);
								processDialog.setMessage("正在下载新版").setCancelable(false);
								processDialog.show();
								keepDialog(dialog);
								downLoad();
							} else {
								downLoad();
								dialog.cancel();
							}
						}else{
							checkNet(dialog);
						}
							
					}
				}).setCanselButton(mContext.getString(VsGetResource.getIdByName(mContext,"string","later_button_content")),new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onLaterUpdate();
						}
						// Declining a forced update cancels the notification and the recorded
						// download, then ends the process.
						if(mIsMustUp){//强升模式直接退出
							exitApp();
						}else{
							dialog.cancel();
						}

					}
				});
		if (mIsMustUp && !mIsPlay) {//强制升级时不可按返回取消
			dialog.setCancelable(false);
		}
		dialog.show();
	}


	/**检查网络状态*/
	private void checkNet(final VersionDialog dialog) {
		String allType = VsTools.getNetWorkType(mContext);
		// The literal "null" means no connection. Any type other than "wifi" asks for confirmation
		// before downloading over mobile data.
		if("null".equals(allType)){
			Toast.makeText(mContext, "网络状态有问题哦", Toast.LENGTH_LONG).show();
		}else if(!"wifi".equals(allType)){//非wifi
			final XhDialog netDialog = new XhDialog(mContext);
			netDialog.setMessage("您现在使用的是移动网络，\n是否继续升级？")
			.setCanselButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					netDialog.cancel();
	
				}
			}).setSureButton("继续", new OnClickListener() {
				@Override
				public void onClick(View v) {
					downLoad();
					netDialog.cancel();
				}
			});
			netDialog.show();
		}else{
			downLoad();
		}
		// Runs in every branch, so the version dialog closes even while the mobile-data prompt is
		// still open.
		dialog.cancel();
	}

	private void downLoad(){
		if (mListener != null) {
			mListener.onActionDown();
		}
		// Reset so that a notification tap during this download shows progress instead of
		// installing an earlier file.
		VsNotificationClick.isDownOk = false;
		try {
			if (VsDownLoad.isOk(mContext)) {
				isOldDownLoad = false;
				VsTools.showToast(mContext, mContext.getString(VsGetResource
						.getIdByName(mContext, "string",
								"update_toast_content")));
				VsDownLoad download = new VsDownLoad(mContext);
				VsNotificationUtil.getInstance(mContext).notifaction(
						NOTIFICATION_ID,
						mContext.getString(VsGetResource.getIdByName(mContext,
								"string", "notifaction_small_title")),
						mFileName, mFileName + "新版", mIconId);
				// The key "update" must match the key used by VsNotificationClick and onExitApp to
				// find this download.
				download.startDown("update", mFileName, mFileName, mUpUrl,
						false);
			} else {
				doUpdate(mUpUrl);
			}
		} catch (Error | Exception e) {
			doUpdate(mUpUrl);
		}
	}

	/** 检测用户应该第几次看到小时号 */
	private boolean isNeedUpdate() {
		// The number of times the dialog has been shown is stored per new version name. With
		// mHintNum 2: no value shows the dialog and stores 1, then 1 shows it and stores 2, then 2
		// returns false and nothing more is shown. A value that fails to parse counts as 0.
		String nowHintNum = (String) VsFileManager.loadShared(mContext,
				"hintNum", mNewVersion);
		int hintNum = 0;
		if (!TextUtils.isEmpty(nowHintNum)) {
			try {
				hintNum = Integer.parseInt(nowHintNum);
			} catch (Exception e) {
			}
			if (hintNum >= mHintNum) {
				return false;
			}
		}
		hintNum++;
		VsFileManager.saveShared(mContext, "hintNum", mNewVersion, hintNum+ "");
		return true;
	}

	/** 退出程序 */
	private void exitApp() {
		// The notification and the recorded download are cleared first, because killProcess ends
		// the app.
		onExitApp(mContext);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	private void doUpdate(final String updataUrl) {
		// Marks the stream path, so a notification tap calls install() on mFile.
		isOldDownLoad = true;
		VsNotificationUtil.getInstance(mContext).notifaction(
				NOTIFICATION_ID,
				mContext.getString(VsGetResource.getIdByName(mContext, "string",
						"notifaction_small_title")), mFileName, mFileName
						+ "新版", mIconId);
		VsTools.showToast(mContext, mContext.getString(VsGetResource
				.getIdByName(mContext, "string", "update_toast_content")));
		VsReqInternet.getInputStream(mContext, updataUrl, mFileName,
				new VsReqInternet.InternetCallback() {

					@Override
					public void loaded(int flag, String url, Object returnObj) {
						// Success arrives as the saved File. REQ_STATE_ERROR puts returnObj into
						// the message, and other failure codes use a string resource.
						if (flag >= VsReqInternet.REQ_OK) {
							install((File) returnObj);
						} else {
							String error ;
							if(flag==VsReqInternet.REQ_STATE_ERROR){
								error = "状态错误"+returnObj+",请重试";
							}else{
								error = mContext.getString(VsGetResource.getIdByName(mContext, "string",
										 "down_toast_error"));
							}
							if (mListener != null) {
								mListener.onError(new Exception(error));
							}
							VsNotificationUtil.getInstance(mContext).cancelNotifaction(NOTIFICATION_ID);
						}
						// Runs on both outcomes so that a progress dialog from a forced update is
						// closed.
						dimiseDialog();
					}

				});
	}

	/** 安装应用 */
	public static void install(File file) {
		// Stored even when null, so a later install() from a notification tap reuses the latest
		// result.
		mFile = file;
		if (file == null) {
			if (mListener != null) {
				mListener.onError(new Exception("下载失败，请重试"));
			}
			VsNotificationUtil.getInstance(mContext).cancelNotifaction(
					NOTIFICATION_ID);
		} else {
			// Lets later notification taps reinstall this file instead of showing the
			// download-in-progress message.
			VsNotificationClick.isDownOk = true;
			VsNotificationUtil.getInstance(mContext).changeProgress(NOTIFICATION_ID, "下载完成");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	/** 阻止弹出框关闭 **/
	private void keepDialog(VersionDialog dialog) {
		try {
			// Sets the mShowing field of VersionDialog's direct superclass to false by reflection.
			// If the field is absent, the exception is only printed.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**关闭弹出框*/
	public static void dimiseDialog(){
		if(processDialog!=null){
			// Made cancelable first, because the forced path created it non-cancelable.
			processDialog.setCancelable(true);
			processDialog.cancel();
		}
	}
	
	public static void install(){
		install(mFile);
	}
	
	/**退出强升程序*/
	public static void onExitApp(Context con){
		VsNotificationUtil.getInstance(con).cancelNotifaction(NOTIFICATION_ID);
		new VsDownLoad(con).downloadStop("update");
	}

	public abstract static class VersionUpdateListener {

		public void onRejectUpdate() {}

		public void onLaterUpdate() {}

		public void onActionDown() {}

		public void onUnShowDialog(int what) {}

		//下載完成
		public void onComplete(boolean isMustUp) {}
		
		/**
		 * The only abstract method, so every listener must handle errors; all other methods
		 * default to doing nothing.
		 */
		public abstract void onError(Exception e); 
		
		//==================VS私有====================
		public void onDownError(boolean isMustUp) {}
		//開始下載
		public void onStart(boolean isMustUp) {}
	}
	
	public abstract static class FileDownListener {
		public abstract void onUpdate(String s);
	}



	//==================VS私有====================
	/** 版本名转换成数字 **/
	private int verNameToNumber(String verName) {
		verName = verName.replace('.', ',');
		String[] strs = verName.split(",");
		String name = "";
		for (int i = 0; i < strs.length && i < 3; i++) {
			name += strs[i];
		}
		return !"".equals(name) ? Integer.parseInt(name) : 3;
	}

	public void setSytle(String style){
		this.style = style;
	}
}
