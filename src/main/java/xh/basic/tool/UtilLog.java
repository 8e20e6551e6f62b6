package xh.basic.tool;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

import xh.basic.BasicConf;

public class UtilLog {
	/**
	 * Uses BasicConf.log_tag_default as the tag.
	 */
	public static void print(String level, String msg) {
		print(BasicConf.log_tag_default, level, msg);
	}

	/** Logs only in debug; warnings also go to warn_log.txt on SD when log_save2file is set. */
	public static void print(String tag, String level, String msg) {
		if (!BasicConf.log_isDebug) {
			return;
		}
		if ("w".equals(level)) {
			Log.w(tag, msg);
			if (BasicConf.log_save2file) {
				try {
					// Append mode, so warnings pile up across calls and app runs.
					FileWriter writer = new FileWriter(UtilFile.getSDDir() + "warn_log.txt", true);
					writer.write(msg + "\n");
					writer.close();
				} catch (IOException e) {
					// A failed file write is only logged; the warning already went to Log.w above.
					Log.w(tag, e);
				}
			}
		} else if ("i".equals(level)) {
			Log.i(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}

	/** Logs the message with the exception's trace as a warning and returns that text. */
	public static String reportError(String msg, Exception e) {
		// The text is returned even when log_isDebug is off and nothing gets logged.
		String text = msg + "\n" + Log.getStackTraceString(e);
		print("w", text);
		return text;
	}
}
