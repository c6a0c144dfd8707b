package com.lannerex.supervision.library.base.subscaleview.decoder;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * A factory for a given image decoder type.
 */
public interface DecoderFactory<T> {
    /**
     * Produces a new instance of a class that implements the given image decoder interface
     * (for example, a new instance of {@link BitmapDecoder})
     * @return The new instance of whichever class that implements the relevant interface.
     * @throws IllegalAccessException Thrown if the class or its nullary constructor is not accessible.
     * @throws InstantiationException Thrown if the class is abstract.
     * @throws NoSuchMethodException Thrown if there is no nullary constructor or constructor that
     *                                accepts a single {@link Bitmap.Config}.
     * @throws InvocationTargetException Thrown if the class' constructor throws an exception.
     */
    @NonNull T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
