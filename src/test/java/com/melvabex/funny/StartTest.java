/*
 * Checks the app's first start on the stub phone. After the splash (3500 ms of phone time) the sex
 * choice screen appears, and a tap leads to the main screen and its mine tab. The choice is kept
 * in prefs appInfo, key sexSelect, only when the server took it. The first test finds the same
 * value locally and on the server, and a second launch goes straight to the main screen. The
 * second test stops the server before the tap and finds nothing kept.
 */
package com.melvabex.funny;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import amodule.MainActivity;
import amodule.other.FirstSelectSex;
import amodule.user.activity.MineActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: splash, first-run sex choice, the main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String sexSelect() {
        // Gives an empty string when the key was never written, which the second test expects.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appInfo", Context.MODE_PRIVATE).getString("sexSelect", "");
    }

    @Test
    public void firstStartAsksSexOnceTheServerTookIt() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        assertEquals(FirstSelectSex.class, phone.top().getClass());

        phone.command("tap first_select_male");
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.command("tap main_mine");
        assertEquals(MineActivity.class, phone.shown().getClass());
        synchronized (server.store) {
            assertEquals(1, server.store.deviceSex.size());
            assertEquals(sexSelect(), server.store.deviceSex.values().iterator().next());
        }

        // A second Phone in the same application with its output discarded; the kept choice lets
        // launch skip the choice screen.
        Phone again = new Phone(new PrintStream(new ByteArrayOutputStream()));
        again.launch();
        again.waitMs(3500);
        assertEquals(MainActivity.class, again.top().getClass());
    }

    @Test
    public void choiceNotKeptWhenTheServerIsAway() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        server.stop();
        phone.command("tap first_select_female");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(sexSelect().isEmpty());
    }
}
