/*
 * Walks through registration and login against the test server: the country pick, the password
 * input filter, the SMS countdown, failed and successful registration, logout, and wrong and right
 * passwords. The second test checks that a register screen the user has left raises no toast for a
 * later code request. Server-side results are checked by reading the server's user store, and
 * client-side results through LoginManager.
 */
package amodule.user.activity;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import acore.logic.LoginManager;
import amodule.MainActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register (country, password filter, SMS countdown) on the stand-in server, then log out and log in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the text of the TextView with the given id. MineTest uses it too.
     */
    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        phone.command("tap main_mine");
        phone.command("tap user_register");
        phone.command("tap user_country_layout");
        // Picking item 1 of country_list fills the user_country label.
        phone.command("item country_list 1");
        assertEquals("中国香港", text(phone, "user_country"));
        phone.command("type user_phone_edit 13800000001");
        // The password field's filter turns "ab c!1" into "abc1", dropping the space and the "!".
        // The later "abc12_3" stays whole, so underscores pass the filter.
        phone.command("type user_pwd_edit ab c!1");
        assertEquals("abc1", text(phone, "user_pwd_edit"));
        phone.command("tap user_get_ver_code");
        // One second after the request the button reads "(89)…" and cannot be clicked until the
        // countdown ends.
        phone.waitMs(1000);
        assertEquals("(89)重新获取", text(phone, "user_get_ver_code"));
        assertFalse(phone.find("user_get_ver_code").isClickable());
        phone.command("type user_ver_code_edit 4321");
        phone.command("tap user_register");
        // "abc1" has four characters, fewer than the six required.
        assertEquals("密码至少需要6位", ShadowToast.getTextOfLatestToast());

        phone.command("type user_pwd_edit abc12_3");
        phone.command("tap user_register");
        // 13800000001 is an account that MineTest.loggedIn signs into, so registering it fails and
        // the register screen stays open.
        assertEquals("注册失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class, phone.top().getClass());

        // With an unused number registration succeeds and the Mine tab is shown. The default
        // nickname ends with the number's last four digits.
        phone.command("type user_phone_edit 13800001111");
        phone.command("tap user_register");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(MineActivity.class, phone.shown().getClass());
        assertEquals("用户1111", text(phone, "user_nickname_edit"));
        Store.User made = null;
        // Finds the new account in the store. If several users matched, the last one in iteration
        // order would be kept.
        synchronized (server.store) {
            for (Store.User u : server.store.users.values()) {
                made = u.mobile.equals("13800001111") ? u : made;
            }
        }
        // The server stores the password exactly as typed, and the ucode saved on the device is
        // the new account's.
        assertEquals("abc12_3", made.passwd);
        assertEquals(made.ucode, LoginManager.getUcode(RuntimeEnvironment.getApplication()));

        // After logout, a wrong password gives an error toast, keeps LoginActivity on top and
        // leaves the user logged out. The right one logs in and saves the account's uauth.
        phone.command("tap text_logout");
        assertFalse(LoginManager.isLogin());
        phone.command("tap user_login");
        phone.command("type user_phone_edit 13800001111");
        phone.command("type user_pwd_edit abc12_4");
        phone.command("tap user_login_right_now");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertFalse(LoginManager.isLogin());
        phone.command("type user_pwd_edit abc12_3");
        phone.command("tap user_login_right_now");
        assertTrue(LoginManager.isLogin());
        assertEquals(MineActivity.class, phone.shown().getClass());
        assertEquals(made.uauth, LoginManager.getUauth(RuntimeEnvironment.getApplication()));
        // A fresh account has no posts, so the load-more button shows the empty-list prompt.
        phone.command("tap mine_my_post");
        assertEquals("你这家伙太懒了，分享点笑料吧", MyPostsTest.moreText((MyPostsActivity) phone.top()));
        phone.find("mine_my_post_no_data");
    }

    @Test
    public void aLeftRegisterScreenHearsNoLaterCode() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        phone.command("tap main_mine");
        phone.command("tap user_register");
        phone.command("type user_phone_edit 13800000009");
        // Counts the toasts from the first code request. The user then leaves that register
        // screen, opens a new one and requests again, and that request must raise the same number
        // of toasts, so the closed screen adds none.
        int shown = ShadowToast.shownToastCount();
        phone.command("tap user_get_ver_code");
        int first = ShadowToast.shownToastCount() - shown;
        // A dialog can be open after the first request. This back dismisses it, so the next back
        // leaves the register screen.
        if (phone.dialog() != null) {
            phone.command("back"); // the version notice
        }
        phone.command("back");
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.command("tap user_register");
        phone.command("type user_phone_edit 13800000008");
        shown = ShadowToast.shownToastCount();
        phone.command("tap user_get_ver_code");
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(first, ShadowToast.shownToastCount() - shown); // only the shown screen says so
    }
}
