/*
 * Exercises video playback on a post screen: inline play after the network check, full screen and
 * back, the end-of-video layers, and pausing or resuming as the network changes. Each test starts
 * a fresh server and app in setUp, waits, and makes the first-run sex choice. openVideoPost then
 * opens the post and returns its PostHeaderInfo, whose videoView, progressBarLayout and
 * videoHolderImage the assertions read. Tests seed the server store before opening the post, so
 * the screen loads that data.
 */
package amodule.post.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import amodule.other.VideoActivity;
import amodule.post.PostInfoActivity;
import com.melvabex.funny.R;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video post: inline play after the network check, full screen and back, the end layers, network changes. */
@RunWith(RobolectricTestRunner.class)
public class PostVideoTest {
    /**
     * This is the text the dialog_message view must show when play is asked for on mobile data,
     * and after the network switches back to mobile.
     */
    static final String NO_WIFI = "无WiFi，将使用流量播放，土豪随意";
    StubServer server;
    Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        phone = PhoneRun.start(server);
        // The app gets 3500 ms before the first command is sent.
        phone.waitMs(3500);
        phone.command("tap first_select_male");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the item at index 3 of home_list and returns the PostHeaderInfo holding the view with
     * id video. It climbs parent by parent from that view, so it relies on video sitting inside a
     * PostHeaderInfo. The back press runs only when a dialog is open.
     */
    PostHeaderInfo openVideoPost() throws Exception {
        phone.command("item home_list 3");
        assertEquals(PostInfoActivity.class, phone.top().getClass());
        if (phone.dialog() != null) {
            phone.command("back"); // the version notice
        }
        View v = phone.find("video");
        while (!(v instanceof PostHeaderInfo)) {
            v = (View) v.getParent();
        }
        return (PostHeaderInfo) v;
    }

    @Test
    public void playsInlineAfterWifiCheckAndFullScreenReturnsPosition() throws Exception {
        // Edits to the store are made while holding its monitor, as the other tests here do.
        synchronized (server.store) {
            // Six top-level comments (replyCode "0") on post 1005 give the list enough rows that
            // setSelection(3) can make row 3 the first visible.
            for (int i = 0; i < 6; i++) {
                Store.Comment c = new Store.Comment();
                c.code = "v" + i;
                c.tie = "1005";
                c.user = "u3";
                c.content = "第" + i + "条";
                c.replyCode = "0";
                server.store.comments.add(c);
            }
        }
        PostHeaderInfo info = openVideoPost();
        phone.command("tap post_info_video_holder_image");
        // Straight after the tap the buffer progress is shown but nothing plays yet. 300 ms later
        // the buffer text reads 100%, the video plays and the cover image is hidden.
        assertTrue(info.progressBarLayout.isShown());
        assertFalse(info.videoView.isPlaying());
        phone.command("wait 300");
        assertEquals("100%", ((TextView) info.findViewById(R.id.sdk_sdk_ijk_load_buffer_text)).getText().toString());
        assertTrue(info.videoView.isPlaying());
        assertFalse(info.videoHolderImage.isShown());

        phone.command("wait 1000");
        // The first tap on video brings up the controller, and its direction button opens
        // VideoActivity. The position is passed in seekto, and after about 1000 ms of play it is
        // at least 1000.
        phone.command("tap video");
        phone.command("tap sdk_media_controller_direction");
        VideoActivity full = (VideoActivity) phone.top();
        long from = full.getIntent().getLongExtra("seekto", 0);
        assertTrue(from >= 1000);
        phone.command("wait 1000");
        phone.command("back");
        assertEquals(PostInfoActivity.class, phone.top().getClass());
        // VideoActivity's result must carry seekto at least from + 1000, for the second it played
        // there. isCompletion is read with a default of true, so the check needs the extra present
        // and false. The inline view must resume at or past that point.
        Intent result = shadowOf(full).getResultIntent();
        long reached = result.getLongExtra("seekto", 0);
        assertTrue(reached >= from + 1000);
        assertFalse(result.getBooleanExtra("isCompletion", true));
        assertTrue(info.videoView.getCurrentPosition() >= reached);

        phone.command("wait 1000"); // the list goes to the top once for the returned position
        ListView list = (ListView) phone.find("post_info_list_view");
        list.setSelection(3);
        phone.settle();
        // Opening another activity and pressing back pauses and resumes PostInfoActivity. The list
        // must stay on row 3 and not jump to the top a second time.
        phone.command("start com.garretix.windowview.MainActivity");
        phone.command("back");
        phone.command("wait 1000");
        assertEquals(3, list.getFirstVisiblePosition()); // a later resume keeps where the user was
    }

    @Test
    public void completionShowsReplayAndShareLayers() throws Exception {
        PostHeaderInfo info = openVideoPost();
        phone.command("tap post_info_video_holder_image");
        // 15500 ms is long enough for the served video to reach its end, which the share layer
        // shows.
        phone.command("wait 15500");
        assertTrue(phone.find("video_share_layout").isShown());
        phone.command("tap video_replay");
        assertTrue(info.videoView.isPlaying());
        // Replay restarts from the beginning, so the position is under 1000 ms.
        assertTrue(info.videoView.getCurrentPosition() < 1000);

        phone.command("tap video");
        phone.command("tap sdk_media_controller_direction");
        phone.command("wait 15500");
        VideoActivity full = (VideoActivity) phone.top();
        assertTrue(phone.find("video_share_layout").isShown());
        // Choosing qq on the full-screen end layer finishes VideoActivity. The completion carries
        // back: the inline player shows its share layer and is stopped, and its replay is playing
        // again 100 ms after the tap.
        phone.command("tap qq");
        assertEquals(PostInfoActivity.class, phone.top().getClass());
        assertTrue(full.isFinishing());
        assertTrue(phone.find("video_share_layout").isShown());
        assertFalse(info.videoView.isPlaying());
        phone.command("tap video_replay");
        phone.command("wait 100");
        assertTrue(info.videoView.isPlaying());
    }

    @Test
    public void networkChangesPauseAskOrResume() throws Exception {
        synchronized (server.store) {
            server.store.posts.get("1005").img = null; // a video post without a picture still gets its player
        }
        PostHeaderInfo info = openVideoPost();
        // On mobile data the first tap on the cover asks before playing.
        phone.command("network mobile");
        phone.command("tap post_info_video_holder_image");
        phone.command("tap dialog_sure"); // stop, then tap play again
        phone.command("tap post_info_video_holder_image");
        assertEquals(NO_WIFI, ((TextView) phone.find("dialog_message")).getText().toString());
        // Cancel is the choice that plays over mobile data, and playback is running 300 ms later.
        phone.command("tap dialog_cancel");
        phone.command("wait 300");
        assertTrue(info.videoView.isPlaying());

        // Baseline count, so the check below counts only toasts raised by losing the network.
        int toasts = ShadowToast.shownToastCount();
        phone.command("network none");
        assertFalse(info.videoView.isPlaying());
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // told once, however many taps
        // Returning to wifi resumes without asking. Going to mobile again pauses and shows the
        // NO_WIFI dialog.
        phone.command("network wifi");
        assertTrue(info.videoView.isPlaying());
        phone.command("network mobile");
        assertFalse(info.videoView.isPlaying());
        assertEquals(NO_WIFI, ((TextView) phone.find("dialog_message")).getText().toString());
    }
}
