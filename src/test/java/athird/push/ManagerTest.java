/*
 * Checks that tapping a pushed notification opens the activity it names, with its JSON custom
 * content passed through the intent. Here the content names post 1005, and the opened
 * PostInfoActivity shows that post's text.
 */
package athird.push;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import amodule.post.PostInfoActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** A tapped notification opens its screen with the notification's custom content in the intent: a post by its code. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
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
    public void tappedNotificationOpensThePost() throws Exception {
        Phone phone = PhoneRun.start(server);
        // The push command names the activity class and the custom content. Nothing else runs
        // first: no wait and no sex choice.
        phone.command("push amodule.post.PostInfoActivity {\"code\":\"1005\"}");
        assertEquals(PostInfoActivity.class, phone.top().getClass());
        assertEquals("猫咪踩奶三十秒，看完心都化了。", ((TextView) phone.find("post_info_content")).getText().toString());
    }
}
