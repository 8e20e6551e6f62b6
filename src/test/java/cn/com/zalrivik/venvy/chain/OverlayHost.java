package cn.com.zalrivik.venvy.chain;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.param.onCurrentListener;
import cn.com.zalrivik.venvy.widget.IvaContainerView;
import stubiva.IvaServer;

import static org.robolectric.Shadows.shadowOf;

/** An IvaView over a 480x270 render of the stand-in server's clip.mp4, on a phone in landscape, at the position the test sets. */
abstract class OverlayHost {
    IvaServer iva;
    IvaView view;
    /**
     * Volatile because the overlay reads it through the position listener, which may run off the
     * test thread.
     */
    volatile long pos;

    @Before
    public void setUp() throws Exception {
        iva = IvaServer.start();
        HttpClient.baseUrl = "http://127.0.0.1:" + iva.port();
        RuntimeEnvironment.setQualifiers("+land"); // the overlay shows in landscape only
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = overlay(activity);
        view.setVenvyKey("key");
        view.setVenvyPageName("com.melvabex.funny");
        view.setCurrentListener(new onCurrentListener() {
            public long getCurrentPosition() {
                return pos;
            }
        });
        // The render size is set before the path, so the first tags are placed on the 480x270
        // render.
        view.updateVideoRenderView(480, 270);
        view.setVideoPath(HttpClient.baseUrl + "/files/clip.mp4");
        // Gives the overlay 1.5 s to load before each test starts.
        pass(1500);
    }

    @After
    public void tearDown() throws Exception {
        view.release();
        iva.stop();
    }

    /** The IvaView under test, shown in the activity. */
    IvaView overlay(Activity activity) {
        IvaView overlay = new IvaView(activity);
        activity.setContentView(overlay);
        return overlay;
    }

    /** Lets ms of phone time pass, with the overlay's requests and loops running. */
    void pass(long ms) throws InterruptedException {
        // Real time and looper time advance together in 100 ms steps; ms is rounded up to whole
        // steps, so pass(150) runs 200 ms.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Plays on to position p. */
    void at(long p) throws InterruptedException {
        // The position is set first so the next poll reads it; 400 ms lets the tags follow.
        pos = p;
        pass(400);
    }

    /** The shown views of a class under v. */
    static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(v, type, found);
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> into) {
        // A view that is not visible hides its whole subtree: a visible child of a gone parent is
        // not found.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** The texts shown under v. */
    static String texts(View v) {
        StringBuilder all = new StringBuilder();
        for (TextView t : views(v, TextView.class)) {
            // Each text is framed by "|", so shows() matches whole texts only: "猫" does not match
            // inside "橘猫".
            all.append('|').append(t.getText());
        }
        return all.append('|').toString();
    }

    /** Whether each text is shown under v. */
    static boolean shows(View v, String... wanted) {
        String all = texts(v);
        for (String w : wanted) {
            if (!all.contains("|" + w + "|")) {
                return false;
            }
        }
        return true;
    }

    /** A finger taps the middle of v. */
    void tap(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // A real touch pair through dispatchTouchEvent instead of performClick, so the view's own
        // touch handling is exercised; the up comes 50 ms after the down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        pass(100);
    }

    /** The tag of this id on a layer, or null. */
    static IvaContainerView tag(ViewGroup layer, String id) {
        // Only direct children of the layer are searched, and their visibility is not checked.
        for (int i = 0; i < layer.getChildCount(); i++) {
            View c = layer.getChildAt(i);
            if (c instanceof IvaContainerView && id.equals(((IvaContainerView) c).getIvaData().getId())) {
                return (IvaContainerView) c;
            }
        }
        return null;
    }

    int tracks(String kind) {
        int n = 0;
        synchronized (iva.store) {
            for (java.util.Map<String, String> t : iva.store.tracks) {
                // Tracks are counted by their "_kind" field, under the store's lock.
                n += kind.equals(t.get("_kind")) ? 1 : 0;
            }
        }
        return n;
    }
}
