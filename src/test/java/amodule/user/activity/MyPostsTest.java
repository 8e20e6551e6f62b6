/*
 * Covers the My Posts screen: paging with the load-more button, an offline pull, row reuse in
 * MyPostAdapter, publishing with a picture, and deleting by long-click. Accounts log in through
 * MineTest.loggedIn, and results are checked both in the activity's posts list and in the server's
 * store. moreText reads the footer button's text, which shows the paging state.
 */
package amodule.user.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import amodule.user.adapter.MyPostAdapter;
import com.melvabex.funny.R;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My posts: pages, publishing with a picture (then the list reloads), deleting one's post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPostsTest {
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
     * Returns the text of the load-more button that the load manager attaches to postList.
     * AccountTest reuses it.
     */
    static String moreText(MyPostsActivity a) {
        return ((Button) a.loadManager.loadMoreManager.getLoadMoreBtn(a.postList)).getText().toString();
    }

    @Test
    public void secondPageEndsTheList() throws Exception {
        synchronized (server.store) {
            // Nine extra posts for u1 with upTime 1000 to 1008. The assertions below bring u1's
            // total to 12, so the account starts with three.
            for (int i = 0; i < 9; i++) {
                Store.Post post = new Store.Post();
                post.code = "90" + i;
                post.user = "u1";
                post.title = "";
                post.info = "旧帖子第" + i + "条";
                post.plates.add(server.store.publishPlate);
                post.upTime = 1000 + i;
                server.store.posts.put(post.code, post);
            }
        }
        Phone phone = MineTest.loggedIn(server, "13800000001");
        phone.command("tap mine_my_post");
        MyPostsActivity a = (MyPostsActivity) phone.top();
        // The first page holds 10 posts. Scrolling to the end loads the last 2 and the button says
        // there are no more.
        assertEquals(10, a.posts.size());
        assertEquals("点击加载更多", moreText(a));
        phone.command("end mine_my_post_list");
        assertEquals(12, a.posts.size());
        assertEquals("没有更多了", moreText(a));
        a.postList.setSelection(0); // back at the top, the user pulls while offline
        phone.command("network none");
        phone.command("pull mine_my_post_list");
        // The text is read before wifi returns, so reconnecting cannot change what is checked.
        String offline = moreText(a);
        phone.command("network wifi");
        assertEquals("加载失败，点击重试", offline);
    }

    @Test
    public void aRowReusedForAPostWithoutPictureShowsNoGif() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        // Both maps set every count key to "1". The gif row has a 120×120 gif, and textOnly copies
        // it with an empty img and type normal.
        Map<String, String> gif = new HashMap<String, String>();
        for (String key : new String[]{"code", "like_num", "dislike_num", "share_num", "comment_num"}) {
            gif.put(key, "1");
        }
        gif.put("img", "http://127.0.0.1:" + server.port() + "/file/anim1.gif");
        gif.put("img_type", "gif");
        gif.put("img_width", "120");
        gif.put("img_height", "120");
        Map<String, String> textOnly = new HashMap<String, String>(gif);
        textOnly.put("img", "");
        textOnly.put("img_type", "normal");
        MyPostAdapter adapter = new MyPostAdapter(phone.top(), Arrays.asList(gif, textOnly));
        ListView list = new ListView(phone.top());
        // The row built for position 0 is passed back as convertView for position 1. Binding the
        // text-only post must hide the gif image rather than keep its earlier visibility.
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mine_my_post_item_gif_image).getVisibility());
        adapter.getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.mine_my_post_item_gif_image).getVisibility());
    }

    @Test
    public void publishedPictureHeadsMyPostsAndCanBeDeleted() throws Exception {
        Phone phone = MineTest.loggedIn(server, "13800000001");
        phone.command("tap mine_my_post");
        MyPostsActivity a = (MyPostsActivity) phone.top();
        int before = a.posts.size();
        phone.command("tap image_publish");
        phone.command("type mine_publish_post_edit 哈哈哈");
        phone.command("tap text_publish");
        // "哈哈哈" is three characters, under the five-character minimum.
        assertEquals("请至少输入5个字", ShadowToast.getTextOfLatestToast());
        // A 120×90 blue picture is picked from grid item 0, and the text is then long enough to
        // publish.
        phone.command("photo " + MineTest.picture(120, 90, Color.BLUE));
        phone.command("tap mine_publish_post_img");
        phone.command("item grid 0");
        phone.command("type mine_publish_post_edit 今天的笑话是一只猫");
        phone.command("tap text_publish");

        // Publishing returns to the same MyPostsActivity, which reloads with the new post first.
        // Its real size (120 and 90) matches the picture.
        assertEquals(a, phone.top());
        assertEquals(before + 1, a.posts.size());
        Map<String, String> first = a.posts.get(0);
        assertEquals("今天的笑话是一只猫", first.get("content"));
        assertEquals("120", first.get("img_real_width"));
        assertEquals("90", first.get("img_real_height"));
        Store.Post post = server.store.posts.get(first.get("code"));
        assertEquals("u1", post.user);

        // Long-clicking a freshly built row opens the delete dialog. As asserted here, dialog_sure
        // leaves the post open and the list unchanged, while dialog_cancel closes the post on the
        // server, drops it from the list and shows the deleted toast.
        a.adapter.getView(0, null, a.postList).performLongClick();
        phone.command("tap dialog_sure");
        assertFalse(post.closed);
        assertEquals(before + 1, a.posts.size());
        a.adapter.getView(0, null, a.postList).performLongClick();
        phone.command("tap dialog_cancel");
        assertTrue(post.closed);
        assertEquals(before, a.posts.size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
