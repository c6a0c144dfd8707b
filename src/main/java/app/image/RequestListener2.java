/*
 * Validates a load model and handles load failures through boolean results.
 */
package app.image;

import org.jetbrains.annotations.Nullable;

public interface RequestListener2 {
    boolean isValidModel(@Nullable Object model);

    boolean onLoadFailed(@Nullable Exception exc);
}
