/*
 * The same like handling for AdItemView: it reports actionId to dismissListener when both exist,
 * disables the button, shows the +1 label and likeCount + 1, starts the card's animation, stores
 * the like, and hides the label 500 ms later through LikeResetTask.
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

final class LikeClickListener
        implements View.OnClickListener {
    final AdItemView card;

    LikeClickListener(AdItemView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        if ((card.dismissListener != null) && (!TextUtils.isEmpty(card.actionId))) {
            card.dismissListener.onDismiss(card.actionId);
        }
        card.likeButton.setEnabled(false);
        card.plusOneView.setVisibility(View.VISIBLE);
        // The display adds one (7 shows as "8") while likeCount keeps the loaded value.
        card.likeCountView.setText(card.likeCount + 1 + "");
        card.likeCountView.setVisibility(View.VISIBLE);
        card.startPlusOneAnimation();
        // Persists the like per adId and tag so the button stays disabled next time.
        LikeStore.setLiked(card.mContext, card.adId, card.mTagId, true);
        Bitmap bitmap = ((BitmapDrawable) card.context.getResources().getDrawable(ResourceUtil.getDrawableId(card.context, "venvy_iva_sdk_icon_like"))).getBitmap();
        card.likeButton.setHighlightedIcon(bitmap, ThemeColor.getColor());
        // The Handler binds to the calling thread's looper, here the thread that delivered the
        // click.
        new Handler().postDelayed(new LikeResetTask(this), 500L);
    }
}
