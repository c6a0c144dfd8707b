/*
 * Maps interface classes to the handler instances registered once in the static block, and looks
 * them up by class.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.util.HashMap;

public class HandlerRegistry2 {
    public static final HandlerRegistry2 INSTANCE = new HandlerRegistry2();
    public static HashMap<Class, BaseMarker> handlers;

    static {
        (handlers = new HashMap<>()).put(ConfigProvider.class, new NullConfigProvider());
        handlers.put(DynamicDispatcher.class, new UnsupportedStxInvoker());
        handlers.put(ByteCodec.class, new ByteCodecImpl());
        handlers.put(ArrayCodec.class, new NoOpLogger());
        handlers.put(SettingStore.class, new TextCodecImpl());
        handlers.put(TimeSource.class, new StreamCodecImpl());
        handlers.put(Executor2.class, new ExecutorImpl());
    }

    /**
     * Lookup uses exact class keys, so a subclass or an unregistered class returns null.
     */
    public BaseMarker getHandler(Class<?> cls) {
        return handlers.get(cls);
    }
}
