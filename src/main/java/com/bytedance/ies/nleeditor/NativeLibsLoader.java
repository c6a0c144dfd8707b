/*
 * Callback contract for loading a list of native libraries, reporting success.
 */
package com.bytedance.ies.nleeditor;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface NativeLibsLoader {
    boolean onLoadNativeLibs(@Nullable List<String> list);
}
