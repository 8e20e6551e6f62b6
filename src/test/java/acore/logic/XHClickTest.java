package acore.logic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The 30 s stat ping: sent only while counted events are pending, whose paths it carries and clears. */
@RunWith(RobolectricTestRunner.class)
public class XHClickTest {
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
    public void pingCarriesThePendingPathOnce() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(30000); // the start's own requests are counted events: the first ping carries them
        // Baseline after the first ping, so later counts are relative to it.
        int sent = server.store.statPings.size();

        XHClick.mapStat(phone.top(), "index_tab", "推荐", "赞");
        // An empty third part still leaves its trailing slash in the path.
        XHClick.mapStat(phone.top(), "tie_detail", "分享", "");
        phone.waitMs(30000);
        assertEquals(sent + 1, server.store.statPings.size());
        // Pending paths are joined with commas in call order.
        assertEquals("index_tab/推荐/赞,tie_detail/分享/", server.store.statPings.get(sent).get("path"));
        // Sending the ping clears the pending paths.
        assertEquals("", XHClick.cookiePath);
        phone.waitMs(30000);
        // With nothing pending, the next 30 s tick sends nothing.
        assertEquals(sent + 1, server.store.statPings.size());
    }
}
