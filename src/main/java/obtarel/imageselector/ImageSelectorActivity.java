/*
 * Lists every gallery picture in a grid and returns the one tapped. onCreate fills the images list
 * from a MediaStore query, then gives that same list to the grid adapter. A tap looks up the path
 * at the same position, sets it as the result and closes the activity.
 */
package obtarel.imageselector;

import acore.base.activity.BaseActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks one picture from the phone's gallery (MediaStore), newest first. Result: RESULT_OK with the
 * file path in the ArrayList extra "select_result".
 */
public class ImageSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Even a single path is sent inside an ArrayList under this key.
     */
    public static final String EXTRA_RESULT = "select_result";
    private final List<Map<String, String>> images = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_seletor_activity_default);
        findViewById(R.id.btn_back).setOnClickListener(getBackClickListener());
        // The query runs on the calling thread before the adapter is built, so the grid starts
        // with the full list.
        loadImages();
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ImageGridAdapter(this, images));
        grid.setOnItemClickListener(this);
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the list stays empty and the grid shows nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Map<String, String> image = new HashMap<String, String>();
            // Column 0 is DATA, the only column projected, which holds the picture's file path.
            image.put("path", cursor.getString(0));
            images.add(image);
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> result = new ArrayList<String>();
        // The position indexes images directly, because the adapter was built on this same list in
        // the same order.
        result.add(images.get(position).get("path"));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
