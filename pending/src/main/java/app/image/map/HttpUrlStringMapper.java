/*
 * Maps a t_2 value to the String its toString returns; the options argument plays no part.
 */
package app.image.map;

import coil.request.h_2;

import okhttp3.t_2;

import org.jetbrains.annotations.NotNull;

public final class HttpUrlStringMapper implements Mapper<t_2, String> {

  @NotNull @Override public String map(@NotNull t_2 data, @NotNull h_2 options) {
    return data.toString();
  }
}
