/*
 * Processes the reply to the initial video-connect request. Status 0 resets the host's exit flag
 * and retry counter, stores the returned video id, requests the theme and tracks a view. For a
 * live stream (URL type 2) it then opens a socket with open, message and error listeners;
 * otherwise it issues the tag and chat HTTP requests for the video. Status 103 on a non-live
 * stream re-sends the saved URI request a limited number of times. An empty reply does nothing,
 * and parse failures are only logged.
 */
package cn.com.zalrivik.venvy.chain;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.socket.client.SocketClient;
import cn.com.zalrivik.venvy.socket.client.SocketOptions;

import org.json.JSONException;
import org.json.JSONObject;

final class ConnectCallback extends HttpCallback {
    final IvaView host;

    ConnectCallback(IvaView host) {
        this.host = host;
    }

    @Override
    public final void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int status = json.optInt("status");
                if (status == 0) {
                    this.host.mExit = false;
                    // Resetting here lets later retries, by this callback and by TagLoadCallback
                    // which shares the counter, start again from zero.
                    this.host.mAgainHttpNum = 0;
                    // If "msg" is absent, optJSONObject returns null and the chained call throws;
                    // the generic catch below logs it and skips the rest of the setup.
                    this.host.mVideoId = json.optJSONObject("msg").optString("_id");
                    this.host.onThemeConnectServerJsonHttp();
                    this.host.mConnectUtils.trackViewVideo(this.host.mVideoId, this.host.mSystemTimeOut);
                    if (this.host.mUrlType == 2) {
                        // Live streams receive their tags over a socket instead of HTTP
                        SocketOptions options = new SocketOptions();
                        options.transports = new String[]{"websocket"};
                        options.path = "/socket.io-client";
                        options.query = "type=live&video=" + this.host.mVideoId;
                        this.host.mSocket = new SocketClient("http://service.example", options);
                        this.host.mSocket.on("open", new SocketOpenListener(this)).on("message", new SocketMessageListener(this)).on("error", new SocketErrorListener(this));
                        this.host.mSocket.connect();
                    } else {
                        this.host.onTagConnectServerJsonHttp(this.host.mVideoId);
                        this.host.onChatConnectServerJsonHttp(this.host.mVideoId);
                    }
                } else if (status == 103 && this.host.mAgainHttpNum <= 2 && this.host.mUrlType != 2) {
                    this.host.mAgainHttpNum = this.host.mAgainHttpNum + 1;
                    // Once set, this flag goes to the tracking calls and to DateUtil.getUtcTime
                    // for the rest of the session.
                    this.host.mSystemTimeOut = true;
                    if (this.host.mSaveUri != null) {
                        this.host.onTellServerJsonHttp(this.host.mSaveUri.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
