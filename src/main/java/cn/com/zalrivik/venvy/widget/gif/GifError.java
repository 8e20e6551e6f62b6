/*
 * Pairs each status code of Glide's GIF decoder with a readable message, and falls back to UNKNOWN
 * for codes it does not list.
 */
package cn.com.zalrivik.venvy.widget.gif;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.util.Locale;

/**
 * Outcome codes of the GIF decoder.
 */
public enum GifError {
    NO_ERROR(GifDecoder.STATUS_OK, "No error"),
    FORMAT_ERROR(GifDecoder.STATUS_FORMAT_ERROR, "Data is not a valid GIF"),
    OPEN_ERROR(GifDecoder.STATUS_OPEN_ERROR, "Source could not be opened"),
    PARTIAL_DECODE(GifDecoder.STATUS_PARTIAL_DECODE, "Data ended before the last frame"),
    UNKNOWN(-1, "Unknown error");

    public final int errorCode;
    private final String description;

    GifError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * Searches values() in declaration order; a code that no entry carries yields UNKNOWN.
     */
    static GifError fromCode(int errorCode) {
        for (GifError error : values()) {
            if (error.errorCode == errorCode) {
                return error;
            }
        }
        return UNKNOWN;
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale, e.g. "GifError -1: Unknown
     * error" for UNKNOWN.
     */
    public String getFormattedDescription() {
        return String.format(Locale.ENGLISH, "GifError %d: %s", errorCode, description);
    }
}
