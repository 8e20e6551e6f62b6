/*
 * Activity opened by a tap on the update notification. It installs the finished download or shows
 * progress, following the download path that is active, and then closes at once.
 */
package com.garretix.version.container;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.garretix.version.tools.VsDownLoad;
import com.garretix.version.tools.VsOption;

/**通知显示下载结果*/
public class VsNotificationClick extends Activity {
	/**
	 * Set true by VsOption.install(File) once a file is saved. Reset to false each time VsOption
	 * starts a new download.
	 */
	public static boolean isDownOk = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isDownOk) {
			if (VsOption.isOldDownLoad) {
				VsOption.install();
			} else {
				new VsDownLoad(this).install(VsOption.NOTIFICATION_ID, "update");
			}
		} else {
			if (VsOption.isOldDownLoad) {
				Toast.makeText(this, "正在下载...", Toast.LENGTH_SHORT).show();
			} else {
				new VsDownLoad(this).downloadCheck();
			}
		}
		finish();
	}
	
}
