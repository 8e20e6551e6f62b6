package com.melvabex.funny.wxapi;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.melvabex.funny.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's requests to the app: a shown message toasts its app data, a request for a message opens the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    static WXEntryActivity request(String command, String extInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("wx_command", command);
        if (extInfo != null) {
            intent.putExtra("wx_ext_info", extInfo);
        }
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void showToastsAppDataAndGetOpensTheApp() {
        WXEntryActivity shown = request("show", "post=42");
        assertEquals("post=42", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        request("show", null);
        assertEquals(1, ShadowToast.shownToastCount());

        WXEntryActivity get = request("get", null);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
    }
}
