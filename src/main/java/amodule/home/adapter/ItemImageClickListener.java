/*
 * Opens the image viewer for the row map it was built with.
 */
package amodule.home.adapter;

import android.view.View;

import java.util.Map;

class ItemImageClickListener implements View.OnClickListener {

    private final Map data;
    final HomeAdapter adapter;

    ItemImageClickListener(HomeAdapter adapter, Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.openImageViewer(data);
    }
}
