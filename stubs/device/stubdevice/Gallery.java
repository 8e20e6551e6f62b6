// Stand-in phone part: the gallery's media provider (content://media), holding the pictures put on the phone
// with the run's `photo` command. Not part of the app.
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Gallery extends ContentProvider {
    static final List<Map<String, Object>> images = new ArrayList<>();

    /** Copies a picture into the phone's Pictures folder and adds it to the gallery. */
    public static File add(File picture) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File copy = new File(dir, picture.getName());
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Map<String, Object> row = new HashMap<>();
        String name = copy.getName().toLowerCase();
        row.put("_id", (long) images.size() + 1);
        row.put("_data", copy.getAbsolutePath());
        row.put("_display_name", copy.getName());
        row.put("_size", copy.length());
        row.put("mime_type", name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
        row.put("date_added", System.currentTimeMillis() / 1000 + images.size());
        row.put("date_modified", row.get("date_added"));
        row.put("bucket_display_name", dir.getName());
        images.add(row);
        return copy;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] cols = projection != null ? projection
                : new String[]{"_id", "_data", "_display_name", "_size", "mime_type", "date_added", "date_modified", "bucket_display_name"};
        MatrixCursor c = new MatrixCursor(cols);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : images) {
            // the only selection the gallery answers is on the picture type (mime_type=? or ...)
            if (selection == null || !selection.contains("mime_type") || selectionArgs == null
                    || Arrays.asList(selectionArgs).contains(row.get("mime_type"))) {
                rows.add(row);
            }
        }
        if (sortOrder != null && sortOrder.toUpperCase().contains("DESC")) {
            Collections.reverse(rows);
        }
        for (Map<String, Object> row : rows) {
            Object[] vals = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                vals[i] = row.get(cols[i]);
            }
            c.addRow(vals);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds nothing and returns null, whereas the platform media provider creates a row and
        // returns its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
