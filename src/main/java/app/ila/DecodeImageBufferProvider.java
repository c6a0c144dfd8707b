/*
 * Declares one callback that returns a non-null DecodeImageBufferVector for an asset, given its
 * id, path, media type, a LongVector of ids, a width, a height and a flag.
 */
package app.ila;

import com.bytedance.jalvivel.jni.AssetMediaType;
import com.bytedance.jalvivel.jni.DecodeImageBufferVector;
import com.bytedance.jalvivel.jni.LongVector;

import org.jetbrains.annotations.NotNull;

public interface DecodeImageBufferProvider {
    @NotNull
    DecodeImageBufferVector decodeImageBuffers(@NotNull String assetId, @NotNull String path, @NotNull AssetMediaType mediaType, @NotNull LongVector ids, int width, int height, boolean flag);
}
