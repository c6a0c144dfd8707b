/*
 * Accepts a non-blank String, Uri, Integer, Bitmap or byte array as a loadable model; null and
 * whitespace-only strings fail.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class ModelValidator {
    public static final boolean isValidModel(@Nullable Object model) {
        return ((model instanceof String) && !StringsKt.isBlank((CharSequence) model)) || (model instanceof Uri) || (model instanceof Integer) || (model instanceof Bitmap) || (model instanceof byte[]);
    }
}
