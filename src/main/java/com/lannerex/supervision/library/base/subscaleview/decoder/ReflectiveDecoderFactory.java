/*
 * Builds decoder instances by reflection from a stored class, choosing the constructor by whether
 * a bitmap config was given. The one-argument constructor passes a null config, so make() then
 * calls the no-argument constructor; a non-null config instead selects a constructor taking a
 * single Bitmap.Config.
 */
package com.lannerex.supervision.library.base.subscaleview.decoder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * A {@link DecoderFactory} implementation that attempts to create decoders using reflection,
 * and optionally provide it {@link Bitmap.Config}s.
 */
public class ReflectiveDecoderFactory<T> implements DecoderFactory<T> {
    private final Class<? extends T> decoderClass;
    private final Bitmap.Config config;
    public ReflectiveDecoderFactory(@NonNull Class<? extends T> decoderClass) {
        this(decoderClass, null);
    }
    public ReflectiveDecoderFactory(@NonNull Class<? extends T> decoderClass, Bitmap.Config config) {
        this.decoderClass = decoderClass;
        this.config = config;
    }

    @NonNull
    @Override
    public T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // getConstructor finds only public constructors, so a config-taking constructor that is
        // not public makes this throw NoSuchMethodException.
        return config == null ? decoderClass.newInstance() : decoderClass.getConstructor(Bitmap.Config.class).newInstance(config);
    }
}
