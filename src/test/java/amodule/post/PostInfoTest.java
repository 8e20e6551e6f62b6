/*
 * Drives the post detail screen against a StubServer, each test starting from Home after setUp
 * taps the first screen's choice. open() starts PostInfoActivity for a code and dismisses any
 * dialogs other jobs raised, so taps reach the page. Tests follow comment paging, a reply's floor
 * numbers, login before commenting, a missing post, stacked detail pages closed at once, comment
 * likes counted once and the quote popup.
 */
package amodule.post;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import amodule.MainActivity;
import amodule.user.activity.LoginActivity;
import com.melvabex.funny.R;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Post detail: paged comments, a reply under its floor, the quote popup, comment likes, stacked pages closing. */
@RunWith(RobolectricTestRunner.class)
public class PostInfoTest {
    StubServer server;
    Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a post by code from the shown screen and closes the dialogs of other jobs. */
    PostInfoActivity open(String code) throws Exception {
        PostInfoActivity.startActivity(phone.top(), code);
        // The wait lets the detail request finish and any other dialog appear before the loop
        // below closes it.
        phone.command("wait 500");
        while (phone.dialog() != null) {
            phone.command("back");
        }
        return (PostInfoActivity) phone.top();
    }

    @Test
    public void commentsPageAndAReplyLandsUnderItsFloor() throws Exception {
        // Twelve more comments on 1001 with replyCode 0, added under the store's lock, let the
        // list page past its first 10 rows.
        synchronized (server.store) {
            for (int i = 0; i < 12; i++) {
                Store.Comment c = new Store.Comment();
                c.code = "x" + i;
                c.tie = "1001";
                c.user = "u3";
                c.content = "第" + i + "条";
                c.replyCode = "0";
                server.store.comments.add(c);
            }
        }
        phone.command("tap main_mine");
        phone.command("tap user_login");
        phone.command("type user_phone_edit 13800000001");
        phone.command("type user_pwd_edit 123456");
        phone.command("tap user_login_right_now");
        phone.command("tap main_funny");
        phone.command("item home_list 0");
        PostInfoActivity a = (PostInfoActivity) phone.top();
        assertEquals(10, a.dataList.size());
        phone.command("end post_info_list_view");
        // The second page brings the list to 15 rows, the last on floor 15.
        assertEquals(15, a.dataList.size());
        assertEquals("15", a.dataList.get(14).get("floor_num"));

        phone.command("tap post_info_item_content");
        String hint = ((EditText) phone.find("post_comment_edit_text")).getHint().toString();
        // Stripping the two fixed words from the hint leaves the floor number of the comment being
        // replied to.
        String floor = hint.replace("回复", "").replace("楼", "");
        // The content holds &, +, = and %, which have meaning in form encoding, so the test checks
        // it reaches the server unchanged.
        phone.command("type post_comment_edit_text 楼上说得对&1+1=2,100%");
        phone.command("tap post_comment_send");
        Store.Comment added = server.store.comments.get(server.store.comments.size() - 1);
        assertEquals("u1", added.user);
        assertEquals("楼上说得对&1+1=2,100%", added.content);
        // Floors are 1-based, so floor N is dataList index N - 1; the new comment must reply to
        // that row's code.
        assertEquals(a.dataList.get(Integer.parseInt(floor) - 1).get("code"), added.replyCode);
        // The reply is appended as the 16th row, floor 16, with the replied floor recorded beside
        // it.
        Map<String, String> row = a.dataList.get(15);
        assertEquals("16", row.get("floor_num"));
        assertEquals(floor, row.get("reply_floor_num"));
        assertEquals(16, a.adapter.getCount());
    }

    @Test
    public void sofaLoginFirstAndAMissingPost() throws Exception {
        PostInfoActivity a = open("1002");
        assertTrue(a.findViewById(R.id.post_info_header_sofa_layout).isShown());
        phone.command("type post_comment_edit_text 沙发");
        phone.command("tap post_comment_send");
        // Sending while logged out opens LoginActivity and adds nothing: the store keeps its 5
        // comments.
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals(5, server.store.comments.size());

        phone.command("back");
        PostInfoActivity missing = open("9999");
        assertEquals("帖子不存在", ShadowToast.getTextOfLatestToast());
        // A missing code ends in a toast and keeps the list hidden.
        assertFalse(missing.listView.isShown());
    }

    @Test
    public void hotPostCommentLikeCloseAllAndQuotePopup() throws Exception {
        PostInfoActivity first = open("1001");
        phone.command("tap post_info_hot_right");
        PostInfoActivity second = (PostInfoActivity) phone.top();
        while (phone.dialog() != null) {
            phone.command("back");
        }
        // The second page is a new activity and shows the close control.
        assertTrue(second != first && phone.find("close").isShown());
        assertEquals("会动的格子", ((TextView) phone.find("post_info_content")).getText().toString());

        phone.command("end post_info_list_view");
        Store.Comment liked = server.store.comments.get(4);
        phone.command("tap post_info_item_praise_layout");
        // One tap lifts the comment's count to 3, both on screen and in the store.
        assertEquals("3", ((TextView) phone.find("post_info_item_praise_text")).getText().toString());
        assertEquals(3, liked.likeNum);
        phone.command("tap post_info_item_praise_layout");
        assertEquals("你已赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, liked.likeNum);

        // close finishes every stacked detail page at once, back to MainActivity.
        phone.command("tap close");
        assertEquals(MainActivity.class, phone.top().getClass());

        PostInfoActivity a = open("1001");
        phone.command("end post_info_list_view");
        phone.command("tap post_info_item_content_reply");
        // The reply tap opens the quote popup; back closes only the popup and leaves the activity
        // on top.
        assertTrue(a.adapter.isShowing());
        phone.command("back");
        assertFalse(a.adapter.isShowing());
        assertEquals(a, phone.top());
    }
}
