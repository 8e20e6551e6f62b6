/*
 * Boots the app against a StubServer, opens the headlines tab and drives its WebView through the
 * phone's commands and Robolectric's ShadowWebView. The one test checks the loaded URL and its
 * cookie, the reload on pull, a link opening WebActivity, the JS bridge's title and mask calls,
 * and the chrome client's alert and confirm handling. maskShown finds the mask by walking the view
 * tree rather than by id.
 */
package amodule.headlines.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import acore.util.ToolsDevice;
import com.melvabex.funny.R;
import obtarel.web.WebActivity;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The headlines tab: its page with the app's cookies, pull-to-refresh, links into the in-app web page and its bridge. */
@RunWith(RobolectricTestRunner.class)
public class HeadLineTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headlinesPageCarriesAppCookieAndLinksOpenWebPageWithItsBridge() throws Exception {
        Phone phone = PhoneRun.start(server);
        phone.waitMs(3500);
        phone.command("tap first_select_male");
        phone.command("tap main_headline");
        WebView web = (WebView) phone.find("headline_webview");
        String base = "http://127.0.0.1:" + server.port();
        assertEquals(base + "/h5/news/tops", web.getUrl());
        String cookie = CookieManager.getInstance().getCookie(web.getUrl());
        // The cookie for the page's URL must carry the device's jcode; the cookie text doubles as
        // the failure message.
        assertTrue(cookie, cookie.contains("jcode=" + ToolsDevice.getJCode(RuntimeEnvironment.getApplication())));
        // The loading image must not be showing once the tab is up.
        assertFalse(phone.shown().findViewById(R.id.loadingIv).isShown());

        phone.command("pull headline_webview");
        // The reload count is read from the shadow: exactly one reload for one pull.
        assertEquals(1, ((ShadowWebView) Shadow.extract(web)).getReloadInvocations());

        phone.command("link " + base + "/h5/download/index");
        assertEquals(WebActivity.class, phone.top().getClass());
        assertEquals(base + "/h5/download/index", ((WebView) phone.find("headline_detail_webview")).getUrl());
        phone.command("js appCommon.setTitle 下载");
        assertEquals("下载", ((TextView) phone.find("tob_bar_title_text")).getText().toString());

        WebView page = (WebView) phone.find("headline_detail_webview");
        WebChromeClient chrome = ((ShadowWebView) Shadow.extract(page)).getWebChromeClient();
        final boolean[] answer = {false};
        // answer records what the confirm dialog hands back through this JsResult.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = r.getResult();
            }
        });
        phone.command("js appCommon.openShadow");
        assertTrue(maskShown(phone.top().getWindow().getDecorView()));
        // The alert shows as a toast and, per the assertion after it, also removes the mask.
        chrome.onJsAlert(page, page.getUrl(), "已保存", result);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertFalse(maskShown(phone.top().getWindow().getDecorView())); // the mask goes with the progress
        chrome.onJsConfirm(page, page.getUrl(), "确定吗", result);
        // settle lets the confirm dialog appear before its positive button is clicked; answer
        // turns true only if the click confirms the JsResult.
        phone.settle();
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertTrue(answer[0]);
    }

    /** Whether the grey mask that a page's load manager lays over it (showProgressShadow) is shown. */
    static boolean maskShown(View v) {
        // Depth-first: a group matches if any child does; a leaf matches only when its class is
        // exactly View, it is shown and its background is a ColorDrawable of 0x33000000, so
        // subclasses such as TextView never match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (maskShown(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return v.getClass() == View.class && v.isShown() && v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == 0x33000000;
    }
}
