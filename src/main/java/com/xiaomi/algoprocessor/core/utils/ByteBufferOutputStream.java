package com.xiaomi.algoprocessor.core.utils;

import java.io.ByteArrayOutputStream;

/** A ByteArrayOutputStream with an initial capacity whose close throws nothing. */
public class ByteBufferOutputStream extends ByteArrayOutputStream implements SafeCloseable {
    public ByteBufferOutputStream(int size) {
        super(size);
    }

    @Override
    public void close() {
    }
}
