/*
 * Checks the logged-in Mine tab: saving the nickname by tick or Enter, choosing sex, uploading an
 * avatar through the picker, and logging out. Each change is confirmed in the server's user
 * record. loggedIn and picture are shared helpers that MyPostsTest also uses. Native graphics mode
 * lets Bitmap encode and decode real PNG pixels.
 */
package amodule.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import acore.logic.LoginManager;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab logged in: nickname (tick or Enter), sex, an avatar picked through the tab host and uploaded, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app and logs in from the Mine tab with a seeded account (password 123456). */
    public static Phone loggedIn(StubServer server, String mobile) throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        // After the sex choice, vs_close_button is tapped before going to the Mine tab.
        phone.command("tap vs_close_button");
        phone.command("tap main_mine");
        phone.command("tap user_login");
        phone.command("type user_phone_edit " + mobile);
        phone.command("type user_pwd_edit 123456");
        phone.command("tap user_login_right_now");
        return phone;
    }

    /**
     * Writes a solid-colour PNG of the given size to a temp file and returns it. PNG is lossless,
     * so the quality argument has no effect.
     */
    static File picture(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void nicknameSexAndAvatarAreKept() throws Exception {
        Phone phone = loggedIn(server, "13800000003");
        // u3 is the seeded account for 13800000003, and its nickname is known before any edit.
        Store.User me = server.store.users.get("u3");
        assertEquals("路人甲", AccountTest.text(phone, "user_nickname_edit"));

        // With the nickname emptied, the tick gives the empty-name prompt.
        phone.command("type user_nickname_edit");
        phone.command("tap user_nickname_complte");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        phone.command("type user_nickname_edit 猫王");
        phone.command("tap user_nickname_complte");
        assertEquals("猫王", me.nickname);
        phone.command("type user_nickname_edit 狗王");
        // Enter on the field saves just as the tick does. settle lets the posted work finish
        // before the store is read.
        phone.find("user_nickname_edit").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.settle();
        assertEquals("狗王", me.nickname);

        // Female stores sexCode "3" and moves the selection from the male button to the female
        // one.
        phone.command("tap mine_user_female");
        assertEquals("3", me.sexCode);
        assertTrue(phone.find("mine_user_female").isSelected());
        assertFalse(phone.find("mine_user_male").isSelected());

        // The photo command supplies an 80×60 red picture to the picker, and grid item 0 picks it.
        // The upload is stored under the user's new head key.
        phone.command("photo " + picture(80, 60, Color.RED));
        phone.command("tap mine_user_img");
        phone.command("item grid 0");
        byte[] head = server.store.files.get(me.head);
        Bitmap uploaded = BitmapFactory.decodeByteArray(head, 0, head.length);
        // The width stays 80 and the centre pixel (40,30) is nearly pure red. The tolerances allow
        // small re-encoding changes.
        assertEquals(80, uploaded.getWidth());
        assertTrue(Color.red(uploaded.getPixel(40, 30)) > 240 && Color.green(uploaded.getPixel(40, 30)) < 16);

        // After logout the Mine tab shows the login button again.
        phone.command("tap text_logout");
        assertFalse(LoginManager.isLogin());
        phone.find("user_login");
    }
}
