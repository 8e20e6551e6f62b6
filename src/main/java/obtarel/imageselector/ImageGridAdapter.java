/*
 * Grid adapter for the picture picker: each item is a map from ImageSelectorActivity, and the path
 * it holds under "path" is shown in the cell's image view. The cell layout is
 * image_seletor_list_item_image.
 */
package obtarel.imageselector;

import acore.base.adapter.CommonAdapter;
import acore.base.adapter.CommonViewHolder;

import android.content.Context;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

/**
 * Gallery grid of ImageSelectorActivity: one picture per cell, from its file path.
 */
class ImageGridAdapter extends CommonAdapter {
    ImageGridAdapter(Context context, List<Map<String, String>> data) {
        super(context, data);
    }

    @Override
    public void convert(CommonViewHolder holder, Object item) {
        // The item is one of the maps ImageSelectorActivity builds; its file path goes to the
        // holder's setImage for R.id.image.
        holder.setImage(R.id.image, ((Map<String, String>) item).get("path"));
    }

    @Override
    public int getLayoutID() {
        return R.layout.image_seletor_list_item_image;
    }
}
