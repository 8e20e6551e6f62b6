/*
 * Demo screen that offers an app update. onCreate builds a single VsOption, and each click passes
 * the shared listener to its update dialog. The listener reports completion or errors as toasts,
 * and onDestroy hands the activity to VsOption's exit hook.
 */
package com.garretix.versionupdate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.garretix.version.tools.VsOption;
import com.garretix.version.tools.VsTools;
import com.melvabex.funny.R;

public class MainActivity extends Activity {
	
	private VsOption vop;
	
	private int num = 0;
	/**
	 * Callbacks given to showUpdataDialog. onComplete still runs the parent behaviour through
	 * super before its toast, while onError replaces it and shows the exception message for a long
	 * duration.
	 */
	private VsOption.VersionUpdateListener listener = new VsOption.VersionUpdateListener(){
		//下载完成后内部调用
		@Override
		public void onComplete(boolean isMustUpdate) {
			super.onComplete(isMustUpdate);
			VsTools.showToast(MainActivity.this, "下载完成");
		}
		//出错时调用
		@Override
		public void onError(Exception e) {
			Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_main);
		vop = new VsOption(this, "当前版本过低，已不再维护，\n快来体验新版本吧！\n不升级不可以用", R.drawable.ic_launcher, "3.7.0", "3.7.3", false, false, 2, "http://www.recipeapp.example/app/download?b=com.garretix", "美味食谱");
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	public void onUpdateClick(View view){
		// vop is assigned in onCreate, so it already exists by the time any click reaches this
		// method.
		vop.showUpdataDialog(listener);//打开更新窗口
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called on every destroy, including those from configuration changes, and only after the
		// activity's own teardown.
		VsOption.onExitApp(this);
	}
}
