/*
 * Wraps SharedPreferences string storage and file I/O on full paths. Write helpers catch failures,
 * report them through LogManager and return null. Read helpers return an empty string or null on
 * failure. Several methods return Object, which holds a String, File or InputStream. All text
 * reads decode bytes as UTF-8 through the shared readStream.
 */
package acore.util;

import amodule.FunnyApplication;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xh.basic.tool.UtilFile;

/**
 * 文件与SharedPreferences操作
 */
public class FileManager extends UtilFile {

    /** SharedPreferences中的字符串，没有时返回"" */
    public static Object loadShared(Context context, String file, String key) {
        // Declared as Object but returns the stored String; a missing key or a missing preferences
        // file gives an empty string.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveShared(Context context, String file, String key, String value) {
        // commit writes synchronously and blocks until the write finishes.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void saveShared(Context context, String file, Map<String, String> map) {
        // Uses one editor and one commit for the whole map, so all entries are written together.
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    public static void delShared(Context context, String file, String key) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /** 应用私有文件目录，以"/"结尾 */
    public static String getDataDir() {
        return FunnyApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
    }

    /** 读取文件内容，文件不存在时返回"" */
    public static String readFile(String path) {
        try {
            // Any failure returns an empty string, not only a missing file, so an empty file and
            // an unreadable one look the same to callers.
            return readStream(new FileInputStream(path));
        } catch (Exception e) {
            return "";
        }
    }

    public static Object saveFileToCompletePath(String path, String data, boolean append) {
        try {
            // Encodes the text as UTF-8 and passes a byte stream to the stream overload, which
            // does the writing.
            return saveFileToCompletePath(path, new ByteArrayInputStream(data.getBytes("UTF-8")), append);
        } catch (Exception e) {
            LogManager.reportError("写文件" + path, e);
            return null;
        }
    }

    /** 写入文件，自动创建上级目录，成功返回File */
    public static Object saveFileToCompletePath(String path, InputStream in, boolean append) {
        File file = new File(path);
        try {
            // getParentFile is null for a bare file name with no directory; the resulting
            // exception is caught and the method returns null.
            file.getParentFile().mkdirs();
            // With append true the data goes to the end of the file; with false an existing file
            // is truncated.
            FileOutputStream out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            // Also closes the caller's input stream, so that stream cannot be reused after this
            // call.
            in.close();
            return file;
        } catch (Exception e) {
            LogManager.reportError("写文件" + path, e);
            return null;
        }
    }

    /** 读取assets中的文件，失败返回"" */
    public static String getFromAssets(Context context, String name) {
        try {
            return readStream(context.getAssets().open(name));
        } catch (Exception e) {
            return "";
        }
    }

    /** 文件存在且在minutes分钟内修改过(minutes小于0时不限)返回File，否则null */
    public static Object ifFileModifyByCompletePath(String path, long minutes) {
        File file = new File(path);
        // Example: minutes 30 accepts a file modified 29 minutes ago (1,740,000 ms <= 1,800,000
        // ms). Minutes 0 needs a modification time no later than now, and any negative value
        // checks only that the file exists.
        if (file.exists() && (minutes < 0 || System.currentTimeMillis() - file.lastModified() <= minutes * 60000)) {
            return file;
        }
        return null;
    }

    /** 文件的输入流，失败返回null */
    public static Object loadFile(String path) {
        try {
            return new FileInputStream(path);
        } catch (Exception e) {
            return null;
        }
    }

    /** 目录下以suffix结尾的文件的完整路径 */
    public static List<String> GetFiles(String dir, String suffix) {
        List<String> paths = new ArrayList<String>();
        // listFiles returns null when dir is missing or not a directory, which leaves the list
        // empty.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                // Checks only direct children, without searching subdirectories; the suffix match
                // is case-sensitive.
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** 删除文件或整个目录 */
    public static void delDirectoryOrFile(String path) {
        File file = new File(path);
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // are deleted first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delDirectoryOrFile(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    private static String readStream(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // Decodes the collected bytes once at the end, so a multibyte character split across two
        // 8192-byte reads stays intact.
        return out.toString("UTF-8");
    }
}
