/*
 * Polls the player position every 5 ms until mOwner.mExit and shows or hides each IvaContainerView
 * in mTagLayouts as the position enters or leaves the window taken from its data. Each change
 * flips the data's showing flag and posts a message to mOwner.mHander; the message kind depends
 * first on the sound tip flag, then on the display mode. Showing a tag also requests its start and
 * end images. Sudden jumps in position are damped through CURPOSTION_LAST_TIME and mSeekToCount on
 * the owner.
 */
package cn.com.zalrivik.venvy.chain;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaImages;
import cn.com.zalrivik.venvy.model.iva.IvaStyle;
import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.widget.IvaContainerView;

final class TagPositionRunnable implements Runnable {
  @Override
  public final void run() {
    if (mOwner.mCurrentListener != null) {
      while (!mOwner.mExit) {
        try {
          long currentPosition = mOwner.mCurrentListener.getCurrentPosition();
          int size = mTagLayouts.size();
          // A negative position skips the whole pass, including the sleep.
          if (currentPosition >= 0L) {
            // A jump of 1500 ms or more is only taken over after it was seen more than three times in a row.
            if (Math.abs(mOwner.CURPOSTION_LAST_TIME - currentPosition) >= IvaView.POINT_WRONG) {
              mOwner.mSeekToCount = mOwner.mSeekToCount + 1;
              if (mOwner.mSeekToCount > 3) {
                mOwner.CURPOSTION_LAST_TIME = currentPosition;
                mOwner.mSeekToCount = 0;
              }
              currentPosition = mOwner.CURPOSTION_LAST_TIME;
            } else {
              mOwner.mSeekToCount = 0;
            }
            // Stored even when a jump is held back, so the next read is compared with the held
            // value.
            mOwner.CURPOSTION_LAST_TIME = currentPosition;
            for (int i = 0; i < size; i++) {
              IvaData ivaData = ((IvaContainerView) mTagLayouts.get(i)).getIvaData();
              double startTime = 0.0;
              double endTime = 0.0;
              IvaStyle style = ivaData.getStyle();
              List<IvaStyle> styles = ivaData.getStyles();
              int styleCount = styles.size();
              // For example, start 2000 and duration 3000 give a window of 2000 to 5000 inclusive.
              // Without a duration the window runs from the first style's start to the last
              // style's start, and with neither both bounds stay 0.
              if (style != null && !TextUtils.isEmpty(style.getDuration())) {
                startTime = Double.valueOf(style.getStartTime());
                endTime = Double.valueOf(style.getDuration()) + startTime;
              } else if (styles != null && styleCount > 0) {
                startTime = Double.valueOf(styles.get(0).getStartTime());
                endTime = Double.valueOf(styles.get(styleCount - 1).getStartTime());
              }
              int displayMode = ivaData.getDisplayMode();
              IvaContainerView tagLayout = (IvaContainerView) mTagLayouts.get(i);
              int type = tagLayout.getType();
              boolean soundTip = tagLayout.isSoundTip();
              if (!(startTime > currentPosition) && !(endTime < currentPosition)) {
                if (!ivaData.isShowing()) {
                  ivaData.setShowing(true);
                  tagLayout.setVisibility(View.VISIBLE);
                  Message message = new Message();
                  Bundle bundle = new Bundle();
                  bundle.putString("tagId", ivaData.getTagId());
                  bundle.putDouble("x", Double.valueOf(style.getX()));
                  bundle.putDouble("y", Double.valueOf(style.getY()));
                  bundle.putInt("type", type);
                  // Dots are attached only for types 3, 4 and 5, and only when there is at least
                  // one style.
                  if (styleCount > 0 && (type == 3 || type == 4 || type == 5)) {
                    bundle.putSerializable("dots", (Serializable) styles);
                  }
                  message.setData(bundle);
                  // The sound tip variant wins over the display mode; the hide variant also
                  // carries the title in the bundle.
                  if (soundTip) {
                    message.obj = tagLayout;
                    message.what = IvaView.MESSAGE_ADD_TAG_ANIM_VIEW;
                    mOwner.mHander.sendMessage(message);
                  } else if (displayMode == 0) {
                    message.obj = tagLayout;
                    message.what = IvaView.MESSAGE_ADD_TAG_SHOW_VIEW;
                    mOwner.mHander.sendMessage(message);
                  } else {
                    message.obj = tagLayout;
                    bundle.putString("title", ivaData.getTitle());
                    message.what = IvaView.MESSAGE_ADD_TAG_HIDE_VIEW;
                    mOwner.mHander.sendMessage(message);
                  }
                  IvaImages images = ivaData.getImages();
                  if (images != null && images.getStartImage() != null) {
                    // Image requests go out on each show transition, so re-entering the window
                    // requests them again.
                    HttpClient.get(images.getStartImage().getUrl(), null).enqueue(new StartImageCallback(this));
                  }
                  if (images != null && images.getEndImage() != null) {
                    HttpClient.get(images.getEndImage().getUrl(), null).enqueue(new EndImageCallback(this));
                  }
                }
              } else if (ivaData.isShowing()) {
                // The delete message carries only the layout, with no bundle.
                ivaData.setShowing(false);
                Message message = new Message();
                message.obj = tagLayout;
                if (soundTip) {
                  message.what = IvaView.MESSAGE_DELETE_TAG_ANIM_VIEW;
                  mOwner.mHander.sendMessage(message);
                } else if (displayMode == 0) {
                  message.what = IvaView.MESSAGE_DELETE_TAG_SHOW_VIEW;
                  mOwner.mHander.sendMessage(message);
                } else {
                  message.what = IvaView.MESSAGE_DELETE_TAG_HIDE_VIEW;
                  mOwner.mHander.sendMessage(message);
                }
              }
            }
            Thread.sleep(5L);
          }
        } catch (Exception e) {
          // An exception ends the pass for the remaining items and skips the sleep.
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Items are cast to IvaContainerView, so any other element type throws and is caught in run.
   */
  TagPositionRunnable(IvaView ivaView, List tagLayouts)
  {
    mOwner = ivaView;
    this.mTagLayouts = tagLayouts;
  }

  private final List mTagLayouts;
  final IvaView mOwner;
}
