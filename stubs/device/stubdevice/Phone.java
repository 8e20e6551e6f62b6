// Stand-in phone: runs the app in Robolectric as a phone would (the manifest's application and LAUNCHER activity,
// every activity the app starts, results, back), with the phone's own parts (gallery, media info, connectivity).
// Used by stubs/run and by the tests as the app's host; it is not part of the app.
package stubdevice;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    /** One activity on the back stack, with the intent that started it and the request code it was started for. */
    static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode = -1;
        Activity activity() { return controller.get(); }
    }

    public final List<Entry> stack = new ArrayList<>();
    public final PrintStream out;
    public final List<Intent> outsideIntents = new ArrayList<>();
    int toastsSeen;
    final java.util.Set<WebView> pages = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<WebView, Boolean>());

    public Phone(PrintStream out) {
        this.out = out;
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a touchscreen: windows open in touch mode, as after a finger's tap
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(videoDuration((String) org.robolectric.util.ReflectionHelpers.getField(dataSource, "dataSource")), 0);
            }
        });
        network("wifi");
        Robolectric.setupContentProvider(Gallery.class, "media");
        // the phone's web view provider is loaded, which lets apps use CookieSyncManager.getInstance()
        android.webkit.CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /** The phone reads a video's duration from the file, as its media scanner does: the mp4 movie header (mvhd). */
    static int videoDuration(String url) {
        try (InputStream in = new URL(url).openStream()) {
            java.io.DataInputStream data = new java.io.DataInputStream(in);
            byte[] all = new byte[4096];
            int n = 0;
            for (int r; n < all.length && (r = data.read(all, n, all.length - n)) > 0; ) {
                n += r;
            }
            // Only a version-0 mvhd inside the first 4096 bytes is read, with timescale at +16 and
            // duration at +20 from its type. A file whose header comes later, or a version-1
            // header, gives 0 here, while a real player still reads its length. For example,
            // timescale 600 and duration 7500 give 12500 ms.
            for (int i = 0; i + 24 <= n; i++) {
                if (all[i] == 'm' && all[i + 1] == 'v' && all[i + 2] == 'h' && all[i + 3] == 'd' && all[i + 4] == 0) {
                    java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(all, i + 16, 8);
                    long timescale = b.getInt() & 0xffffffffL;
                    long duration = b.getInt() & 0xffffffffL;
                    return (int) (duration * 1000 / Math.max(timescale, 1));
                }
            }
        } catch (Exception e) {
            // not a readable video: the player reports its error
        }
        return 0;
    }

    /** Points the app at a server through its own setting (prefs appInfo), as the ChangeUrl screen does, then applies it. */
    public void pointAppAt(String host, int port) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit().putString("apiUrl", host)
                .putString("appWebUrl", host).putString("port", String.valueOf(port)).commit();
        Class.forName("acore.net.XHConf").getMethod("init", Context.class).invoke(null, app);
    }

    /** Starts the manifest's LAUNCHER activity. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        start(main, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** The activity whose views are shown: an ActivityGroup shows its current embedded activity inside its own window. */
    public Activity shown() {
        Activity a = top();
        if (a instanceof ActivityGroup) {
            Activity child = ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity();
            if (child != null) {
                return child;
            }
        }
        return a;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
            // With CLEAR_TOP the existing instance gets the new intent and is resumed, where a
            // phone recreates a standard-mode activity unless SINGLE_TOP is also set. Activities
            // above it are popped without delivering results.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).activity().getClass() == cls) {
                        while (stack.size() > i + 1) {
                            pop(false);
                        }
                        Entry e = stack.get(i);
                        e.controller.newIntent(intent).resume();
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            Entry e = new Entry();
            e.intent = intent;
            e.requestCode = requestCode;
            e.controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(e);
            out.println("started " + cls.getName());
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Another app or the shell starts CLASS (am start, string extras KEY=VALUE): a new task, followed as any other. */
    void start(String cls, String... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String e : extras) {
            intent.putExtra(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
        }
        start(intent, -1);
    }

    void pop(boolean deliver) {
        Entry e = stack.remove(stack.size() - 1);
        Activity a = e.activity();
        ShadowActivity sa = shadowOf(a);
        e.controller.pause().stop().destroy();
        out.println("finished " + a.getClass().getName());
        if (!stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (deliver && e.requestCode >= 0) {
                shadowOf(below.activity()).receiveResult(e.intent, sa.getResultCode(), sa.getResultIntent());
            }
            below.controller.restart().resume();
        }
    }

    /** Follows what the app did: activities started (with or without a result wanted) and activities finished. */
    void follow() {
        boolean changed = !stack.isEmpty();
        while (changed) {
            changed = false;
            // the started list is the instrumentation's, shared by every activity
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                changed = true;
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
                    if (!found.isEmpty() && found.get(0).activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        intent = new Intent(intent).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
                    }
                }
                // An intent that resolves to no activity of this app is only recorded and printed,
                // never started, where a phone would hand it to another app.
                if (intent.getComponent() == null) {
                    outsideIntents.add(intent);
                    out.println("outside intent " + intent);
                } else {
                    start(intent, next.requestCode);
                }
            }
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            if (top().isFinishing()) {
                pop(true);
                changed = !stack.isEmpty();
            }
            if (!stack.isEmpty()) {
                loadPages(top().getWindow().getDecorView());
            }
            idle();
        }
    }

    /** Runs what is due; a task that posts itself again at once (a scroll animation step) lets a frame pass, as on a phone. */
    void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int n = 1; !main.isIdle(); n++) {
            main.runOneTask();
            if (n % 50 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        }
    }

    /** Phone time passes by ms, running each task when it is due. */
    void idleFor(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long next; (next = main.getNextScheduledTaskTime().toMillis()) != 0 && next <= end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            idle();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        idle();
    }

    /** Lets background work (requests, image loads) finish and the main looper run what it posted, until quiet. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            idle();
            follow();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            sleep(20);
        }
    }

    /** The phone's web views load their pages: each load reports start, progress and finish to the page's clients. */
    void loadPages(View v) {
        if (v instanceof WebView && pages.add((WebView) v)) {
            ShadowWebView sw = Shadow.extract(v);
            sw.performSuccessfulPageLoadClientCallbacks();
            if (sw.getLastLoadedUrl() != null) {
                ((WebView) v).loadUrl(sw.getLastLoadedUrl()); // loaded before the phone saw the view: that load finishes now
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Phone time passes: runs what is due in ms, in small steps, letting background work in between. */
    public void waitMs(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            idleFor(Math.min(step, ms - t));
            sleep(5);
            follow();
            frame();
        }
        settle();
    }

    /** The screen draws a frame: drawables that animate as they are drawn (an image fading in over its placeholder) move on. */
    void frame() {
        View decor = top() == null ? null : top().getWindow().getDecorView();
        if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog shown last and still showing, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The shown view with this R.id name, searched from the showing dialog, then the top window (embedded activities included). */
    public View find(String idName) {
        if (idName.matches("\\d+,\\d+")) { // a point X,Y of the screen (the shot's pixels): the text shown there
            String[] xy = idName.split(",");
            View text = at(top().getWindow().getDecorView(), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            if (text == null) {
                throw new IllegalArgumentException("no text at " + idName);
            }
            return text;
        }
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog d = dialog();
        // views the app adds in code (top-bar buttons) carry a tag instead of an id
        View found = d == null ? null : findShown(d.getWindow().getDecorView(), id, idName);
        found = found != null ? found : findShown(a.getWindow().getDecorView(), id, idName);
        if (found == null && id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        } else if (found == null) {
            throw new IllegalArgumentException("not shown: " + idName);
        }
        return found;
    }

    /** The innermost shown text view at x,y of v, or null. */
    static View at(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            View f = at(c, x + v.getScrollX() - c.getLeft() - c.getTranslationX(), y + v.getScrollY() - c.getTop() - c.getTranslationY());
            if (f != null) {
                return f;
            }
        }
        return v instanceof TextView ? v : null;
    }

    /** A finger taps the screen at X,Y (views without an id, such as the video overlay's): the shown dialog's window takes
     *  it, as the shot shows it, else the activity's window. */
    void touch(String point) {
        String[] xy = point.split(",");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        View root = top().getWindow().getDecorView();
        if (dialog() != null) {
            int w = root.getWidth(), h = root.getHeight();
            root = dialogWindow(w, h);
            x -= (w - root.getWidth()) / 2f;
            y -= (h - root.getHeight()) / 2f;
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static View findShown(View v, int id, String tag) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 ? v.getId() == id : tag.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id, tag);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Runs one script line. */
    public void command(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 3);
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        out.println("> " + line.trim());
        switch (w[0]) {
            case "tap": if (w[1].matches("\\d+,\\d+")) touch(w[1]); else find(w[1]).performClick(); break;
            case "longtap": {
                // the press goes to the nearest view that takes a long press, as a finger's does
                View v = find(w[1]);
                while (!v.isLongClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performLongClick();
                break;
            }
            case "type": {
                TextView t = (TextView) find(w[1]);
                t.requestFocus();
                t.setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "item": item((AdapterView<?>) find(w[1]), Integer.parseInt(w[2])); break;
            case "pull": pull(find(w[1])); break;
            case "end": end((AbsListView) find(w[1])); break;
            case "back": back(); break;
            case "wait": waitMs(Long.parseLong(w[1])); return;
            case "screen": screen(); return;
            case "shot": shot(new File(w[1])); return;
            case "photo": Gallery.add(new File(w[1])); break;
            case "js": js(w[1], w.length > 2 ? w[2] : ""); break;
            case "link": link(w[1]); break;
            case "network": network(w[1]); break;
            case "rotate": rotate(); break;
            case "start": start(w[1], w.length > 2 ? w[2].split("\\s+") : new String[0]); break;
            case "push": start(com.tencent.android.tpush.XGPushManager.notification(RuntimeEnvironment.getApplication(), w[1], w.length > 2 ? w[2] : ""), -1); break;
            default: throw new IllegalArgumentException("unknown command " + w[0]);
        }
        settle();
    }

    void item(AdapterView<?> list, int n) {
        int pos = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        Adapter ad = list.getAdapter();
        // The row is built anew from the adapter, not taken from the list's shown children. So a
        // row off screen can be tapped, and state set on the shown row is not seen.
        View row = ad.getView(pos, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick(); // a row with its own click listener takes the tap
        } else {
            list.performItemClick(row, pos, ad.getItemId(pos));
        }
    }

    /** A finger drags the view down from its top and lets go. */
    void pull(View v) {
        View target = v;
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getClass().getName().startsWith("in.srain.cube.views.ptr")) {
                target = p;
                break;
            }
        }
        long t = SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 30, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 610, 0));
        waitMs(1500);
    }

    /** Scrolls a list to its last row and lets it come to rest. */
    void end(AbsListView list) {
        int last = list.getAdapter().getCount() - 1;
        list.setSelection(last);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        try {
            Object listener = field(AbsListView.class, list, "mOnScrollListener");
            if (listener != null) {
                AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) listener;
                // The scroll listener is called directly, without the touch or fling states a
                // finger's scroll would report first.
                l.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getAdapter().getCount());
                l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object field(Class<?> c, Object o, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The back key goes to the shown activity (inside a tab host, to its current tab). */
    public void back() {
        if (dialog() != null) {
            dialog().onBackPressed();
            return;
        }
        shown().onBackPressed();
    }

    /** The shown web page: the shown dialog's first, else the activity's. */
    WebView webView() {
        WebView w = dialog() == null ? null : findWeb(dialog().getWindow().getDecorView());
        w = w != null ? w : findWeb(top().getWindow().getDecorView());
        if (w == null) {
            throw new IllegalStateException("no web page shown");
        }
        return w;
    }

    static WebView findWeb(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView f = findWeb(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** What a page script calls on a registered JavaScript interface: js OBJECT.METHOD ARG|ARG... (strings, or read as the primitive the method takes). */
    void js(String target, String args) throws Exception {
        String[] on = target.split("\\.");
        ShadowWebView sw = Shadow.extract(webView());
        Object obj = sw.getJavascriptInterface(on[0]);
        String[] a = args.isEmpty() ? new String[0] : args.split("\\|", -1);
        for (Method m : obj.getClass().getMethods()) {
            if (m.getName().equals(on[1]) && m.getParameterTypes().length == a.length) {
                Object[] vals = new Object[a.length];
                for (int i = 0; i < a.length; i++) {
                    Class<?> p = java.lang.invoke.MethodType.methodType(m.getParameterTypes()[i]).wrap().returnType(); // a primitive as its box
                    vals[i] = p == String.class ? a[i] : p.getMethod("valueOf", String.class).invoke(null, a[i]);
                }
                out.println("js returned " + m.invoke(obj, vals));
                return;
            }
        }
        throw new IllegalArgumentException("no method " + target + " with " + a.length + " arguments");
    }

    /** A tap on a link in the shown page: the page's client decides, else the web view loads it. */
    void link(String url) {
        WebView w = webView();
        ShadowWebView sw = Shadow.extract(w);
        if (sw.getWebViewClient() == null || !sw.getWebViewClient().shouldOverrideUrlLoading(w, url)) {
            w.loadUrl(url);
        }
    }

    public void network(String kind) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager scm = shadowOf(cm);
        NetworkInfo info = null;
        if (kind.equals("wifi")) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        } else if (kind.equals("mobile")) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        }
        scm.setActiveNetworkInfo(info);
        if (info != null) {
            scm.setNetworkInfo(info.getType(), info);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void rotate() {
        android.content.res.Configuration c = new android.content.res.Configuration(top().getResources().getConfiguration());
        c.orientation = c.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? android.content.res.Configuration.ORIENTATION_PORTRAIT : android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(c.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
        stack.get(stack.size() - 1).controller.configurationChange(c);
    }

    /** Prints the foreground activity, then each shown view with an id or a text: id name, class, text. */
    public void screen() {
        out.println("screen " + top().getClass().getName() + (shown() != top() ? " / " + shown().getClass().getName() : ""));
        print(top().getWindow().getDecorView(), "  ");
        if (dialog() != null) {
            out.println("dialog");
            print(dialog().getWindow().getDecorView(), "  ");
        }
    }

    void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        if (v.getId() > 0) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                name = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString()
                : v instanceof WebView && ((WebView) v).getUrl() != null ? ((WebView) v).getUrl() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "(" + ((EditText) v).getHint() + ")";
        }
        if (!name.isEmpty() || !text.isEmpty()) {
            out.println(indent + (name.isEmpty() ? "-" : name) + " " + v.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /** The shown dialog's window laid out as the phone shows it on a w x h screen: the window's size (its content's if
     *  it wraps), centred. */
    View dialogWindow(int w, int h) {
        View dv = dialog().getWindow().getDecorView();
        android.view.WindowManager.LayoutParams lp = dialog().getWindow().getAttributes();
        dv.measure(spec(lp.width, w), spec(lp.height, h));
        dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
        return dv;
    }

    static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** Writes a PNG of the shown window. */
    public void shot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        decor.draw(canvas);
        if (dialog() != null) {
            View dv = dialogWindow(w, h);
            canvas.drawColor(0x99000000);
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream fo = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        out.println("shot " + file);
    }
}
