/*
 * Exercises the Home tab's list against a StubServer whose Store holds the posts, likes and closed
 * flags. Each test reaches Home through home(), reads the list through HeaderViewListAdapter
 * because the list wraps its adapter, and changes server data under the store's lock. The tests
 * cover refresh and paging counts, a like counted once, removal behind the debug preference, a
 * failed load-more and a reply after detaching, and picture sizing on a recycled row.
 */
package amodule.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import acore.net.XHConf;
import amodule.home.adapter.HomeAdapter;
import com.melvabex.funny.R;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Home tab's plate list: first load, pull-to-refresh, load more at the end, like once, debug remove. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Phone home() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        return phone;
    }

    static ListView list(Phone phone) {
        return (ListView) phone.find("home_list");
    }

    @SuppressWarnings("unchecked")
    static String code(ListView list, int row) {
        // Indexes through the wrapping adapter, whose positions include any header views, unlike
        // rows, which counts only the wrapped adapter.
        return ((Map<String, String>) ((HeaderViewListAdapter) list.getAdapter()).getItem(row)).get("code");
    }

    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    Store.Post newerPost() {
        Store.Post post = new Store.Post();
        post.code = "2001";
        post.user = "u1";
        post.title = "";
        post.info = "刚刚发生的新鲜事。";
        post.plates.add("936");
        // upTime one minute past now, in seconds, makes this post newer, so a refresh puts it at
        // row 0 ahead of 1001.
        post.upTime = System.currentTimeMillis() / 1000 + 60;
        // The server's threads read posts too, so the insert holds the store's lock.
        synchronized (server.store) {
            server.store.posts.put(post.code, post);
        }
        return post;
    }

    @Test
    public void feedRefreshesLoadsOlderAndCountsALikeOnce() throws Exception {
        Phone phone = home();
        ListView list = list(phone);
        // The first page holds 10 rows with 1001 on top.
        assertEquals(10, rows(list));
        assertEquals("1001", code(list, 0));

        phone.command("tap main_funny");
        // With nothing newer on the server, tapping the tab again ends in a toast and leaves the
        // 10 rows as they were.
        assertEquals("暂无新内容，稍后再来看看吧", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(list));

        Store.Post post = newerPost();
        phone.command("pull home_list");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1条"));
        assertEquals(11, rows(list));
        assertEquals("2001", code(list, 0));
        assertEquals("1001", code(list, 1));

        // Two likes and a dislike on the same row: only the first reaches the server, and the
        // later taps end in a toast.
        phone.command("tap layout_praise");
        phone.command("tap layout_praise");
        phone.command("tap layout_step");
        assertEquals("你已赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post.likeNum);
        assertEquals(0, post.dislikeNum);
        assertEquals("1", ((TextView) phone.find("text_praise")).getText().toString());

        phone.command("end home_list");
        // Loading more adds a single row here: 11 becomes 12, with 1014 last.
        assertEquals(12, rows(list));
        assertEquals("1014", code(list, 11));
    }

    @Test
    public void longPressRemovesAPostOnlyInDebugMode() throws Exception {
        Phone phone = home();
        ListView list = list(phone);
        Dialog shown = phone.dialog();
        phone.command("longtap home_fragment_item_content");
        // Outside debug mode the long press opens no new dialog: the one shown before stays.
        assertSame(shown, phone.dialog());

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit().putString("funnydebug", "true").commit();
        // XHConf.init is run again so it reads the funnydebug preference just written.
        XHConf.init(app);
        phone.command("longtap home_fragment_item_content");
        phone.command("tap dialog_sure");
        assertTrue(server.store.posts.get("1001").closed);
        assertEquals("1002", code(list, 0));
        // The closed post leaves the list: 10 rows become 9 and 1002 moves up.
        assertEquals(9, rows(list));
    }

    @Test
    public void failedLoadMoreOffersRetryAndAReplyAfterLeavingIsKept() throws Exception {
        Phone phone = home();
        FragmentManager fm = ((FragmentActivity) phone.shown()).getSupportFragmentManager();
        // ViewPager fragments are tagged android:switcher:<pager id>:<position>; position 0 is the
        // first page.
        HomeFragment plate = (HomeFragment) fm.findFragmentByTag("android:switcher:" + R.id.home_viewpager + ":0");
        phone.command("network none");
        phone.command("end home_list");
        assertEquals("加载失败，点击重试", plate.loadManager.loadMoreManager.getLoadMoreBtn(list(phone)).getText().toString());

        phone.command("network wifi");
        // Removing the fragment detaches it, so loadData then runs with getActivity() null, and
        // the new post must still land in dataList.
        fm.beginTransaction().remove(plate).commit();
        fm.executePendingTransactions();
        assertNull(plate.getActivity());
        newerPost().img = "pic1.png";
        plate.loadData(1);
        phone.settle();
        assertEquals("2001", plate.dataList.get(0).get("code"));
    }

    @Test
    public void aRecycledLongPictureRowShowsItsOwnPicture() throws Exception {
        Phone phone = home();
        ListView list = list(phone);
        HomeAdapter adapter = (HomeAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Map<String, String> first = new HashMap<String, String>(adapter.data.get(0));
        first.put("img_type", "long");
        first.put("img", "http://127.0.0.1:" + server.port() + "/file/long1.png");
        Map<String, String> second = new HashMap<String, String>(first);
        StubServer other = StubServer.start();
        second.put("img", "http://127.0.0.1:" + other.port() + "/file/pic1.png");
        adapter.data.set(8, first);
        adapter.data.set(9, second);
        View row;
        // The second picture comes from a separate server, whose answers the held lock does not
        // delay.
        synchronized (server.store) { // the first row's stream is held back until the second row's has been drawn
            row = adapter.getView(8, null, list);
            // Passing row as convertView makes position 9 reuse the view of position 8.
            adapter.getView(9, row, list);
            phone.settle();
        }
        phone.settle();
        other.stop();
        View picture = row.findViewById(R.id.home_fragment_item_long_img);
        picture.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured at width 480 with unlimited height, the picture must come to 480 * 32 / 48 =
        // 320 px, the height the test expects once the row shows its second picture.
        assertEquals(480 * 32 / 48, picture.getMeasuredHeight());
    }
}
