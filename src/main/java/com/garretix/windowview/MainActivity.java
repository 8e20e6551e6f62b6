/*
 * Shows a VersionDialog on each click. A new dialog is built per call, given a message with a true
 * flag and a confirm button whose listener does nothing, then shown.
 */
package com.garretix.windowview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melvabex.funny.R;

import xh.windowview.VersionDialog;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.window_main);
	}
	public void onClick(View v){
		VersionDialog vsDialog = new VersionDialog(this);
		vsDialog.setMessage("冷哦么乱码大楼登陆登陆来来来来来来", true)
				.setSureButton("马上升级",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//在这里写入升级代码
					}
		});
		vsDialog.show();
	}
}
