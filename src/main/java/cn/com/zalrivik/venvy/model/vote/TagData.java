package cn.com.zalrivik.venvy.model.vote;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.model.option.VoteItem;

/**
 * Live vote counts of one vote; the vote key (video id + vote id) is set by the receiver.
 */
public class TagData {
    private String voteId;
    private String tagId;
    private List<VoteItem> options = new ArrayList<VoteItem>();
    private String voteKey;

    public String getVoteId() {
        return voteId;
    }

    public String getTagId() {
        return tagId;
    }

    public List<VoteItem> getOptions() {
        return options;
    }

    /**
     * Returns the same list as getOptions.
     */
    public List<VoteItem> getItems() {
        return options;
    }

    public void setVoteKey(String voteKey) {
        this.voteKey = voteKey;
    }

    /**
     * Returns the vote key, not a title. It is null until setVoteKey is called.
     */
    public String getSubtitle() {
        return voteKey;
    }
}
