package com.garretix.version.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garretix.version.tools.VsDownLoad;
import com.garretix.version.tools.VsOption;

/** The system download manager finished the update download: VsDownLoad checks it and starts the install. */
public class VsDownloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read. Every broadcast that reaches here is treated as the update
		// download finishing.
		new VsDownLoad(context).downloadOk(VsOption.NOTIFICATION_ID, "update");
	}
}
