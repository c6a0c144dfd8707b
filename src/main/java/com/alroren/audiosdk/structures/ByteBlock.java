/*
 * Pairs a byte array with a length held apart from it.
 */
package com.alroren.audiosdk.structures;

public class ByteBlock {
    public byte[] data;
    public int length;
}
