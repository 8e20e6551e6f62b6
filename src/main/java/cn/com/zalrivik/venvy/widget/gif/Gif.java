package cn.com.zalrivik.venvy.widget.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A GIF at a URL and, once decoded, its frames and their delays.
 */
public class Gif {
    final String url;
    /**
     * decode() appends to the lists and never clears them. frames.get(i) and delays.get(i) always
     * belong together.
     */
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();

    public Gif(String url) {
        this.url = url;
    }

    /**
     * Decodes every frame with Glide's GIF decoder; the stream is closed by the decoder.
     */
    void decode(InputStream in, int length) throws GifIOException {
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return null;
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
        int status = decoder.read(in, length);
        // With zero frames the status is replaced by a format error, so an empty GIF fails even
        // when read reported OK.
        GifIOException error = GifIOException.fromCode(decoder.getFrameCount() > 0 ? status : GifDecoder.STATUS_FORMAT_ERROR);
        if (error != null) {
            throw error;
        }
        // Each pass adds exactly one frame and one delay, keeping the two lists index-aligned.
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            frames.add(decoder.getNextFrame());
            delays.add(decoder.getDelay(i));
        }
    }

    /**
     * The frames as an animation: endless when loopNumber is null, else played loopNumber times.
     */
    AnimationDrawable toDrawable(Resources res, Integer loopNumber) {
        AnimationDrawable drawable = new AnimationDrawable();
        // With loopNumber 3 and 5 frames the drawable holds 15 frames and stops. With null it
        // holds 5 and repeats. With 0 it is empty.
        int loops = loopNumber == null ? 1 : loopNumber;
        for (int loop = 0; loop < loops; loop++) {
            for (int i = 0; i < frames.size(); i++) {
                // Every copy wraps the same Bitmap, so the repeats cost drawables but no extra
                // pixel memory.
                drawable.addFrame(new BitmapDrawable(res, frames.get(i)), delays.get(i));
            }
        }
        drawable.setOneShot(loopNumber != null);
        return drawable;
    }
}
