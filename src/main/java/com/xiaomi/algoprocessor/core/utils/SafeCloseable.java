/*
 * Closeable whose close declares no IOException, so callers need no catch.
 */
package com.xiaomi.algoprocessor.core.utils;

import java.io.Closeable;

public interface SafeCloseable extends Closeable {
    @Override
    void close();
}
