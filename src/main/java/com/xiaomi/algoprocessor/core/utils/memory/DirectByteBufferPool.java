package com.xiaomi.algoprocessor.core.utils.memory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link SimpleLruResourcePool} implementation specialized for
 * direct byte buffers.
 */
public final class DirectByteBufferPool extends SimpleLruResourcePool<Integer, ByteBuffer> {

    /**
     * Creates a direct byte buffer pool
     */
    public DirectByteBufferPool(int maxPooledItems) {
        super(maxPooledItems);
    }

    @Override
    protected ByteBuffer create(Integer size) {
        // The key is the capacity in bytes of the new direct buffer.
        return ByteBuffer.allocateDirect(size);
    }

    /**
     * Resets position to 0 and limit to capacity so the next user sees the whole buffer. The
     * contents are not cleared.
     */
    @Override
    protected ByteBuffer recycle(Integer key, ByteBuffer buffer) {
        ((Buffer) buffer).rewind();
        ((Buffer) buffer).limit(buffer.capacity());
        return buffer;
    }
}
