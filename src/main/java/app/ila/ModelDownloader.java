/*
 * Declares model listing, diffing of two ModelVectors into a StringVector, and downloading named
 * models with two optional callbacks. ModelDownloaderDefaults fills in callbacks that a caller
 * omits.
 */
package app.ila;

import kotlin.jvm.functions.Function0;

import com.bytedance.jalvivel.jni.ModelNameInfoVector;
import com.bytedance.jalvivel.jni.ModelVector;
import com.bytedance.jalvivel.jni.StringVector;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ModelDownloader {
    int getModelCount();

    @NotNull
    ModelVector getModels();

    @NotNull
    StringVector diffModels(@NotNull ModelVector first, @NotNull ModelVector second);

    void downloadModels(@NotNull String key, @NotNull ModelNameInfoVector models, @Nullable Function0<Unit> firstCallback, @Nullable Function0<Unit> secondCallback);

    final class ModelDownloaderDefaults {
        public static void downloadModelsWithDefaults(ModelDownloader downloader, String key, ModelNameInfoVector models, Function0 firstCallback, Function0 secondCallback, int mask, Object defaultArgMarker) {
            if (defaultArgMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: downloadModels");
            }
            if ((mask & 4) != 0) {
                firstCallback = null;
            }

            if ((mask & 8) != 0) {
                secondCallback = null;
            }

            downloader.downloadModels(key, models, firstCallback, secondCallback);
        }
    }
}
