/*
 * Decides the device role of the running process from the DefaultChannel id, whose values have the
 * form X_MAINLY_Y. The static mockChannel, when set to anything but DEFAULT, overrides isGlasses
 * and isPhone but not isMainly.
 */
package com.pelrilia.glasses.services.route.utils;

import com.pelrilia.glasses.framework.DefaultChannel;

/**
 * 通道判断工具类
 */
public class ChannelUtils {

    /**
     * 模拟场景, 用于模拟是眼镜还是手机
     */
    public static MockChannel mockChannel = MockChannel.DEFAULT;

    public enum MockChannel {
        DEFAULT,
        MOBILE,
        GLASSES,
        ;
    }

    /**
     * True only when both halves of the id name the same device, as in PHONE_MAINLY_PHONE. It
     * ignores mockChannel, and any other id gives false.
     */
    public static boolean isMainly() {
        /**
         * 主端判断
         */
        return (DefaultChannel.getChannelId().toString().equals("PHONE_MAINLY_PHONE") ||
                DefaultChannel.getChannelId().toString().equals("GLASSES_MAINLY_GLASSES"));
    }

    public static boolean isGlasses() {
        // A non-DEFAULT mock decides alone, so with GLASSES set isGlasses is true and isPhone is
        // false whatever the channel id says.
        if (mockChannel != MockChannel.DEFAULT) {
            return mockChannel == MockChannel.GLASSES;
        }
        // Glasses when the part after MAINLY is GLASSES; for example PHONE_MAINLY_GLASSES gives
        // true here and false in isPhone.
        return (DefaultChannel.getChannelId().toString().equals("PHONE_MAINLY_GLASSES") ||
                DefaultChannel.getChannelId().toString().equals("GLASSES_MAINLY_GLASSES"));
    }

    public static boolean isPhone() {
        if (mockChannel != MockChannel.DEFAULT) {
            return mockChannel == MockChannel.MOBILE;
        }
        return (DefaultChannel.getChannelId().toString().equals("PHONE_MAINLY_PHONE") ||
                DefaultChannel.getChannelId().toString().equals("GLASSES_MAINLY_PHONE"));
    }
}
