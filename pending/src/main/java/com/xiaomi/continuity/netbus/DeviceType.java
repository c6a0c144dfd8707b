package com.xiaomi.continuity.netbus;

public enum DeviceType implements Type {
    /** No, unknown, or invalid device type */
    NONE,
    /** Mobile phone device */
    PHONE,
    /** Pad device */
    PAD,
    /** TV device */
    TV,
    /** PC device */
    PC,
    /** sound box audio device */
    SOUND,
    /** vela wearable device */
    VELA_WEAR,
    /** vela sound device */
    VELA_SOUND,
    /** car device */
    MI_AUTOMOTIVE;

    public static DeviceType valueOf(int value) {
        return Type.getType(values(), value);
    }

    /**
     * Unknown names map to NONE. A null name is not caught here and throws NullPointerException.
     */
    public static DeviceType parse(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return DeviceType.NONE;
        }
    }

    /**
     * The ordinal is the numeric type, so new constants go at the end and existing ones must not
     * move.
     */
    @Override
    public int getType() {
        return ordinal();
    }
}
