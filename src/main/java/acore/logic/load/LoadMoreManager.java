/*
 * Keeps one "load more" footer button for each ListView. newLoadMoreBtn creates and registers a
 * transparent button with grey text, and getLoadMoreBtn returns that button when a load finishes.
 */
package acore.logic.load;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

/** 每个ListView页脚的"加载更多"按钮 */
public class LoadMoreManager {
    private final Context context;
    /**
     * Keyed by list instance. A second newLoadMoreBtn call for the same list replaces the first
     * button, and looking up a list that was never registered returns null.
     */
    private final Map<ListView, Button> moreBtns = new HashMap<ListView, Button>();

    LoadMoreManager(Context context) {
        this.context = context;
    }

    Button newLoadMoreBtn(ListView listView) {
        Button moreBtn = new Button(context);
        moreBtn.setBackgroundColor(Color.TRANSPARENT);
        moreBtn.setTextColor(Color.parseColor("#949494"));
        moreBtns.put(listView, moreBtn);
        return moreBtn;
    }

    public Button getLoadMoreBtn(ListView listView) {
        return moreBtns.get(listView);
    }
}
