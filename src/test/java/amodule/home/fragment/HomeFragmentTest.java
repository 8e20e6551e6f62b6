package amodule.home.fragment;

import android.app.Dialog;
import android.content.Context;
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

import java.util.Map;

import acore.net.XHConf;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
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
        post.upTime = System.currentTimeMillis() / 1000 + 60;
        synchronized (server.store) {
            server.store.posts.put(post.code, post);
        }
        return post;
    }

    @Test
    public void feedRefreshesLoadsOlderAndCountsALikeOnce() throws Exception {
        Phone phone = home();
        ListView list = list(phone);
        assertEquals(10, rows(list));
        assertEquals("1001", code(list, 0));

        phone.command("tap main_funny");
        assertEquals("暂无新内容，稍后再来看看吧", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(list));

        Store.Post post = newerPost();
        phone.command("pull home_list");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1条"));
        assertEquals(11, rows(list));
        assertEquals("2001", code(list, 0));
        assertEquals("1001", code(list, 1));

        phone.command("tap layout_praise");
        phone.command("tap layout_praise");
        phone.command("tap layout_step");
        assertEquals("你已赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post.likeNum);
        assertEquals(0, post.dislikeNum);
        assertEquals("1", ((TextView) phone.find("text_praise")).getText().toString());

        phone.command("end home_list");
        assertEquals(12, rows(list));
        assertEquals("1014", code(list, 11));
    }

    @Test
    public void longPressRemovesAPostOnlyInDebugMode() throws Exception {
        Phone phone = home();
        ListView list = list(phone);
        Dialog shown = phone.dialog();
        phone.command("longtap home_fragment_item_content");
        assertSame(shown, phone.dialog());

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit().putString("funnydebug", "true").commit();
        XHConf.init(app);
        phone.command("longtap home_fragment_item_content");
        phone.command("tap dialog_sure");
        assertTrue(server.store.posts.get("1001").closed);
        assertEquals("1002", code(list, 0));
        assertEquals(9, rows(list));
    }
}
