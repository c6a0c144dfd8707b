/*
 * Hands out an int index on each call to nextIndex.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface IndexProvider {
    public int nextIndex();
}
