package com.lannerex.supervision.library.base.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * An interface for classes that can decode {@link Bitmap}s. Implementations should accept
 * zero-arg constructors or constructors for a single {@link Bitmap.Config}.
 */
public interface BitmapDecoder {

    /**
     * Decode a {@link Bitmap} using the given context and URI.
     * @param context A {@link Context}.
     * @param uri The {@link Uri} from which the {@link Bitmap} should be decoded.
     * @return The decoded {@link Bitmap}.
     * @throws Exception if decoding fails.
     */
    @NonNull Bitmap decode(Context context, @NonNull Uri uri) throws Exception;
}
