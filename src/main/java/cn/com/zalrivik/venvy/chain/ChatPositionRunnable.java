/*
 * Polls the player position every 20 ms until mOwner.mExit. It toggles each chat item's showing
 * flag as the item enters or leaves its time window, and posts an add or delete message carrying
 * the TitleTagView to mOwner.mHander. Nothing runs if mCurrentListener is null at the start.
 */
package cn.com.zalrivik.venvy.chain;

import android.os.Message;

import cn.com.zalrivik.venvy.model.chat.TagItem;
import cn.com.zalrivik.venvy.view.TitleTagView;

final class ChatPositionRunnable implements Runnable {
  @Override
  public final void run() {
    if (mOwner.mCurrentListener != null) {
      while (!mOwner.mExit) {
        try {
          long currentPosition = mOwner.mCurrentListener.getCurrentPosition();
          // Read on each pass, so items appended later are picked up on the next pass.
          int size = mOwner.mChatItemLayouts.size();
          for (int i = 0; i < size; i++) {
            TitleTagView tagView = mOwner.mChatItemLayouts.get(i);
            TagItem item = tagView.getItem();
            double nextStartTime;
            if (i + 1 != size) {
              nextStartTime = Double.valueOf(mOwner.mChatItemLayouts.get(i + 1).getItem().getStartTime());
            } else {
              nextStartTime = 0.0;
            }
            double startTime = Double.valueOf(item.getStartTime());
            // Items close to the next one are shown 300 ms earlier.
            if (nextStartTime != 0.0 && Math.abs(nextStartTime - startTime) <= 300.0) {
              startTime -= 300.0;
            }
            // The window runs from startTime to startTime + 4000 inclusive; a start of 10000 with
            // a close neighbour shifts to 9700 and shows until 13700.
            if (!(startTime > currentPosition) && !(4000.0 + startTime < currentPosition)) {
              if (!item.isShowing()) {
                item.setShowing(true);
                Message message = new Message();
                message.obj = tagView;
                message.what = IvaView.MESSAGE_ADD_CHAT_VIEW;
                mOwner.mHander.sendMessage(message);
              }
            } else if (item.isShowing()) {
              item.setShowing(false);
              Message message = new Message();
              message.obj = tagView;
              message.what = IvaView.MESSAGE_DELETE_CHAT_VIEW;
              mOwner.mHander.sendMessage(message);
            }
          }
          Thread.sleep(20L);
        } catch (Exception e) {
          // An exception skips the sleep, and the loop polls again at once.
          e.printStackTrace();
        }
      }
    }
  }

  ChatPositionRunnable(IvaView ivaView)
  {
    mOwner = ivaView;
  }

  final IvaView mOwner;
}
