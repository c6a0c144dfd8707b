package com.xiaomi.mms.nearby;

import android.content.Context;

import com.xiaomi.mms.nearby.discovery.DiscoveryClient;

/**
 * Entry point of the nearby SDK: hands out the shared discovery client.
 */
public final class Nearby {
    private Nearby() {
    }

    public static DiscoveryClient getDiscoveryClient(Context context) {
        return DiscoveryClient.getInstance(context);
    }
}
