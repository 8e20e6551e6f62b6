/*
 * Exercises sharing from three entry points: a web page script, the feed's share button, and
 * ShareHelper called directly. It checks the values ShareActivity keeps in static fields, the
 * outcome toast, the statistic the server stores and the caller's listener. setUp starts a server
 * and the app and makes the first-run sex choice.
 */
package athird.share;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing: the platform grid from a page script and from the feed, the outcome toast, statistic and caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    StubServer server;
    Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageScriptSharesKeepTitleUrlAndText() throws Exception {
        phone.command("tap main_headline");
        phone.command("link http://127.0.0.1:" + server.port() + "/h5/download/index");
        // openShare takes pipe-separated fields: title, click URL, image URL, text, then three
        // more. The assertions read them back from ShareActivity's static fields.
        phone.command("js appCommon.openShare 标题|http://h/u|http://h/i.png|正文|p|news|cb");
        assertEquals(ShareActivity.class, phone.top().getClass());
        assertEquals("标题", ShareActivity.title);
        assertEquals("http://h/u", ShareActivity.clickUrl);
        assertEquals("正文", ShareActivity.content);
        assertEquals("http://h/i.png", ShareActivity.imgUrl);

        // Item 3 of the grid shares to the platform that the feed test's toast shows is QQ.
        // initShare only stores new values, and the web_share button opens ShareActivity with
        // them.
        phone.command("item share_gridview 3");
        phone.command("js appCommon.initShare 标题2|http://h/u2|http://h/i.png|正文2|p|news|cb");
        phone.command("tap web_share");
        assertEquals(ShareActivity.class, phone.top().getClass());
        assertEquals("http://h/u2", ShareActivity.clickUrl);
        assertEquals("正文2", ShareActivity.content);
    }

    @Test
    public void feedShareToastsAndPostsStatisticButWechatIsMissing() throws Exception {
        phone.command("tap home_fragment_item_share"); // a post without a picture shares the app's own
        assertEquals("2130837597", ShareActivity.imgUrl);
        // A QQ share toasts success and the server records exactly one statistic: type tie,
        // platform qq, and the code of a post in the store.
        phone.command("item share_gridview 3");
        assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.shares.size());
        Map<String, String> stat = server.store.shares.get(0);
        assertEquals("tie", stat.get("type"));
        assertEquals("qq", stat.get("platform"));
        assertTrue(server.store.posts.containsKey(stat.get("code")));

        phone.command("tap home_fragment_item_share");
        // Item 0 toasts that no matching app is found, and no statistic is added, so the count
        // stays 1.
        phone.command("item share_gridview 0");
        assertEquals("未检测到相关应用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.shares.size());
    }

    @Test
    public void successReachesTheCallersListener() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the test can read.
        final boolean[] told = {false};
        ShareHelper helper = new ShareHelper(phone.top());
        helper.setOnShareSuccess(new ShareHelper.OnShareSuccess() {
            @Override
            public void onShareSuccess() {
                told[0] = true;
            }
        });
        // Passing ShareHelper.SINA shares straight to that platform. settle runs the posted
        // callbacks before the flag is checked.
        helper.showSharePlatform("t", "c", "web", "", "http://h/u", ShareHelper.SINA, "news");
        phone.settle();
        assertTrue(told[0]);
        assertEquals("新浪微博分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("sina", server.store.shares.get(0).get("platform"));
    }
}
