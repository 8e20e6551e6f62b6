/*
 * Runs both demo screens of the version-update library on the stub phone against a stub server.
 * The first demo's button must show the must-update dialog. The second demo must build its options
 * menu and show a dialog listing the changes. On confirm it must download the update package and
 * hand it to an install intent outside the app, and that file must match the server's bytes.
 */
package com.garretix.versionupdate;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvabex.funny.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.nio.file.Files;

import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two library demo screens: their button shows the version dialog; the update demo has its menu and downloads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(Phone phone, String id) {
        // Phone.find throws when no shown view has that id name, so a missing view fails the test
        // here.
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void demosShowTheVersionDialog() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.command("start com.garretix.windowview.MainActivity");
        phone.command("tap button1");
        assertEquals("冷哦么乱码大楼登陆登陆来来来来来来", text(phone, "vs_must_up_message"));
        assertEquals("马上升级", text(phone, "vs_true_button"));
        // Phone.back sends the first back to the showing dialog and the second to the shown
        // activity.
        phone.command("back");
        phone.command("back");

        phone.command("start com.garretix.versionupdate.MainActivity");
        MainActivity demo = (MainActivity) phone.top();
        // Phone builds no options menu itself, so onCreateOptionsMenu is called directly on a
        // RoboMenu.
        Menu menu = new RoboMenu(demo);
        assertTrue(demo.onCreateOptionsMenu(menu));
        assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
        phone.command("tap button1");
        assertEquals("你已经错过3个版本了哦！当前版本修改内容：", text(phone, "vs_title"));
        // Three children in the content list, as many as the versions counted in the title.
        assertEquals(3, ((ViewGroup) phone.find("vs_ll_content")).getChildCount());
        phone.command("tap vs_true_button");
        // Phone puts intents that resolve to no activity of the app into outsideIntents; the
        // install intent is expected first.
        Intent install = phone.outsideIntents.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the intent's path must equal, byte for byte, what the server holds for the
        // update.
        assertArrayEquals(server.store.files.get("recipe-3.7.3.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
