package com.xiaomi.wearable.wear.api;

/**
 * Takes the data of one wear channel type that arrived from the device; true when handled.
 */
public interface DataHandler {
    boolean handleData(int type, byte[] data);
}
