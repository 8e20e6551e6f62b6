/*
 * Holds a vote's options; setItems replaces the whole list reference rather than copying entries.
 */
package cn.com.zalrivik.venvy.model.option;

import java.util.ArrayList;
import java.util.List;

public class VoteOptions {
    private List<VoteItem> items = new ArrayList<VoteItem>();

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }
}
