package cn.com.zalrivik.venvy.model.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of chat bubbles (data) or the bubble just sent (tagItem).
 */
public class ChatResponse {
    private Data data;
    private TagItem tagItem;

    public Data getData() {
        return data;
    }

    public TagItem getTagItem() {
        return tagItem;
    }

    public static class Data {
        /**
         * total is kept apart from items.size(); items starts empty.
         */
        private int total;
        private List<TagItem> items = new ArrayList<TagItem>();

        public int getTotal() {
            return total;
        }

        public List<TagItem> getItems() {
            return items;
        }
    }
}
