/*
 * Callback interface that takes a non-null parsed SppPacket.
 */
package com.xiaomi.wearable.spp;

import androidx.annotation.NonNull;

public interface SppPacketReceiver {
    void onPacketReceived(@NonNull SppPacket packet);
}
