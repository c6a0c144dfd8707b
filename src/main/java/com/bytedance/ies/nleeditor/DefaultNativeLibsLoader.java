/*
 * Loads native libraries by name through System.loadLibrary, logging each name under the tag NLE,
 * as one shared NativeLibsLoader implementation.
 */
package com.bytedance.ies.nleeditor;

import android.util.Log;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultNativeLibsLoader implements NativeLibsLoader {
    @NotNull
    public static final DefaultNativeLibsLoader INSTANCE = new DefaultNativeLibsLoader();

    private DefaultNativeLibsLoader() {
    }

    @Override // com.bytedance.ies.nleeditor.NativeLibsLoader
    public boolean onLoadNativeLibs(@Nullable List<String> libs) {
        if (libs != null) {
            for (String str : libs) {
                Log.d("NLE", "load library : " + str);
                System.loadLibrary(str);
            }
        }
        // Returns true even for a null list; a library that fails to load throws
        // UnsatisfiedLinkError instead of returning false.
        return true;
    }
}
