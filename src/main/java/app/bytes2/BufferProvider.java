/*
 * Abstracts obtaining ByteBuffers by capacity or by position and writing a filled buffer back;
 * returned buffers are never null.
 */
package app.bytes2;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public interface BufferProvider {
    @NotNull
    ByteBuffer allocateBuffer(int capacity);

    @NotNull
    ByteBuffer allocateBufferAt(long position);

    void writeBuffer(@NotNull ByteBuffer byteBuffer);
}
