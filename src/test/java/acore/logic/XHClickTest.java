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
import static org.junit.Assert.assertTrue;

/** The 30 s stat ping: sent only while a cookie path is pending, which it carries and clears. */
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
        phone.waitMs(30000);
        assertTrue(server.store.statPings.isEmpty());

        XHClick.cookiePath = "home/list";
        phone.waitMs(30000);
        assertEquals(1, server.store.statPings.size());
        assertTrue(server.store.statPings.get(0).get("_cookie").startsWith("path=home/list;"));
        assertEquals("", XHClick.cookiePath);
        phone.waitMs(30000);
        assertEquals(1, server.store.statPings.size());
    }
}
