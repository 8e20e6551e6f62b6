package cn.com.zalrivik.venvy.model.card;

import java.util.ArrayList;
import java.util.List;

/**
 * The card-collection part of a card: three card images and the reward link.
 */
public class CardDetail {
    private String description;
    private String buttonText;
    private String link;
    /**
     * Starts empty; nothing here checks that it holds three images.
     */
    private List<ImageInfo> cardImages = new ArrayList<ImageInfo>();

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public List<ImageInfo> getCardImages() {
        return cardImages;
    }
}
