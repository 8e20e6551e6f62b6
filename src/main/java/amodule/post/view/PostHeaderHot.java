/*
 * Renders a "hot" list as rows of two cards each, taken from the "hot" JSON field of the map it is
 * given. setData parses the list, buildItems packs consecutive entries into left/right pairs held
 * in items, and renderItems inflates one row view per pair into the container. The view starts
 * hidden and is shown only after a non-empty list has been rendered. Each card gets a fixed-ratio
 * image height, a gif/video badge and a click listener that receives the row's map.
 */
package amodule.post.view;

import acore.util.StringManager;
import acore.util.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class PostHeaderHot extends RelativeLayout {
    private LinearLayout container;

    public PostHeaderHot(Context context) {
        this(context, null);
    }

    public PostHeaderHot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostHeaderHot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_hot, this);
        container = (LinearLayout) findViewById(R.id.post_info_header_hot_layout);
        // Hidden until setData finds at least one entry.
        setVisibility(GONE);
    }

    /**
     * Rebuilt from scratch by each buildItems call; each map holds left_* and right_* keys for one
     * rendered row.
     */
    private ArrayList<Map<String, String>> items = new ArrayList<>();

    public void setData(Map<String, String> map) {
        String json = map.get("hot");
        // Both an empty field and a list that parses to no entries hide the whole view.
        if (!TextUtils.isEmpty(json)) {
            List<Map<String, String>> list = StringManager.getListMapByJson(json);
            if (list.size() > 0) {
                buildItems(list);
                renderItems();
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Entries are paired by index: an even index starts a new row with its left fields and blank
     * right fields, and the following odd index fills the right side and adds the row. With three
     * entries, rows are [0,1] and [2, blank]; the lone last entry is added at the i == len - 1
     * check.
     */
    private void buildItems(List<Map<String, String>> list) {
        items.clear();
        Map<String, String> item = null;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Map<String, String> map = list.get(i);
            if (i % 2 == 0) {
                item = new HashMap<>();
                item.put("left_info", map.get("info"));
                item.put("left_code", map.get("code"));
                String imgJson = map.get("img");
                item.put("left_image", getJsonValue(imgJson, "url"));
                item.put("left_type", getJsonValue(imgJson, "type"));
                // A non-empty "video" field overrides whatever type the image JSON gave.
                if (!TextUtils.isEmpty(map.get("video"))) {
                    item.put("left_type", "video");
                }

                // Right fields start as empty strings so a row with no partner hides its right
                // card in renderItems.
                item.put("right_info", "");
                item.put("right_image", "");
                item.put("right_type", "");
                item.put("right_code", "");

                if (i == len - 1) {
                    items.add(item);
                }

            } else {
                item.put("right_info", map.get("info"));
                item.put("right_code", map.get("code"));
                String imgJson = map.get("img");
                item.put("right_image", getJsonValue(imgJson, "url"));
                item.put("right_type", getJsonValue(imgJson, "type"));
                if (!TextUtils.isEmpty(map.get("video"))) {
                    item.put("right_type", "video");
                }
                items.add(item);
            }
        }
    }

    /**
     * Returns the key from the first map parsed out of the JSON, or "" when the list is empty or
     * the key is absent.
     */
    private String getJsonValue(String json, String key) {
        String result = "";
        List<Map<String, String>> list = StringManager.getListMapByJson(json);
        if (list.size() > 0) {
            result = list.get(0).get(key);
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    private void renderItems() {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Each card is half the screen width minus a margin, with height scaled by 226/335; a
        // 1080-pixel screen with a 117-pixel margin gives about 963 / 2 * 226 / 335 ≈ 324 pixels.
        int wordsImgHeight = (int) ((Tools.getWindowPx(getContext()).widthPixels - Tools.getDimen(getContext(), R.dimen.dp_39)) / 2 * 226 / 335f);
        for (int i = 0, len = items.size(); i < len; i++) {
            Map<String, String> item = items.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_hot_item, null);

            ImageView leftImage = (ImageView) view.findViewById(R.id.post_info_hot_left_image);
            ImageView rightImage = (ImageView) view.findViewById(R.id.post_info_hot_right_image);

            leftImage.getLayoutParams().height = wordsImgHeight;
            rightImage.getLayoutParams().height = wordsImgHeight;

            Glide.with(getContext()).load(item.get("left_image")).asBitmap().into(leftImage);
            Glide.with(getContext()).load(item.get("right_image")).asBitmap().into(rightImage);


            // An empty right image means the row has only a left entry, so the right card is
            // hidden.
            if (TextUtils.isEmpty(item.get("right_image"))) {
                view.findViewById(R.id.post_info_hot_right).setVisibility(GONE);
            }
            setTypeVisibility(view, item.get("left_type"), R.id.post_info_hot_left_gif, R.id.post_info_hot_left_video);
            setTypeVisibility(view, item.get("right_type"), R.id.post_info_hot_right_gif, R.id.post_info_hot_right_video);

            TextView leftInfo = (TextView) view.findViewById(R.id.post_info_hot_left_text);
            TextView rightInfo = (TextView) view.findViewById(R.id.post_info_hot_right_text);
            setTextOrHide(leftInfo, item.get("left_info"));
            setTextOrHide(rightInfo, item.get("right_info"));

            // Each listener gets the row map, so a click can tell which pair it came from.
            view.findViewById(R.id.post_info_hot_left).setOnClickListener(new HotLeftClickListener(this,item));
            view.findViewById(R.id.post_info_hot_right).setOnClickListener(new HotRightClickListener(this,item));

            container.addView(view);
        }
    }

    /**
     * "gif" shows only the gif badge, "video" shows only the video badge, and any other value,
     * including null, hides both.
     */
    private void setTypeVisibility(View view, String flag, int gifId, int videoid) {
        if ("gif".equals(flag)) {
            view.findViewById(gifId).setVisibility(VISIBLE);
            view.findViewById(videoid).setVisibility(GONE);
        } else if ("video".equals(flag)) {
            view.findViewById(gifId).setVisibility(GONE);
            view.findViewById(videoid).setVisibility(VISIBLE);
        } else {
            view.findViewById(gifId).setVisibility(GONE);
            view.findViewById(videoid).setVisibility(GONE);
        }
    }

    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE keeps the text's space, so left and right cards in a row
            // stay aligned.
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }
}
