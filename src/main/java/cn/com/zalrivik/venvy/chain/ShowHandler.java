/*
 * Applies UI changes to the IvaView on the thread that created this handler, one kind of change
 * per message code. It adds and removes tag containers on the shown and hidden chain layouts, chat
 * bubbles on the tag layout, track views animated along a dot path, and sound-wave tags. Payloads
 * arrive in msg.obj, with positions given as fractions in a Bundle or in the tag data and scaled
 * by the host's render width and height. Several add cases also report a tag impression through
 * the host's tracking utility.
 */
package cn.com.zalrivik.venvy.chain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.animation.core.AnimatorSet;
import cn.com.zalrivik.venvy.animation.core.Animator;
import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;
import cn.com.zalrivik.venvy.model.chat.TagItem;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaStyle;
import cn.com.zalrivik.venvy.view.TitleTagView;
import cn.com.zalrivik.venvy.view.WaveBannerView;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.RandomUtil;
import cn.com.zalrivik.venvy.widget.IvaContainerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class ShowHandler extends Handler {
    /**
     * Held weakly so that queued messages do not keep the view and its context alive after it is
     * released.
     */
    private final WeakReference<IvaView> viewRef;

    public ShowHandler(IvaView ivaView) {
        this.viewRef = new WeakReference(ivaView);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        IvaView view = this.viewRef.get();
        // Messages that arrive after the view was collected or lost its context are dropped
        // without effect.
        if (view != null && view.getContext() != null) {
            int pdX;
            int pdY;
            switch (msg.what) {
                // Playback is stopped before the container is detached from the shown chain
                // layout.
                case IvaView.MESSAGE_DELETE_TAG_SHOW_VIEW:
                    IvaContainerView ivaContainerView = (IvaContainerView) msg.obj;
                    ivaContainerView.stopPlay();
                    view.mShowChainLayout.removeView(ivaContainerView);
                    break;
                case IvaView.MESSAGE_DELETE_TAG_HIDE_VIEW:
                    IvaContainerView hideTag = (IvaContainerView) msg.obj;
                    hideTag.stopPlay();
                    view.mHideChainLayout.removeView(hideTag);
                    break;
                case IvaView.MESSAGE_ADD_TAG_SHOW_VIEW:
                    IvaContainerView showTag = (IvaContainerView) msg.obj;
                    Bundle showTagBundle = msg.getData();
                    // The bundle's x and y are fractions of the render area. For example, x = 0.25
                    // on a 1280 px wide render view gives 320 px, truncated by the int cast.
                    int showPdX = (int) (showTagBundle.getDouble("x") * ((double) view.mRenderViewWidth));
                    int showPdY = (int) (showTagBundle.getDouble("y") * ((double) view.mRenderViewHigth));
                    // The third argument is the layout mode, 0 here for the shown layout, matching
                    // how the love-view case passes its display type.
                    view.updateTagLocation(showTag, showTagBundle.getInt("type"), 0, showPdX, showPdY);
                    // Failures from addView, such as a child that already has a parent, are
                    // swallowed so the impression below is still tracked.
                    try {
                        view.mShowChainLayout.addView(showTag);
                    } catch (Exception e) {
                    }
                    view.mConnectUtils.trackShowTag(showTagBundle.getString("tagId"), view.mSystemTimeOut);
                    break;
                case IvaView.MESSAGE_ADD_TAG_HIDE_VIEW:
                    IvaContainerView hideBigImageTag = (IvaContainerView) msg.obj;
                    Bundle hideBundle = msg.getData();
                    pdX = (int) (hideBundle.getDouble("x") * ((double) view.mRenderViewWidth));
                    pdY = (int) (hideBundle.getDouble("y") * ((double) view.mRenderViewHigth));
                    int tagType = hideBundle.getInt("type");
                    // The title becomes windmill text, and the tag type picks the first argument:
                    // type 1 maps to 0, type 2 to 3, type 3 to 2, and types 4 or 5 to 4. Any other
                    // type sets no text.
                    String tipMsg = hideBundle.getString("title");
                    if (!TextUtils.isEmpty(tipMsg)) {
                        if (tagType == 1) {
                            view.mShowTagLayout.setWindmillText(0, tipMsg);
                        } else if (tagType == 2) {
                            view.mShowTagLayout.setWindmillText(3, tipMsg);
                        } else if (tagType == 3) {
                            view.mShowTagLayout.setWindmillText(2, tipMsg);
                        } else if (tagType == 4 || tagType == 5) {
                            view.mShowTagLayout.setWindmillText(4, tipMsg);
                        }
                    } else {
                        // With no title, a fixed default prompt is set at index 4.
                        view.mShowTagLayout.setWindmillText(4, "\u89e6\u52a8\u5c4f\u5e55\uff0c\u53d1\u73b0\u7cbe\u5f69");
                    }
                    view.updateTagLocation(hideBigImageTag, tagType, 1, pdX, pdY);
                    try {
                        view.mHideChainLayout.addView(hideBigImageTag);
                    } catch (Exception e) {
                    }
                    view.mConnectUtils.trackShowTag(hideBundle.getString("tagId"), view.mSystemTimeOut);
                    break;
                case IvaView.MESSAGE_DELETE_CHAT_VIEW:
                    view.mShowTagLayout.removeCloudbubbleChild((TitleTagView) msg.obj);
                    break;
                case IvaView.MESSAGE_ADD_CHAT_VIEW:
                    TitleTagView textTag = (TitleTagView) msg.obj;
                    // A failed add is logged and the case ends. The break inside both try and
                    // catch keeps it from falling through into the next case.
                    try {
                        view.mShowTagLayout.addCloudbubbleChild(textTag);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                // A final chat item is shown with a random image, and a CloudbubbleHideTask is
                // posted through the host's handler to run 3000 ms later.
                case IvaView.MESSAGE_ADD_CHAT_LAST_VIEW:
                    TagItem tagItem = (TagItem) msg.obj;
                    tagItem.setChatImage(view.mResChatImage[RandomUtil.randomImageIndex()]);
                    view.mShowTagLayout.addCloudbubbleChild(new TitleTagView(view.mContext, tagItem));
                    view.mHander.postDelayed(new CloudbubbleHideTask(this, view), 3000);
                    break;
                case IvaView.MESSAGE_ADD_TAG_TRACK_VIEW:
                    View connectView = (View) msg.obj;
                    // The dots are IvaStyle points, each with fractional x and y and a time mark.
                    // They come from a Serializable extra, so the sender must store a List there,
                    // and the list must have at least one element for get(0).
                    List<IvaStyle> ivaConnectStyles = (List) msg.getData().getSerializable("dots");
                    IvaStyle firstStyle = ivaConnectStyles.get(0);
                    Double.valueOf(firstStyle.getX()).doubleValue();
                    Double.valueOf(firstStyle.getY()).doubleValue();
                    int relativeX = view.mRenderViewWidth;
                    int relativeY = view.mRenderViewHigth;
                    String str = "";
                    double leftX = 0.0d;
                    str = firstStyle.getLeft();
                    if (!TextUtils.isEmpty(str)) {
                        leftX = Double.valueOf(str).doubleValue();
                    }
                    str = "";
                    double topY = 0.0d;
                    str = firstStyle.getTop();
                    if (!TextUtils.isEmpty(str)) {
                        topY = Double.valueOf(str).doubleValue();
                    }
                    str = "";
                    double width = 0.0d;
                    str = firstStyle.getWidth();
                    if (!TextUtils.isEmpty(str)) {
                        width = Double.valueOf(str).doubleValue();
                    }
                    if (leftX != 0.0d && topY != 0.0d) {
                        int pdLeft = view.mRenderViewWidth;
                        int pdTop = view.mRenderViewHigth;
                    } else if (width != 0.0d) {
                        int pdWidth = view.mRenderViewWidth;
                    } else {
                        DensityUtil.dip2px(view.mContext, 50.0f);
                    }
                    // The view is attached before any animation. With a single dot nothing is
                    // animated, and the view stays where the layout puts it.
                    view.mShowChainLayout.addView(connectView);
                    // Move the view along the dots, one animation per segment, played in order
                    if (ivaConnectStyles != null && ivaConnectStyles.size() > 1) {
                        List<Animator> objectAnimators = new ArrayList();
                        AnimatorSet animationSet = new AnimatorSet();
                        int size = ivaConnectStyles.size();
                        // Each iteration builds the move from dot i to dot i + 1, so n dots give n
                        // - 1 segments, and the last dot only ends the previous segment.
                        for (int i = 0; i < size; i++) {
                            double cx = Double.valueOf(ivaConnectStyles.get(i).getX()).doubleValue();
                            double cy = Double.valueOf(ivaConnectStyles.get(i).getY()).doubleValue();
                            pdX = (int) (((double) view.mRenderViewWidth) * cx);
                            pdY = (int) (((double) view.mRenderViewHigth) * cy);
                            double duration = Double.valueOf(ivaConnectStyles.get(i).getTime()).doubleValue();
                            int index = i + 1;
                            if (index != size) {
                                double enX = Double.valueOf(ivaConnectStyles.get(index).getX()).doubleValue();
                                double enY = Double.valueOf(ivaConnectStyles.get(index).getY()).doubleValue();
                                int enPdX = (int) (((double) view.mRenderViewWidth) * enX);
                                int enPdY = (int) (((double) view.mRenderViewHigth) * enY);
                                // The segment length is the rounded gap between the two dots' time
                                // marks. For example, marks 1200 and 3700 give a 2500 ms move;
                                // taking the absolute value keeps the duration positive if the
                                // marks are out of order.
                                long timeT = Math.round(Math.abs(Double.valueOf(ivaConnectStyles.get(index).getTime()).doubleValue() - duration));
                                Animator moveY = PropertyAnimator.ofFloat(connectView, "translationY", new float[]{(float) pdY, (float) enPdY}).setDuration(timeT);
                                objectAnimators.add(moveY);
                                // Each X animator is linked to start with its Y partner, and only
                                // the Y animators go into the sequential list, so each segment
                                // moves both axes together.
                                animationSet.play(moveY).with(PropertyAnimator.ofFloat(connectView, "translationX", new float[]{(float) pdX, (float) enPdX}).setDuration(timeT));
                            }
                        }
                        animationSet.playSequentially(objectAnimators);
                        animationSet.start();
                    }
                    break;
                case IvaView.MESSAGE_DELETE_TAG_TRACK_VIEW:
                    view.mShowChainLayout.removeView((View) msg.obj);
                    break;
                case IvaView.MESSAGE_ADD_LOVE_VIEW:
                    IvaData ivaData = (IvaData) msg.obj;
                    IvaContainerView ivaChainContainerView = new IvaContainerView(view.mContext, ivaData, view, view.mRenderViewWidth, view.mRenderViewHigth);
                    String requestId = ivaData.getId();
                    // Registered under the tag id so that a later socket hideTag event can look
                    // the container up and remove it.
                    view.mLoveViews.put(requestId, ivaChainContainerView);
                    // Display type 0 selects the shown chain layout and any other value the hidden
                    // one. The same value is handed to the removal task.
                    int gotoTagType = Integer.valueOf(ivaData.getDisplayType()).intValue();
                    int lovePdX = (int) (((double) view.mRenderViewWidth) * Double.valueOf(ivaData.getStyle().getX()).doubleValue());
                    int lovePdY = (int) (((double) view.mRenderViewHigth) * Double.valueOf(ivaData.getStyle().getY()).doubleValue());
                    // A sound tag positions its wave banner from the screen and render sizes, and
                    // goes on the shown layout whatever its display type.
                    if (ivaChainContainerView.isSoundTip()) {
                        WaveBannerView waveView = ivaChainContainerView.getSoundView();
                        waveView.setLocation(lovePdX, lovePdY, view.mScreenWidth, view.mScreenHeight, view.mRenderViewWidth, view.mRenderViewHigth);
                        waveView.startWave();
                        view.mShowChainLayout.addView(ivaChainContainerView);
                    } else {
                        view.updateTagLocation(ivaChainContainerView, Integer.valueOf(ivaData.getTagInfo().getType()).intValue(), gotoTagType, lovePdX, lovePdY);
                        if (gotoTagType == 0) {
                            view.mShowChainLayout.addView(ivaChainContainerView);
                        } else {
                            view.mHideChainLayout.addView(ivaChainContainerView);
                        }
                    }
                    // Removal is scheduled after the style's duration, rounded to whole
                    // milliseconds; for example, "4500.6" gives 4501 ms. MessagePostTask receives
                    // the container and its display type.
                    view.mHander.postDelayed(new MessagePostTask(this, ivaChainContainerView, gotoTagType, view), Math.round(Double.valueOf(ivaData.getStyle().getDuration()).doubleValue()));
                    break;
                case IvaView.MESSAGE_DELETE_LOVE_VIEW:
                    // arg1 carries the display type: 0 removes the tag from the shown layout, and
                    // any other value removes it from the hidden one.
                    int type = msg.arg1;
                    IvaContainerView tag = (IvaContainerView) msg.obj;
                    // Stopping the wave is best effort. Any exception, including one from a null
                    // tag, is ignored so that the removal below still runs.
                    try {
                        WaveBannerView mShowView = tag.getSoundView();
                        if (mShowView != null) {
                            mShowView.stopWave();
                        }
                    } catch (Exception e) {
                    }
                    if (tag != null) {
                        if (type == 0) {
                            view.mShowChainLayout.removeView(tag);
                            break;
                        }
                        view.mHideChainLayout.removeView(tag);
                        break;
                    }
                    break;
                case IvaView.MESSAGE_ADD_TAG_ANIM_VIEW:
                    IvaContainerView soundTag = (IvaContainerView) msg.obj;
                    Bundle soundBundle = msg.getData();
                    // As in the other add cases, the fractional bundle position is scaled to
                    // render pixels before the wave banner is placed and started.
                    int soundPdX = (int) (soundBundle.getDouble("x") * ((double) view.mRenderViewWidth));
                    int soundPdY = (int) (soundBundle.getDouble("y") * ((double) view.mRenderViewHigth));
                    WaveBannerView soundWaveView = soundTag.getSoundView();
                    soundWaveView.setLocation(soundPdX, soundPdY, view.mScreenWidth, view.mScreenHeight, view.mRenderViewWidth, view.mRenderViewHigth);
                    soundWaveView.startWave();
                    try {
                        view.mShowChainLayout.addView(soundTag);
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case IvaView.MESSAGE_DELETE_TAG_ANIM_VIEW:
                    IvaContainerView removedSoundTag = (IvaContainerView) msg.obj;
                    WaveBannerView removedWaveView = removedSoundTag.getSoundView();
                    removedWaveView.stopWave();
                    view.mShowChainLayout.removeView(removedSoundTag);
                    break;
                case IvaView.MESSAGE_NET_VOTE_SUCCESS:
                    // A successful vote resets the tag layout only when the current tag type is 5,
                    // a value SocketMessageListener writes on newTag events.
                    if (view.mIvaType == 5) {
                        view.mShowTagLayout.resetTag();
                        break;
                    }
                    break;
            }
        }
    }
}
