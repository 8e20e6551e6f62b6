/*
 * Applies the theme color from the theme reply. On status 0, a non-empty color string is stored
 * globally through ThemeColor. Any parse or lookup failure, including a null anywhere in the
 * getter chain, is logged and leaves the color unchanged.
 */
package cn.com.zalrivik.venvy.chain;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.util.JsonParser;

import org.json.JSONObject;

final class ThemeColorCallback extends HttpCallback {
    final IvaView host;

    ThemeColorCallback(IvaView host) {
        this.host = host;
    }

    @Override
    public final void onResponse(String response) {
        try {
            if (new JSONObject(response).optInt("status") == 0) {
                String color = JsonParser.parseTheme(response).getData().getTheme().getColor();
                if (!TextUtils.isEmpty(color)) {
                    ThemeColor.setColor(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
