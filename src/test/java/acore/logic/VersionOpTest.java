/*
 * Drives the app on a simulated phone against a StubServer whose stored version record decides
 * what the version check shows. Each test starts a fresh server and reaches Home through home(),
 * which waits out the start screen and taps a choice on the first screen. Outcomes are read from
 * the shown dialog, toasts, the intents the app sends outside and the files the server holds.
 */
package acore.logic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import amodule.MainActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The version check: Home's automatic one, Mine's "检查更新", the update download and the forced update. */
@RunWith(RobolectricTestRunner.class)
public class VersionOpTest {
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
        // Waits 3500 ms so the start screen has moved on before first_select_male is tapped.
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        return phone;
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsDialogThenDownloadsAndInstalls() throws Exception {
        Phone phone = home();
        assertEquals("你已经错过10个版本了哦！当前版本修改内容：", text(phone, "vs_title"));
        // On a mobile network the update button asks for confirmation first, so no intent has left
        // the app yet.
        phone.command("network mobile");
        phone.command("tap vs_true_button");
        assertEquals("您现在使用的是移动网络，\n是否继续升级？", text(phone, "dialog_message"));
        assertTrue(phone.outsideIntents.isEmpty());

        phone.command("tap dialog_sure");
        Intent install = phone.outsideIntents.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's file must hold exactly the bytes the server stores for the apk.
        assertArrayEquals(server.store.files.get("funny-1.1.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void autoCheckShowsAVersionCishuTimesAtMost() throws Exception {
        server.store.version.put("cishu", "1");
        Phone phone = home();
        assertTrue(phone.dialog().isShowing());
        phone.command("back");
        assertNull(phone.dialog());

        // A second launch, with its console output thrown away; since cishu is 1 and the dialog
        // was shown once, it must not show again.
        Phone again = new Phone(new PrintStream(new ByteArrayOutputStream()));
        again.launch();
        again.waitMs(3500);
        assertEquals(MainActivity.class, again.top().getClass());
        assertNull(again.dialog());
    }

    @Test
    public void manualCheckToastsLatestOrTheError() throws Exception {
        server.store.version.put("code", "1.0.0");
        Phone phone = home();
        assertNull(phone.dialog());
        phone.command("tap main_mine");
        phone.command("tap mine_check_update");
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
        assertNull(phone.dialog());

        // With the server stopped, the next manual check ends in the connection-error toast.
        server.stop();
        phone.command("tap mine_check_update");
        assertEquals("连接异常，请检查网络或重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        // appNum 0 with play 2 makes the update forced, so back leaves the dialog up and the
        // must-update message visible.
        server.store.version.put("appNum", "0").put("play", "2");
        Phone phone = home();
        phone.command("back");
        assertEquals(View.VISIBLE, phone.find("vs_must_up_message").getVisibility());
        assertTrue(phone.dialog().isShowing());
    }
}
