/*
 * Computes the size of a file or a whole directory tree by adding up file lengths recursively,
 * then scales the total to the requested unit and rounds it to two decimals.
 */
package acore.util;

import java.io.File;

/**
 * 文件大小
 */
public class FileSizeUtil {

    /** 文件或目录的大小，unit：1为B，2为KB，3为MB，4为GB，保留两位小数 */
    public static double getFileOrFilesSize(String path, int unit) {
        double size = getSize(new File(path)) / Math.pow(1024, unit - 1);
        // Example: 1,572,864 bytes with unit 3 gives 1572864 / 1024^2 = 1.5, and rounding keeps
        // 1.5.
        return Math.round(size * 100) / 100.0;
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // A null child list means a plain file or a missing path; the length of a missing path is
        // 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
