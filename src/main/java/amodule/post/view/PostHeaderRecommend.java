/*
 * Shows a list of recommended posts under a post header. The view starts hidden. setData reads the
 * recommend value and parses it as a JSON list. When at least one entry exists, it rebuilds one
 * inflated row per entry in hotLayout and shows itself; otherwise it hides. Each row gets a like
 * count, an info text cut to fit one or two lines, a click listener that opens that entry's post,
 * and a divider that is hidden on the last row.
 */
package amodule.post.view;

import acore.util.StringManager;
import acore.util.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

public class PostHeaderRecommend extends RelativeLayout {
    /**
     * Container for the rows; addItems empties it before refilling, so repeated setData calls
     * replace rows instead of appending.
     */
    private LinearLayout hotLayout;

    public PostHeaderRecommend(Context context) {
        this(context, null);
    }

    public PostHeaderRecommend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostHeaderRecommend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_recommend, this);
        hotLayout = (LinearLayout) findViewById(R.id.post_info_header_hot_layout);
        setVisibility(View.GONE);
    }

    public void setData(Map<String, String> data) {
        String recommend = data.get("recommend");
        if (!TextUtils.isEmpty(recommend)) {
            List<Map<String, String>> recommendList = StringManager.getListMapByJson(recommend);
            if (recommendList.size() > 0) {
                addItems(recommendList);
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void addItems(List<Map<String, String>> data) {
        if (hotLayout.getChildCount() > 0) {
            hotLayout.removeAllViews();
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            Map<String, String> map = data.get(i);
            View recommendView = LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_recommend_item, null);
            TextView contentTV = (TextView) recommendView.findViewById(R.id.post_info_recommend_content);
            TextView likeTV = (TextView) recommendView.findViewById(R.id.post_info_recommend_like);
            setTextOrHide(likeTV, map.get("like_num"), "赞");
            // initchar estimates how many 16dp characters fit in one line, for example a measured
            // width of 320 divided by a parsed 16 gives 20.
            int initchar = (int) (Tools.getMeasureWidth(contentTV) / Float.parseFloat(getContext().getResources().getString(R.dimen.dp_16).replace("dip", "")));//（文字控件宽/16dp宽）
            // An item without info gets empty text, which setTextOrHide hides below.
            String info = TextUtils.isEmpty(map.get("info")) ? "" : map.get("info");
            int infoLength = info.length();
            // With initchar 20, line1 is 16 and line2 is 36. A 30-character text becomes its first
            // 16 characters plus an ellipsis, a 40-character text becomes its first 36 plus an
            // ellipsis, and a text of 16 or fewer stays whole.
            int line1 = initchar - 4;//一行内的截断长度
            int line2 = initchar * 2 - 4;//两行内的截断长度
            // When initchar is under 4 the limits go negative and no truncation happens, which
            // also keeps substring from getting a negative end.
            if (line1 >= 0 && line2 >= 0) {
                if (infoLength > line1 && infoLength < line2) {
                    info = info.substring(0, line1) + "...";
                } else if (info.length() >= line2) {
                    info = info.substring(0, line2) + "...";
                }
            }
            setTextOrHide(contentTV, info, "");
            recommendView.setOnClickListener(new RecommendClickListener(this, map)
            );
            // Only the last row hides its divider line.
            if (i == size - 1) {
                recommendView.findViewById(R.id.post_info_recommend_line).setVisibility(GONE);
            }
            hotLayout.addView(recommendView);
        }
    }

    private void setTextOrHide(TextView tv, String text, String suffix) {
        // Null, empty or "0" text hides the view. For example, like_num "12" shows as 12 with the
        // suffix appended, while "0" hides the like count.
        if (!TextUtils.isEmpty(text) && !"0".equals(text)) {
            if (TextUtils.isEmpty(suffix)) {
                tv.setText(text);
            } else {
                tv.setText(text + suffix);
            }
            tv.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(GONE);
        }
    }
}
