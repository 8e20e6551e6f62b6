package cn.com.zalrivik.venvy.model.action;

/**
 * A like button of a card: its id, label and count.
 */
public class ActionInfo {
    private String id;
    private String name;
    /**
     * The count is kept as a string, not as a number.
     */
    private String count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
