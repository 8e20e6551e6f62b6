/*
 * Handles one page of chat data for IvaView. On status 0 it counts the request, stores the total,
 * wraps the items in TitleTagView objects appended to mChatItemLayouts, and calls openShowChat.
 * While the total exceeds 1000 per request made so far, it asks for more for the same video.
 * Exceptions, including parse failures, are printed and dropped.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.model.chat.ChatResponse;
import cn.com.zalrivik.venvy.model.chat.TagItem;
import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.util.JsonParser;
import cn.com.zalrivik.venvy.util.RandomUtil;
import cn.com.zalrivik.venvy.view.TitleTagView;

import java.util.List;

import org.json.JSONObject;

final class ChatListCallback extends HttpCallback {
  @Override
  public final void onResponse(String response) {
    try {
      if (new JSONObject(response).getInt("status") == 0) {
        // Counts successful responses, which are compared with the total at the end.
        mOwner.mChatHttpNum = mOwner.mChatHttpNum + 1;
        ChatResponse chatResponse = JsonParser.parseChat(response);
        mOwner.mChatTotal = Integer.valueOf(chatResponse.getData().getTotal());
        List<TagItem> items = chatResponse.getData().getItems();
        if (items != null && items.size() > 0) {
          int size = items.size();
          int groupCount = 0;
          // Items less than 1000 ms apart are kept up to five in a row.
          for (int index = 0; index < size; index++) {
            if (index != size - 1) {
              TagItem item = items.get(index);
              item.setChatImage(mOwner.mResChatImage[RandomUtil.randomImageIndex()]);
              TagItem nextItem = items.get(index + 1);
              Double startTime = Double.valueOf(item.getStartTime());
              Double nextStartTime = Double.valueOf(nextItem.getStartTime());
              // For start times 0, 200, 400, 600, 800, 1000 and 1200, the first five are added and
              // groupCount reaches 5. The item at 1000 fits neither branch and is dropped, and
              // 1200, being the last, is added.
              if (Math.abs(nextStartTime.doubleValue() - startTime.doubleValue()) < 1000.0 && groupCount < 5) {
                TitleTagView tagView = new TitleTagView(mOwner.mContext, item);
                mOwner.mChatItemLayouts.add(tagView);
                groupCount++;
              } else if ((!(Math.abs(nextStartTime.doubleValue() - startTime.doubleValue()) < 1000.0) || groupCount < 5)
                  && Math.abs(nextStartTime.doubleValue() - startTime.doubleValue()) >= 1000.0) {
                TitleTagView tagView = new TitleTagView(mOwner.mContext, item);
                mOwner.mChatItemLayouts.add(tagView);
                groupCount = 0;
              }
            } else {
              TitleTagView tagView = new TitleTagView(mOwner.mContext, items.get(index));
              mOwner.mChatItemLayouts.add(tagView);
            }
          }
          mOwner.openShowChat();
        }
        // With a total of 2500, after two responses 2500 > 2000 asks again; after three, 2500 >
        // 3000 is false and it stops.
        if (mOwner.mChatTotal > mOwner.mChatHttpNum * 1000) {
          mOwner.onChatConnectServerJsonHttp(mOwner.mVideoId);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  ChatListCallback(IvaView ivaView)
  {
    mOwner = ivaView;
  }

  final IvaView mOwner;
}
