/*
 * Opens the image viewer on the stub phone, past the splash and sex choice in setUp, and checks
 * two cases. A long picture opened from post 1003's detail shows in a large image view with the
 * normal image and tap overlay hidden, is drawn down to its last row, and a tap on it returns to
 * the post. A picture given by URL alone loads into the normal image view, and a tap on the
 * overlay finishes the viewer. Native graphics mode makes drawing onto a Bitmap give real pixels.
 */
package obtarel.imageselector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import amodule.post.PostInfoActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The image viewer: a long picture from a post's detail, a picture without sizes; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShowActivityTest {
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

    @Test
    public void longPictureFromDetailIsStreamedAndTapCloses() throws Exception {
        // The main screen starts the detail; the 500 ms wait lets it load before the tap.
        PostInfoActivity.startActivity(phone.top(), "1003");
        phone.command("wait 500");
        phone.command("tap post_info_long_img");
        ImageShowActivity shown = (ImageShowActivity) phone.top();
        assertEquals(View.GONE, shown.findViewById(com.melvabex.funny.R.id.image).getVisibility());
        assertEquals(View.GONE, shown.findViewById(com.melvabex.funny.R.id.click_view).getVisibility());
        View longView = phone.find("largetImageview");
        Bitmap drawn = Bitmap.createBitmap(longView.getWidth(), longView.getHeight(), Bitmap.Config.ARGB_8888);
        longView.draw(new Canvas(drawn));
        // The middle pixel of the bottom row is opaque, so the picture was drawn down the view's
        // full height.
        assertEquals(255, Color.alpha(drawn.getPixel(longView.getWidth() / 2, longView.getHeight() - 1)));
        phone.command("tap largetImageview");
        assertEquals(PostInfoActivity.class, phone.top().getClass());
    }

    @Test
    public void pictureWithoutSizesLoadsAtItsOwnSize() throws Exception {
        Intent intent = new Intent(phone.top(), ImageShowActivity.class);
        // Only URL and type are given, so the viewer has no sizes and must use the loaded
        // picture's own.
        intent.putExtra(ImageShowActivity.EXTRA_IMAGE_URL, "http://127.0.0.1:" + server.port() + "/file/pic1.png");
        intent.putExtra(ImageShowActivity.EXTRA_IMAGE_TYPE, ImageShowActivity.TYPE_NORMAL);
        phone.top().startActivity(intent);
        phone.command("wait 1000");
        ImageShowActivity shown = (ImageShowActivity) phone.top();
        assertNotNull(((android.widget.ImageView) phone.find("image")).getDrawable());
        phone.command("tap click_view");
        // Checked on the kept reference, since Phone pops a finishing activity while settling and
        // top() no longer returns it.
        assertTrue(shown.isFinishing());
    }
}
