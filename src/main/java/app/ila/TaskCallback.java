/*
 * Splits a task outcome into success, an error carrying a JALVIVELError, or cancellation.
 */
package app.ila;

import com.bytedance.jalvivel.jni.JALVIVELError;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    void onSuccess();

    void onError(@NotNull JALVIVELError error);

    void onCancel();
}
