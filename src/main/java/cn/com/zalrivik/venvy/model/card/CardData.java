/*
 * Holds one card's fields as plain data with getters only, so nothing here changes a card after it
 * is built. Each list field starts as an empty list. Every getter returns the stored object itself
 * rather than a copy, so changing a returned list changes the card. Vote options appear in two
 * places, the VoteOptions object and the items list, and each holds VoteItem entries.
 */
package cn.com.zalrivik.venvy.model.card;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.bean.card.AdLinkInfo;
import cn.com.zalrivik.venvy.model.action.ActionInfo;
import cn.com.zalrivik.venvy.model.option.VoteItem;
import cn.com.zalrivik.venvy.model.option.VoteOptions;

/**
 * Content of a dialog or window opened from a tag.
 */
public class CardData {
    private String id;
    private String tagId;
    private String title;
    private String description;
    private List<ImageInfo> images = new ArrayList<ImageInfo>();
    private List<LinkInfo> links = new ArrayList<LinkInfo>();
    private List<ActionInfo> actions = new ArrayList<ActionInfo>();
    /**
     * A single AdLinkInfo, kept apart from the links list of LinkInfo.
     */
    private AdLinkInfo linkInfo;
    private CardDetail detail;
    private VoteOptions voteOptions;
    private List<VoteItem> items = new ArrayList<VoteItem>();
    private CouponContent content;

    public String getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public List<ActionInfo> getActions() {
        return actions;
    }

    public AdLinkInfo getLinkInfo() {
        return linkInfo;
    }

    public CardDetail getDetail() {
        return detail;
    }

    public VoteOptions getVoteOptions() {
        return voteOptions;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public CouponContent getContent() {
        return content;
    }
}
