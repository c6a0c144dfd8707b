package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class ModelValidator {
    public static final boolean isValidModel(@Nullable Object obj) {
        // Null fails every instanceof. Only strings are checked for content, and blank ones are
        // rejected.
        return ((obj instanceof String) && !StringsKt.isBlank((CharSequence) obj)) || (obj instanceof Uri) || (obj instanceof Integer) || (obj instanceof Bitmap) || (obj instanceof byte[]);
    }
}
