/*
 * Pairs a process entry and flag with a ProcessOutput; no other state is held.
 */
package com.xiaomi.algoprocessor.core.data;

public class BufferToBeEncoded {
    public ProcessEntry entry;
    public int flag;
    public ProcessOutput output;
}
