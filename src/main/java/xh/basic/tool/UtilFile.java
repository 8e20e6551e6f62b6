package xh.basic.tool;

import android.os.Environment;

import xh.basic.BasicConf;

public class UtilFile {
	/** The app's folder on external storage (BasicConf.file_sdCardDir), ending with "/". */
	public static String getSDDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + BasicConf.file_sdCardDir + "/";
	}
}
