/*
 * Holds one vote option; voteCount is a string and the only field with a setter, so counts can be
 * replaced in place.
 */
package cn.com.zalrivik.venvy.model.option;

/**
 * One option of a vote.
 */
public class VoteItem {
    private String id;
    private String title;
    private String voteCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
