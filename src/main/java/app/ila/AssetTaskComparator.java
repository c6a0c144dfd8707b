/*
 * Declares a boolean test over two AssetTask values rather than an int ordering.
 */
package app.ila;

import com.bytedance.jalvivel.jni.AssetTask;

import org.jetbrains.annotations.NotNull;

public interface AssetTaskComparator {
    boolean compare(@NotNull AssetTask left, @NotNull AssetTask right);
}
