/*
 * Sends the text the user chose as a chat bubble. When a playback-position source exists, it
 * notifies the send-chat listener, opens the chat area if no items are shown yet, builds a signed
 * parameter map and posts it. ChatSendCallback then adds the server's reply to the chat items.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.oblenex.venvy.util.MD5Util;

import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.RandomUtil;

import java.util.LinkedHashMap;
import java.util.Map;

final class TextSendHandler implements TextSelectListener {
    final IvaView host;

    TextSendHandler(IvaView host) {
        this.host = host;
    }

    @Override
    public final void onTextSelected(String message) {
        // Without mCurrentListener there is no playback position, so nothing is sent and no
        // listener is told.
        if (this.host.mCurrentListener != null) {
            if (this.host.mSendChatListener != null) {
                this.host.mSendChatListener.onSendChat(message);
            }
            if (this.host.mChatItemLayouts != null && this.host.mChatItemLayouts.size() == 0) {
                this.host.openShowChat();
            }
            Map<String, String> params = new LinkedHashMap();
            String systemTime = DateUtil.getUtcTime(this.host.mSystemTimeOut);
            // The identity is the UTC time string followed by a random suffix.
            String identity = new StringBuilder(String.valueOf(systemTime)).append(RandomUtil.randomIdentity()).toString();
            params.put("time", String.valueOf(this.host.mCurrentListener.getCurrentPosition()));
            params.put("title", message);
            params.put("utctime", systemTime);
            params.put("v", this.host.mVideoId);
            // The token covers only the four entries put so far; key, token and identity are added
            // afterwards. LinkedHashMap keeps insertion order for buildQuery.
            String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, DateUtil.buildQuery(params), IvaView.mPackage);
            params.put("venvy_key", IvaView.mBase64AppKey);
            params.put("venvy_token", token);
            params.put("venvy_identity", identity);
            HttpClient.post("https://service.example/api/bubbles", params).enqueue(new ChatSendCallback(this));
        }
    }
}
