package com.lannerex.supervision.library.base.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * An interface for classes that can decode {@link Bitmap}s as regions.
 * Instances of implementations created after recycling should be ready to be initialized again.
 * Implementations should accept zero-arg constructors or constructors for a single
 * {@link Bitmap.Config}.
 */
public interface RegionDecoder {
    /**
     * Prepare to decode the region of a given file Uri.
     * @param context A {@link Context}.
     * @param uri The {@link Uri} from which the {@link Bitmap} should be decoded.
     * @return The width and height of the decodable image.
     * @throws Exception if decoding fails.
     */
    @NonNull
    Point init(Context context, @NonNull Uri uri) throws Exception;

    /**
     * Decode a region of an image at the given scale.
     * @param sRect The region to be decoded, with coordinates in terms of the original
     *              ({@link #init(Context, Uri)}-recorded) image's coordinate space.
     * @param sampleSize The sample size (scale).
     * @return A {@link Bitmap} containing the decoded region, at the given scale.
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    /**
     * Checks if the decoder is ready to provide {@link Bitmap}s containing region data when
     * asked to do so.
     *
     * @return true if the decoder is ready, false otherwise.
     */
    boolean isReady();

    /**
     * Clean up anything created at prepare, {@link #decodeRegion(Rect, int)}, or elsewhere.
     * Implementations should be ready to be re-initialized if needed after recycling.
     */
    void recycle();
}
