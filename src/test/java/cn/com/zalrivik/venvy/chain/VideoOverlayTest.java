/*
 * Runs the whole app on a scripted phone against StubServer, driving it with text commands from
 * the first screen to a full-screen landscape video. At a seek position it checks which tags the
 * player's IvaView shows, then votes and chats with taps at screen points taken from point(). At
 * the end it reads the server behind PhoneRun and checks that each tracking kind arrived at least
 * once.
 */
package cn.com.zalrivik.venvy.chain;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.oblenex.venvy.param.JjVideoView;
import cn.com.zalrivik.venvy.view.AnimatedNumberView;
import cn.com.zalrivik.venvy.view.VoteWidget;
import cn.com.zalrivik.venvy.widget.ChatInputPanel;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's video carries the overlay: tags in time over the player, a vote from its window, a chat bubble. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoOverlayTest {
    /**
     * Started before and stopped after each test.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts tracks of one kind in the store of the server the phone run talks to, under that
     * store's lock.
     */
    int tracks(String kind) {
        int n = 0;
        synchronized (PhoneRun.iva.store) {
            for (java.util.Map<String, String> t : PhoneRun.iva.store.tracks) {
                n += kind.equals(t.get("_kind")) ? 1 : 0;
            }
        }
        return n;
    }

    /** A finger on the middle of v. */
    static String point(View v) {
        // Returns the centre in window coordinates as "x,y"; a 60x20 view at (100,40) gives
        // "130,50".
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return (at[0] + v.getWidth() / 2) + "," + (at[1] + v.getHeight() / 2);
    }

    @Test
    public void theVideoCarriesTheOverlay() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        phone.command("item home_list 3");
        phone.waitMs(1000);
        // A dialog may or may not appear here; it is closed only when present.
        if (phone.dialog() != null) {
            phone.command("tap vs_close_button");
        }
        phone.command("tap post_info_video_holder_image");
        phone.waitMs(2000);
        phone.command("tap video");
        phone.command("tap sdk_media_controller_direction"); // full screen, turned to landscape: the overlay shows
        // Rotating the phone to landscape is what lets the overlay show.
        phone.command("rotate");
        JjVideoView video = (JjVideoView) phone.find("video");
        // Waits up to 50 steps of 100 ms, 5 s, for playback to start.
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            phone.waitMs(100);
        }
        phone.command("tap video"); // the bar hides, then shows again with the hidden tags
        phone.command("tap video");
        // Pausing keeps the position fixed at the seek point for the checks below.
        phone.command("tap sdk_media_controller_play_pause");
        IvaView iva = OverlayHost.views(video, IvaView.class).get(0);
        // At 8500 ms the baike tag has ended while the card1 and vote tags are live.
        video.seekTo(8500);
        phone.waitMs(500);
        assertEquals(View.VISIBLE, iva.mHideChainLayout.getVisibility()); // shown with the controller bar
        assertNull(OverlayHost.tag(iva.mShowChainLayout, "t-baike"));
        assertNotNull(OverlayHost.tag(iva.mShowChainLayout, "t-card1"));
        // Taps through the phone at the tag's centre, so the touch path is exercised instead of
        // performClick.
        phone.command("tap " + point(OverlayHost.tag(iva.mShowChainLayout, "t-vote")));
        phone.waitMs(1000);
        VoteWidget vote = OverlayHost.views(iva, VoteWidget.class).get(0);
        assertTrue(OverlayHost.shows(vote, "你更喜欢哪只猫？", "橘猫", "狸花", "布偶"));
        phone.command("tap " + point(OverlayHost.views(vote, TextView.class).get(3))); // 狸花
        phone.waitMs(1500);
        assertEquals(3, OverlayHost.views(vote, AnimatedNumberView.class).size());
        synchronized (PhoneRun.iva.store) {
            // The second option's stored voteCount is 8 after the one tap.
            assertEquals("8", PhoneRun.iva.store.cards.get("dg-vote").getJSONObject("voteOptions").getJSONArray("items").getJSONObject(1).getString("voteCount"));
        }
        // The window closes from code, and 600 ms are left for its close animation.
        iva.onCloseCloudWindow();
        phone.waitMs(600);

        ChatInputPanel chat = OverlayHost.views(iva, ChatInputPanel.class).get(0);
        phone.command("tap " + point(chat.findViewById(100)));
        phone.command("type " + point(OverlayHost.views(chat, EditText.class).get(0)) + " 橘猫最可爱");
        // The send control is taken as the last visible TextView in the panel.
        phone.command("tap " + point(OverlayHost.views(chat, TextView.class).get(OverlayHost.views(chat, TextView.class).size() - 1)));
        phone.waitMs(300);
        assertTrue(OverlayHost.shows(chat, "橘猫最可爱"));
        phone.command("tap sdk_media_controller_play_pause"); // played to the end, then back
        phone.waitMs(8000);
        // Two presses of back leave the player, which yields the close track.
        phone.command("back");
        phone.command("back");
        // The kind is the assertion message, so a failure names the missing kind.
        for (String kind : new String[]{"viewVideo", "play", "pause", "drag", "showTag", "clickTag", "close"}) {
            assertTrue(kind, tracks(kind) > 0);
        }
    }
}
