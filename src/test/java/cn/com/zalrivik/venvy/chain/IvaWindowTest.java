/*
 * Taps tags and checks the window or dialog each opens, then reads the server's store to see the
 * vote, like, link or chat that arrived. overlay() is overridden so the IvaView is the one
 * JjVideoView creates inside itself. window() and count() are helpers: the first takes the first
 * visible view of a class under the tag layout, and the second reads a card's counter back as
 * text. Tests follow a fixed rhythm: at() to bring a tag into its window, a click, then pass() so
 * requests and animations finish before the asserts.
 */
package cn.com.zalrivik.venvy.chain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import cn.com.oblenex.venvy.param.JjVideoView;
import cn.com.zalrivik.venvy.dialog.DgDialog;
import cn.com.zalrivik.venvy.dialog.WebDialog;
import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.view.AdItemView;
import cn.com.zalrivik.venvy.view.AnimatedNumberView;
import cn.com.zalrivik.venvy.view.BaikeCardView;
import cn.com.zalrivik.venvy.view.CardImageView;
import cn.com.zalrivik.venvy.view.CardWindow;
import cn.com.zalrivik.venvy.view.InfoWindowView;
import cn.com.zalrivik.venvy.view.ViewMoreButton;
import cn.com.zalrivik.venvy.view.VoteWidget;
import cn.com.zalrivik.venvy.widget.ChatInputPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a tag opens its window or dialog with the server's card; votes, likes, links and chat reach the server. */
@RunWith(RobolectricTestRunner.class)
public class IvaWindowTest extends OverlayHost {
    /** The overlay as the player hosts it, with the player's outside-link listener. */
    @Override
    IvaView overlay(Activity activity) {
        // The player builds the IvaView; the first visible one under it becomes the view under
        // test.
        JjVideoView player = new JjVideoView(activity, null);
        activity.setContentView(player);
        return views(player, IvaView.class).get(0);
    }

    <T extends android.view.View> T window(Class<T> type) {
        // get(0) throws when no visible view of that class is under the tag layout, which fails
        // the test at that point.
        return views(view.mShowTagLayout, type).get(0);
    }

    /**
     * Looks up the card by dg id. With list "actions" it reads the action's "count"; with any
     * other value it reads voteOptions.items and "voteCount". It returns null when no entry has
     * the id, and "" when the entry lacks the field, as optString does; a missing card throws.
     * Example: count("dg-vote", "items", "vote-b") yields that option's voteCount.
     */
    String count(String dg, String list, String id) throws Exception {
        synchronized (iva.store) {
            JSONObject card = iva.store.cards.get(dg);
            org.json.JSONArray items = list.equals("actions") ? card.getJSONArray("actions") : card.getJSONObject("voteOptions").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("id").equals(id)) {
                    return items.getJSONObject(i).optString(list.equals("actions") ? "count" : "voteCount");
                }
            }
        }
        return null;
    }

    @Test
    public void voteWindowTakesOneVoteAndShowsTheResults() throws Exception {
        at(8000);
        tag(view.mShowChainLayout, "t-vote").getBannerView().performClick();
        pass(500);
        VoteWidget vote = window(VoteWidget.class);
        assertTrue(vote.isShowing());
        assertTrue(shows(vote, "你更喜欢哪只猫？", "橘猫", "狸花", "布偶"));
        // Button 1 is the second option; after this single click the server holds 8 for vote-b.
        views(vote, Button.class).get(1).performClick();
        pass(1500);
        assertEquals("8", count("dg-vote", "items", "vote-b"));
        // The results replace the option buttons with three animated numbers, one per option.
        assertEquals(3, views(vote, AnimatedNumberView.class).size());
        // Closing animates, so 600 ms must pass before isShowing turns false.
        view.onCloseCloudWindow();
        pass(600);
        assertFalse(vote.isShowing());
        // One tap gives one clickTag, and the window's show time is tracked once, after it closes.
        assertEquals(1, tracks("clickTag"));
        assertEquals(1, tracks("showDgTime"));
    }

    @Test
    public void baikeWindowLikesOnceAndHandsItsLinkOut() throws Exception {
        at(1500);
        tag(view.mShowChainLayout, "t-baike").getTextView().performClick();
        pass(500);
        BaikeCardView baike = window(BaikeCardView.class);
        assertTrue(shows(baike, "英国短毛猫", "圆脸、短毛、性格温和的家猫品种。"));
        CardImageView like = views(baike, CardImageView.class).get(0);
        // tap sends real down and up touch events at the centre, then waits 100 ms; two taps still
        // leave one like, read back as 13.
        tap(like);
        tap(like);
        pass(500);
        assertEquals("13", count("dg-baike", "actions", "like-baike"));
        views(baike, ViewMoreButton.class).get(0).performClick();
        pass(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's WebView loaded the link resolved against HttpClient.baseUrl set in setUp.
        assertEquals(HttpClient.baseUrl + "/files/page.html", shadowOf(views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl());
        assertEquals(1, tracks("clickLink"));
    }

    @Test
    public void dialogTagShowsItsPageAndVotesOnce() throws Exception {
        // The dialog tag is live at 2500 ms; it opens a DgDialog rather than a window under the
        // tag layout.
        at(2500);
        tag(view.mShowChainLayout, "t-dialog").getTextView().performClick();
        pass(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DgDialog && dialog.isShowing());
        List<Button> options = views(dialog.getWindow().getDecorView(), Button.class);
        assertEquals("喜欢", options.get(0).getText().toString());
        options.get(0).performClick();
        pass(500);
        assertEquals("4", count("dg-dialog", "items", "dlg-yes"));
        // After the vote the dialog shows no buttons, so a second vote cannot be cast from it.
        assertTrue(views(dialog.getWindow().getDecorView(), Button.class).isEmpty());
        dialog.dismiss();
        pass(300);
        assertEquals(1, tracks("showDgTime"));
    }

    @Test
    public void pointAndRedPacketTagsOpenTheAdAndCouponWindows() throws Exception {
        at(5500);
        // tag() scans children without checking visibility, so the point tag is clicked even
        // though its layer is GONE.
        tag(view.mHideChainLayout, "t-point").getSecondaryView().performClick();
        pass(500);
        assertTrue(shows(window(AdItemView.class), "猫粮特惠", "同款猫粮，限时八折。"));
        view.onCloseCloudWindow();
        // The ad window is closed first so that window() finds the coupon's InfoWindowView.
        at(9500);
        tag(view.mShowChainLayout, "t-coupon").getCircleView().performClick();
        pass(500);
        assertTrue(shows(window(InfoWindowView.class), "恭喜获得优惠券"));
    }

    @Test
    public void threeCardsUnlockTheCollectionLink() throws Exception {
        // Cards are collected in order at their own positions, and the CardWindow text changes
        // with each card taken, so the three steps depend on running in sequence.
        String[] ids = {"t-card0", "t-card1", "t-card2"};
        long[] times = {4500, 8500, 12500};
        String[] left = {"还差两张哦", "还差一张哦", "领取奖励"};
        for (int i = 0; i < 3; i++) {
            at(times[i]);
            tag(view.mShowChainLayout, ids[i]).getCardView().performClick();
            pass(500);
            assertTrue(shows(window(CardWindow.class), left[i]));
            view.onCloseCloudWindow();
            // Each window is given 600 ms to close before the next card is opened.
            pass(600);
        }
    }

    @Test
    public void aSentChatShowsAsABubble() throws Exception {
        // The chat panel must be open before the position moves, so its view exists when window()
        // looks for it.
        view.onOpenCloudbubble();
        at(9000);
        ChatInputPanel panel = window(ChatInputPanel.class);
        panel.findViewById(100).performClick(); // the chat button
        views(panel, EditText.class).get(0).setText("橘猫最可爱");
        // The send control has no id used here, so it is found by its label among the panel's
        // visible TextViews.
        for (TextView t : views(panel, TextView.class)) {
            if ("发送".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        pass(500);
        assertTrue(shows(panel, "橘猫最可爱"));
        synchronized (iva.store) {
            // The last chat stored for video v1 carries the sent text as its title.
            assertEquals("橘猫最可爱", iva.store.videos.get("v1").chats.get(iva.store.videos.get("v1").chats.size() - 1).getString("title"));
        }
    }

    @Test
    public void voteResultsShowUnderACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        // Germany's locale uses a comma as the decimal separator; the results must still show
        // their three numbers.
        Locale.setDefault(Locale.GERMANY);
        try {
            at(8000);
            tag(view.mShowChainLayout, "t-vote").getBannerView().performClick();
            pass(500);
            VoteWidget vote = window(VoteWidget.class);
            views(vote, Button.class).get(1).performClick();
            pass(1500);
            assertEquals(3, views(vote, AnimatedNumberView.class).size());
        } finally {
            // Restores the default locale even on failure, so later tests run under the original
            // one.
            Locale.setDefault(before);
        }
    }

    @Test
    public void theChatButtonLeavesTheKeyboardOpen() throws Exception {
        view.onOpenCloudbubble();
        at(9000);
        // Pressing the chat button (id 100) leaves the shadow InputMethodManager reporting the
        // soft keyboard as visible.
        window(ChatInputPanel.class).findViewById(100).performClick();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
