/*
 * Click handler that hands the map given at construction to the header's showImageActivity, so
 * each click reuses the same data.
 */
package amodule.post.view;

import android.view.View;

import java.util.Map;

class HeaderInfoClickListener implements View.OnClickListener {
    final PostHeaderInfo info;
    private final Map data;

    HeaderInfoClickListener(PostHeaderInfo info, Map map) {
        this.info = info;
        data = map;
    }

    @Override
    public void onClick(View view) {
        info.showImageActivity(data);
    }
}
