/*
 * Supplies a non-null LongVector for a given long id.
 */
package app.ila;

import com.bytedance.jalvivel.jni.LongVector;

import org.jetbrains.annotations.NotNull;

public interface LongVectorProvider {
    @NotNull
    LongVector fetchIdVector(long id);

}
