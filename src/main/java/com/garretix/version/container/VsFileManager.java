package com.garretix.version.container;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Files of the version library live in getSdCardDir() on external storage; paths given here are relative to it. */
public class VsFileManager {
	/** Relative to external storage (DownloadManager takes it as a public directory), ending with "/". */
	public static String getSdCardDir(Context context) {
		// The package name as a path, e.g. "com.example.app/". Callers append relative paths
		// straight after the slash.
		return context.getPackageName() + "/";
	}

	private static File sdFile(Context context, String relPath) {
		return new File(Environment.getExternalStorageDirectory(), getSdCardDir(context) + relPath);
	}

	/** type: 0 from every caller. */
	public static void delSDFile(Context context, String relPath, int type) {
		// The result of delete is ignored, so a missing file is no error.
		sdFile(context, relPath).delete();
	}

	/** Writes the stream to relPath; the file, or null when it could not be written. progress: null from every caller. */
	public static File saveSDFile(Context context, String relPath, InputStream in, boolean append, Object progress) {
		File file = sdFile(context, relPath);
		try {
			// Creates the folders on the first save. mkdirs returns false when they already exist,
			// and that is not checked.
			file.getParentFile().mkdirs();
			// append false replaces any earlier file at this path.
			OutputStream out = new FileOutputStream(file, append);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			// The caller's input stream is closed here too, so it can't be read after this
			// returns.
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The string saved under key in the preferences file, "" when there is none. */
	public static Object loadShared(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveShared(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is stored when this returns.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
