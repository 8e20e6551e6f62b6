package com.garretix.versionupdate;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvabex.funny.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two library demo screens: their button shows the version dialog; the update demo has its menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static Dialog tapButton(Activity a) {
        a.findViewById(R.id.button1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void demosShowTheVersionDialog() {
        Dialog window = tapButton(Robolectric.setupActivity(com.garretix.windowview.MainActivity.class));
        assertEquals("冷哦么乱码大楼登陆登陆来来来来来来", text(window, R.id.vs_must_up_message));
        assertEquals("马上升级", text(window, R.id.vs_true_button));

        MainActivity demo = Robolectric.setupActivity(MainActivity.class);
        Menu menu = new RoboMenu(demo);
        assertTrue(demo.onCreateOptionsMenu(menu));
        assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
        Dialog update = tapButton(demo);
        assertEquals("你已经错过3个版本了哦！当前版本修改内容：", text(update, R.id.vs_title));
        assertEquals(3, ((ViewGroup) update.findViewById(R.id.vs_ll_content)).getChildCount());
        assertEquals("立即更新", text(update, R.id.vs_true_button));
    }
}
