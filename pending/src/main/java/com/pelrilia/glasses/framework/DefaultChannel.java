/*
 * Picks the CHANNEL the app runs under. getChannelId first tries a channel name read from the
 * "channelId.dev" asset, using the context registered with ApplicationAgent. It falls back to
 * PHONE_MAINLY_PHONE when there is no context, the asset is missing or blank, or its text does not
 * yield a channel.
 */
package com.pelrilia.glasses.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.pelrilia.glasses.framework.channel.CHANNEL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DefaultChannel {

    private static String TAG = "DefaultChannel";

    private String readChannelId(Context context) {
        if (context == null) {
            return null;
        }
        AssetManager assetManager = context.getAssets();
        // Lines are joined without separators and all whitespace is removed, so an asset holding "
        // PHONE_X \n" gives "PHONE_X". A missing asset or a read error returns null instead.
        try (InputStream is = assetManager.open("channelId.dev")) {
            StringBuilder content = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
                return content.toString().replaceAll("\\s+", "");
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static CHANNEL getChannelId() {
        if (ApplicationAgent.getInstance().getApplicationContext() != null) {
            String channelIdFromDev = new DefaultChannel().readChannelId(
                    ApplicationAgent.getInstance().getApplicationContext());
            if (channelIdFromDev != null && !channelIdFromDev.isEmpty()) {
                CHANNEL channel = null;
                // An exception from parsing is only logged, so the default below still applies.
                try {
                    channel = CHANNEL.fromString(channelIdFromDev);
                } catch (Exception e) {
                    Log.d(TAG, "unknown channel");
                }
                if (channel != null) {
                    Log.d(TAG, "channelId from mock: " + channel);
                    return channel;
                }
            }
        }
        CHANNEL channel = CHANNEL.fromString("PHONE_MAINLY_PHONE");
        Log.d(TAG, "channelId: " + channel);
        return channel;
    }

}
