/*
 * Logs in through MineTest.loggedIn, turns on debug mode by publishing the secret word, then uses
 * the revealed change-URL screen to point the app at a second StubServer. The test checks the
 * stored preferences, the rewritten user URL and that a like reaches the second server only. The
 * second server is stopped in finally so it does not outlive a failed assertion.
 */
package amodule.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import acore.net.XHConf;
import acore.util.StringManager;
import amodule.user.activity.MineTest;
import stubdevice.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Debug mode from the publish screen's secret word, then the change-URL screen it reveals in Mine, pointing the app at another server. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUrlTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void debugWordRevealsChangeUrlWhichTheNextRequestsUse() throws Exception {
        Phone phone = MineTest.loggedIn(server, "13800000001");
        // The manager section stays gone until debug mode is on.
        assertEquals(View.GONE, phone.shown().findViewById(com.melvabex.funny.R.id.mine_manager_feature).getVisibility());
        int posts = server.store.posts.size();
        phone.command("tap mine_my_post");
        phone.command("tap image_publish");
        phone.command("type mine_publish_post_edit //funnydebug");
        phone.command("tap text_publish");
        assertTrue(XHConf.log_isDebug);
        // The post count is unchanged: the secret word switches on debug mode instead of
        // publishing.
        assertEquals(posts, server.store.posts.size());
        // Two backs return from publish and my posts to Mine.
        phone.command("back");
        phone.command("back");

        phone.command("tap mine_change_url");
        // Committing with no domain chosen only toasts and stays on ChangeUrl.
        phone.command("tap text_commit");
        assertEquals("请选择域", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangeUrl.class, phone.top().getClass());
        StubServer second = StubServer.start();
        try {
            phone.command("tap radio1");
            phone.command("type et_input1 " + second.port());
            phone.command("tap text_commit");
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appInfo", Context.MODE_PRIVATE);
            assertEquals("true", prefs.getString("funnydebug", ""));
            assertEquals("http://api.jokes.example", prefs.getString("apiUrl", ""));
            assertEquals(String.valueOf(second.port()), prefs.getString("port", ""));
            // replaceUrl swaps in the chosen host and port for a stored URL, as the expected
            // string shows.
            assertEquals("http://api.jokes.example:" + second.port() + "/v1/user/basic", StringManager.replaceUrl(StringManager.userBasicUrl));

            phone.command("tap main_funny"); // the first row, 1001, is liked on the chosen server
            int likes = server.store.posts.get("1001").likeNum;
            phone.command("tap layout_praise");
            assertEquals(likes + 1, second.store.posts.get("1001").likeNum);
            assertEquals(likes, server.store.posts.get("1001").likeNum);
        } finally {
            second.stop();
        }
    }
}
