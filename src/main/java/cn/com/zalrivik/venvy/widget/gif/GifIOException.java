/*
 * Wraps a GifError, resolved from an integer code, in an IOException whose message is the error's
 * formatted description.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.support.annotation.NonNull;

import java.io.IOException;

public class GifIOException extends IOException {
   private static final long serialVersionUID = 13038402904505L;
   @NonNull
   public final GifError reason;

   GifIOException(int errorCode) {
      this(GifError.fromCode(errorCode));
   }

   private GifIOException(@NonNull GifError reason) {
      super(reason.getFormattedDescription());
      this.reason = reason;
   }

   static GifIOException fromCode(int errorCode) {
      // A no-error code yields null rather than an exception.
      return errorCode == GifError.NO_ERROR.errorCode ? null : new GifIOException(errorCode);
   }
}
