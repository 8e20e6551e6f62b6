/*
 * Handles a tap on an option's round submit button in the vote list, doing exactly what a tap on
 * that option's row does. onClick reports the option id to dismissListener, shows the button as
 * pressed, and writes the new count into the card. It saves the chosen index, then hides and
 * slides out the list and posts a VoteRefreshTask to rebuild the view as results after one second.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.option.VoteOptions;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * VoteOptions投票点击监听器（响应投票点击事件）。
 */
final class VoteClickListener implements OnClickListener {

    final VoteWidget outer;
    private final VoteOptions options;
    private final int index;
    private final Button button;
    private final CardData module;
    private final String countText;

    VoteClickListener(VoteWidget w, VoteOptions opt, int index, Button btn, CardData module, String countText) {
        outer = w;
        options = opt;
        this.index = index;
        button = btn;
        this.module = module;
        this.countText = countText;
    }

    @Override
    public final void onClick(View view) {
        if (outer.dismissListener != null) {
            outer.dismissListener.onDismiss(options.getItems().get(index).getId());
        }
        button.setBackgroundDrawable(outer.context.getResources().getDrawable(ResourceUtil.getDrawableId(outer.context,
                "venvy_iva_sdk_vote_btn_pressed")));
        module.getVoteOptions().getItems().get(index).setVoteCount(countText);
        // buildResults reads an int under the same prefsName and voteKey to colour the chosen
        // option's title.
        LikeStore.putInt(outer.mContext, outer.prefsName, outer.voteKey, index);
        outer.listScroll.setVisibility(View.INVISIBLE);
        outer.slideOutList();
        new Handler().postDelayed(new VoteRefreshTask(this, module), 1000);
    }
}
