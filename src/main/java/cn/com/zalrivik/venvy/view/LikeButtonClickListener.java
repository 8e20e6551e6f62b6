/*
 * Handles a like on BaikeCardView: it reports the action, updates the button and count right away,
 * plays the +1 animation, records the like in LikeStore and schedules LikeHintHideTask to hide the
 * +1 label.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

final class LikeButtonClickListener
        implements View.OnClickListener {
    final BaikeCardView card;

    LikeButtonClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // The action id is reported only when it is present and a dismiss listener exists; the
        // local update below runs regardless.
        if ((card.dismissListener != null) && (!TextUtils.isEmpty(card.actionId))) {
            card.dismissListener.onDismiss(card.actionId);
        }
        card.likeButton.setEnabled(false);
        card.plusOneView.setVisibility(View.VISIBLE);
        // The display adds one, so a loaded count of 7 shows "8".
        card.likeCountView.setText(card.likeCount + 1 + "");
        card.likeCountView.setVisibility(View.VISIBLE);
        card.playLikeAnimation();
        LikeStore.setLiked(card.mContext, card.boxId, card.mTagId, true);
        Bitmap bitmap = ((BitmapDrawable) card.context.getResources().getDrawable(ResourceUtil.getDrawableId(card.context, "venvy_iva_sdk_icon_like"))).getBitmap();
        card.likeButton.setHighlightedIcon(bitmap, ThemeColor.getColor());
        new Handler().postDelayed(new LikeHintHideTask(this), 500L);
    }
}
