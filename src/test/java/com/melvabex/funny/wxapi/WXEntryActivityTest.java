/*
 * Starts WXEntryActivity as another app would, with string extras, and checks where the stub phone
 * ends up. A show command toasts its wx_ext_info and leaves the welcome screen on top. A show
 * without it adds no toast, and a get command starts a new welcome screen.
 */
package com.melvabex.funny.wxapi;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melvabex.funny.WelcomeActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** WeChat's requests to the app: a shown message toasts its app data, a request for a message opens the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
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
    public void showToastsAppDataAndGetOpensTheApp() throws Exception {
        Phone phone = PhoneRun.start(server);
        Activity welcome = phone.top();
        // Phone splits each extra at its first '=', so wx_ext_info gets the value post=42.
        phone.command("start com.melvabex.funny.wxapi.WXEntryActivity wx_command=show wx_ext_info=post=42");
        assertEquals("post=42", ShadowToast.getTextOfLatestToast());
        assertSame(welcome, phone.top());
        phone.command("start com.melvabex.funny.wxapi.WXEntryActivity wx_command=show");
        // Still one toast: the show without extra info added none.
        assertEquals(1, ShadowToast.shownToastCount());

        phone.command("start com.melvabex.funny.wxapi.WXEntryActivity wx_command=get");
        assertEquals(WelcomeActivity.class, phone.top().getClass());
        assertNotSame(welcome, phone.top());
    }
}
