/*
 * Declares a conversion from T to V given h_2 options, where the result may be null.
 */
package app.image.map;

import coil.request.h_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Mapper<T, V> {
  @Nullable V map(@NotNull T data, @NotNull h_2 options);
}
