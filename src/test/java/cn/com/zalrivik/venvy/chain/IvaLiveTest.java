/*
 * Drives an IvaView in live mode (video type 2) against an IvaServer whose socket runs in real
 * time. Tags, hide commands and vote counts are pushed over that socket. setUp configures the view
 * and waits until the first tag appears. pass keeps the main looper in step with the wall clock,
 * so timed hides and server pushes line up. The tests read the view's mLoveViews map and layouts
 * to see which tags are attached and what the vote window shows.
 */
package cn.com.zalrivik.venvy.chain;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.param.onCurrentListener;
import cn.com.zalrivik.venvy.view.AnimatedNumberView;
import stubiva.IvaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live mode (video type 2): the overlay takes its tags and vote counts from the live socket. */
@RunWith(RobolectricTestRunner.class)
public class IvaLiveTest {
    IvaServer iva;
    IvaView view;

    @Before
    public void setUp() throws Exception {
        iva = IvaServer.start();
        // the server drops a socket that sends no ping for 600 ms: the client's pings keep it
        iva.store.app.put("pingInterval", 300).put("pingTimeout", 300);
        // HttpClient.baseUrl points at the local server's port and is set before the view is
        // built.
        HttpClient.baseUrl = "http://127.0.0.1:" + iva.port();
        RuntimeEnvironment.setQualifiers("+land"); // the overlay shows in landscape only
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set up as a live overlay with a 1280×720 render size. The position listener always
        // reports 0.
        view = new IvaView(activity);
        activity.setContentView(view);
        view.setVenvyKey("key");
        view.setVenvyPageName("com.melvabex.funny");
        view.setVideoType(2);
        view.setUserRenderView(true);
        view.setVideoRenderView(1280, 720);
        view.setCurrentListener(new onCurrentListener() {
            public long getCurrentPosition() {
                return 0;
            }
        });
        view.setVideoPath(HttpClient.baseUrl + "/files/live.mp4");
        // Waits at most 50 × 100 ms = 5 s for the live-baike tag, which every test expects to be
        // there already.
        for (int i = 0; i < 50 && view.mLoveViews.get("live-baike") == null; i++) {
            pass(100);
        }
    }

    @After
    public void tearDown() throws Exception {
        view.release();
        iva.stop();
    }

    /** Lets ms pass on the clock and on the main looper alike (socket and server run in real time). */
    void pass(long ms) throws InterruptedException {
        // Each 20 ms sleep is followed by idling the looper for the real time that passed, so
        // looper time follows the wall clock. For pass(100) that is about five slices, and the
        // last slice can run past the end.
        for (long last = System.currentTimeMillis(), end = last + ms; last < end; ) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /**
     * True only when the tag's view exists and is attached to mShowChainLayout. A view that is
     * created but detached counts as hidden.
     */
    boolean shown(String id) {
        View tag = view.mLoveViews.get(id);
        return tag != null && tag.getParent() == view.mShowChainLayout;
    }

    /**
     * Depth-first: a view is checked before its children, and children are visited in order.
     * Matches are added to out, which is also returned, so calls can keep adding to one list.
     */
    static <T> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    @Test
    public void serverTagsShowUntilHideTag() throws Exception {
        // live-baike is shown after setup, and live-vote follows within another 1.5 s. hideTag for
        // the unknown id "nope" changes nothing, while its own id hides it.
        assertTrue(shown("live-baike"));
        pass(1500);
        assertTrue(shown("live-vote"));
        iva.push("hideTag", "\"nope\"");
        pass(300);
        assertTrue(shown("live-vote"));
        iva.push("hideTag", "\"live-vote\"");
        pass(300);
        assertFalse(shown("live-vote"));
    }

    @Test
    public void pushedTagHidesAfterItsDurationOverBadPacketsUntilAnotherType() throws Exception {
        // Two malformed packets come before the push, and the later push must still be handled.
        // The tag is copied from live-coupon with id pushed and duration 1500: it is shown at
        // about 500 ms and gone by about 1700.
        iva.send("x");
        iva.send("9{}");
        JSONObject tag = new JSONObject(iva.store.liveTags.get("live-coupon").toString()).put("id", "pushed");
        tag.getJSONObject("style").put("duration", 1500);
        iva.push("newTag", tag.toString());
        pass(500);
        assertTrue(shown("pushed"));
        pass(1200);
        assertFalse(shown("pushed"));

        // After switching to video type 3, a pushed newTag creates no view.
        view.setVideoType(3);
        pass(300);
        iva.push("newTag", tag.put("id", "after").toString());
        pass(1000);
        assertNull(view.mLoveViews.get("after"));
    }

    /**
     * Lists the text of every AnimatedNumberView under window in tree order, for example "[25.0%,
     * 75.0%]".
     */
    String counts(View window) {
        List<String> counts = new ArrayList<String>();
        for (AnimatedNumberView count : find(window, AnimatedNumberView.class, new ArrayList<AnimatedNumberView>())) {
            counts.add(count.getText().toString());
        }
        return counts.toString();
    }

    /**
     * Builds a vote message for tag live-vote with two options, their counts given as strings.
     * vote(id, 1, 3) gives shares of 1/4 and 3/4.
     */
    static String vote(String voteId, int a, int b) {
        return "{\"voteId\":\"" + voteId + "\",\"tagId\":\"live-vote\",\"options\":[{\"id\":\"lv-a\",\"title\":\"A\",\"voteCount\":\"" + a
                + "\"},{\"id\":\"lv-b\",\"title\":\"B\",\"voteCount\":\"" + b + "\"}]}";
    }

    @Test
    public void openVoteWindowTakesLiveCountsOfItsVote() throws Exception {
        // Clicking the first child of the live-vote tag opens the window, and the option buttons
        // are awaited for up to 5 s.
        View window = view.mShowTagLayout.findViewWithTag(1237);
        pass(1500);
        ((ViewGroup) view.mLoveViews.get("live-vote")).getChildAt(0).performClick();
        List<Button> options = new ArrayList<Button>();
        for (int i = 0; i < 50 && options.isEmpty(); i++) {
            pass(100);
            find(window, Button.class, options);
        }
        // Votes for the first option, waits up to 15 s for live-coupon, then 1.5 s more so the
        // counts are settled before the baseline is read.
        options.get(0).performClick();
        for (int i = 0; i < 150 && view.mLoveViews.get("live-coupon") == null; i++) {
            pass(100);
        }
        pass(1500);
        String before = counts(window);
        // A vote message for another voteId leaves the counts unchanged. One for this vote
        // replaces them with 1 and 3, shown as 25% and 75%.
        iva.push("vote", vote("live-other", 1, 3));
        pass(1500);
        assertEquals(before, counts(window));
        iva.push("vote", vote("live-vote", 1, 3));
        pass(1500);
        assertEquals("[25.0%, 75.0%]", counts(window));
    }
}
