/*
 * Handles the server reply to a posted chat bubble. On status 0 the reply is parsed into a chat
 * item, given a randomly chosen image from the host's image array, wrapped in a TitleTagView and
 * appended to the host's chat item list, which is reached through the owning TextSendHandler.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.model.chat.TagItem;
import cn.com.zalrivik.venvy.util.JsonParser;
import cn.com.zalrivik.venvy.util.RandomUtil;
import cn.com.zalrivik.venvy.view.TitleTagView;

import org.json.JSONException;
import org.json.JSONObject;

final class ChatSendCallback extends HttpCallback {
    final TextSendHandler parent;

    ChatSendCallback(TextSendHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(String response) {
        try {
            if (new JSONObject(response).optInt("status") == 0) {
                TagItem chatItem = JsonParser.parseChat(response).getTagItem();
                chatItem.setChatImage(this.parent.host.mResChatImage[RandomUtil.randomImageIndex()]);
                TitleTagView titleTagView = new TitleTagView(this.parent.host.mContext, chatItem);
                this.parent.host.mChatItemLayouts.add(titleTagView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
