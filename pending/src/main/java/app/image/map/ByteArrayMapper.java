/*
 * Maps a byte array to a ByteBuffer through ByteBuffer.wrap, which shares the array rather than
 * copying it, so later writes to data show through the buffer; options is ignored.
 */
package app.image.map;

import coil.request.h_2;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public final class ByteArrayMapper implements Mapper<byte[], ByteBuffer> {

    @NotNull
    @Override
    public ByteBuffer map(@NotNull byte[] data, @NotNull h_2 options) {
        return ByteBuffer.wrap(data);
    }
}
