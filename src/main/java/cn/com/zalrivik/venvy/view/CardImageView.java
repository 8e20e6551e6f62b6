package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Card icon: plain, tinted in a colour when highlighted, or a card back over a colour.
 */
public class CardImageView extends ImageView {
    public CardImageView(Context context) {
        super(context);
    }

    public void setIcon(Bitmap bitmap) {
        // Clearing first removes a tint left by setHighlightedIcon.
        clearColorFilter();
        setImageBitmap(bitmap);
    }

    public void setHighlightedIcon(Bitmap bitmap, String color) {
        setImageBitmap(bitmap);
        // SRC_IN keeps the bitmap's alpha shape and paints it in the colour; an unparseable colour
        // throws IllegalArgumentException.
        setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }

    public void setPlaceholder(Bitmap bitmap, String color) {
        setBackgroundColor(Color.parseColor(color));
        setImageBitmap(bitmap);
    }
}
