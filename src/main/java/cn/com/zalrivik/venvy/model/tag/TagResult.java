/*
 * Wraps the CardData of one tag answer, with no setter.
 */
package cn.com.zalrivik.venvy.model.tag;

import cn.com.zalrivik.venvy.model.card.CardData;

public class TagResult {
    private CardData data;

    public CardData getData() {
        return data;
    }
}
