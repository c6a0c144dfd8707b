package com.xiaomi.wearable.spp;

/**
 * Takes the bytes an SPP client read from its socket once the version is known.
 */
public interface SppDataReceiver {
    void onDataReceived(byte[] data);
}
