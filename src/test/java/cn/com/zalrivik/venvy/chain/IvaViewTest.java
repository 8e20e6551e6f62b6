/*
 * Checks that IvaView puts each tag on the shown or hidden layer only while the playback position
 * is inside that tag's time window. Each test inherits the OverlayHost setup, moves the position
 * with at(...) and pumps the main looper. It then finds tags by their data id with tag(...) and
 * checks which view each one holds. The same IvaView instance carries over through a test, so
 * later positions see what earlier steps left behind, including release().
 */
package cn.com.zalrivik.venvy.chain;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zalrivik.venvy.dialog.WebDialog;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.view.BaikeCardView;
import cn.com.zalrivik.venvy.view.ViewMoreButton;
import cn.com.zalrivik.venvy.view.WaveBannerView;
import cn.com.zalrivik.venvy.widget.CardCollectWidget;
import cn.com.zalrivik.venvy.widget.GifTitleWidget;
import cn.com.zalrivik.venvy.widget.ImageTitleWidget;
import cn.com.zalrivik.venvy.widget.IvaContainerView;
import cn.com.zalrivik.venvy.widget.IvaTagView;
import cn.com.zalrivik.venvy.widget.PointTagView;
import cn.com.zalrivik.venvy.widget.RedPacketView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The overlay's tags follow the playback position on the shown and hidden layers. */
@RunWith(RobolectricTestRunner.class)
public class IvaViewTest extends OverlayHost {

    /**
     * Fails, labelled with the id, unless a tag with this id sits on the layer and its first child
     * is an instance of the given class or a subclass.
     */
    static void marker(ViewGroup layer, String id, Class<? extends View> type) {
        IvaContainerView tag = tag(layer, id);
        assertNotNull(id, tag);
        assertTrue(id, type.isInstance(tag.getChildAt(0)));
    }

    @Test
    public void tagsShowAndHideWithThePosition() throws Exception {
        // Looks up the two chain layers by the fixed ids 800 and 900 inside mShowTagLayout, which
        // proves the fields refer to children of the tag layout.
        assertSame(view.mShowTagLayout.findViewById(800), view.mShowChainLayout);
        assertSame(view.mShowTagLayout.findViewById(900), view.mHideChainLayout);
        // The theme colour comes from the app answer that setUp's 1500 ms wait lets the overlay
        // fetch.
        assertEquals("#FF7A2F", ThemeColor.getColor());
        // At 1500 ms only the baike tag's window has begun; the dialog tag must still be absent.
        at(1500);
        IvaContainerView baike = tag(view.mShowChainLayout, "t-baike");
        assertNull(tag(view.mShowChainLayout, "t-dialog"));
        int left = ((ViewGroup.MarginLayoutParams) baike.getLayoutParams()).leftMargin;
        // Doubling the render from 480x270 to 960x540 moves a tag that is already on screen, so
        // the call itself lays the tags out again without a position change.
        view.updateVideoRenderView(960, 540);
        // x = 0.15 of the render width, centred on the screen: 72 + 240 px further right
        assertEquals(left + 312, ((ViewGroup.MarginLayoutParams) baike.getLayoutParams()).leftMargin);
        // Restores the setUp geometry so the later margin-free checks run at 480x270.
        view.updateVideoRenderView(480, 270);

        // At 5000 ms the baike tag is still shown beside the newer tags, so windows may overlap.
        at(5000);
        marker(view.mShowChainLayout, "t-baike", IvaTagView.class);
        marker(view.mShowChainLayout, "t-dialog", IvaTagView.class);
        marker(view.mShowChainLayout, "t-wave", WaveBannerView.class);
        marker(view.mShowChainLayout, "t-card0", CardCollectWidget.class);
        // The point tag goes to the hidden layer, which stays GONE until onOpenHideChain and
        // returns to GONE on close, while the tag stays its child.
        marker(view.mHideChainLayout, "t-point", PointTagView.class);
        assertEquals(View.GONE, view.mHideChainLayout.getVisibility());
        view.onOpenHideChain();
        assertEquals(View.VISIBLE, view.mHideChainLayout.getVisibility());
        view.onCloseHideChain();
        assertEquals(View.GONE, view.mHideChainLayout.getVisibility());

        // By 9000 ms the baike tag has been taken off the layer because its window has ended.
        at(9000);
        assertNull(tag(view.mShowChainLayout, "t-baike"));
        marker(view.mShowChainLayout, "t-gif", GifTitleWidget.class);
        marker(view.mShowChainLayout, "t-vote", ImageTitleWidget.class);
        marker(view.mShowChainLayout, "t-coupon", RedPacketView.class);
        // At 15000 ms every timed tag is gone; the one remaining child of the shown layer is the
        // windmill view, which has no time window.
        at(15000);
        assertEquals(1, view.mShowChainLayout.getChildCount()); // the windmill
        assertEquals(0, view.mHideChainLayout.getChildCount());
        assertEquals(8, tracks("showTag")); // each tag met above once, but the sound tag
        // The store is read under its own monitor, the same lock tracks() takes.
        synchronized (iva.store) {
            // The baike tag's start pixel was requested from the server when the tag appeared.
            assertTrue(iva.store.pixels.contains("t-baike-start"));
        }

        // After release, returning the position to 1500 ms no longer brings the baike tag back.
        view.release();
        at(1500);
        assertNull(tag(view.mShowChainLayout, "t-baike"));
    }

    @Test
    public void overlayShowsInLandscapeWithItsSizeAndHidesWhenCreatedInPortrait() throws Exception {
        // setUp runs with the "+land" qualifier, so the base overlay's tag layout is visible.
        assertEquals(View.VISIBLE, view.mShowTagLayout.getVisibility());
        int width = DensityUtil.getScreenWidth(view.getContext());
        assertEquals(width, view.mScreenWidth);
        assertTrue(view.mScreenWidth > view.mScreenHeight);
        // Only the second IvaView is built after the switch to portrait; the one from setUp is
        // unaffected.
        RuntimeEnvironment.setQualifiers("+port");
        IvaView portrait = new IvaView(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(View.INVISIBLE, portrait.mShowTagLayout.getVisibility());
        assertEquals(width, portrait.mScreenWidth); // still the landscape width
    }

    /**
     * The base overlay() builds a bare IvaView with no player, so the baike card's view-more link
     * opens the WebDialog.
     */
    @Test
    public void windowLinkOpensTheWebDialogWithoutAnOutsideListener() throws Exception {
        at(1500);
        tag(view.mShowChainLayout, "t-baike").getTextView().performClick();
        pass(500);
        BaikeCardView baike = views(view.mShowTagLayout, BaikeCardView.class).get(0);
        views(baike, ViewMoreButton.class).get(0).performClick();
        pass(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void windmillAndChatPanelSwitch() throws Exception {
        // The windmill is found by the boxed view tag 1234, and it starts GONE until
        // onInitWindmill.
        View windmill = view.mShowTagLayout.findViewWithTag(1234);
        assertEquals(View.GONE, windmill.getVisibility());
        view.onInitWindmill();
        assertEquals(View.VISIBLE, windmill.getVisibility());
        assertTrue(shows(windmill, "触动屏幕，发现精彩"));
        view.onCloseWindmill();
        assertEquals(View.GONE, windmill.getVisibility());

        // Once the chat panel is open, bubbles follow the position: the first has gone by 6000 ms
        // while a later one shows, and closing the panel removes what is shown.
        view.onOpenCloudbubble();
        at(1000);
        assertTrue(shows(view, "来了来了"));
        at(6000);
        assertTrue(shows(view, "踩奶好治愈"));
        assertFalse(shows(view, "来了来了"));
        view.onCloseCloudbubble();
        assertFalse(shows(view, "踩奶好治愈"));
    }

    @Test
    public void aBannerTagShowsTheCaptionItIsGiven() throws Exception {
        at(9000);
        ImageTitleWidget banner = tag(view.mShowChainLayout, "t-vote").getBannerView();
        // setTitle alone changes the banner's shown caption.
        banner.setTitle("投票");
        assertTrue(shows(banner, "投票"));
    }
}
