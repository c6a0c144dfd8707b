/*
 * Declares asset operations: error and status queries, tag and asset-id lookups, face detection,
 * and scans that report each step to a ScanProgressHandler. scanAssets ends by invoking onFinish
 * with an Integer, a String and a StringIntMap, while scanAssetsToJson hands completion to a
 * ScanFinishCallback. AssetServiceDefaults lets a caller omit tagType when querying by tag.
 */
package app.ila;

import com.bytedance.jalvivel.jni.AssetVector;
import com.bytedance.jalvivel.jni.DeviceInfo;
import com.bytedance.jalvivel.jni.FaceVector;
import com.bytedance.jalvivel.jni.JALVIVELError;
import com.bytedance.jalvivel.jni.PermissionState;
import com.bytedance.jalvivel.jni.Scan;
import com.bytedance.jalvivel.jni.StringAssetMap;
import com.bytedance.jalvivel.jni.StringIntMap;
import com.bytedance.jalvivel.jni.StringScanResultVectorMap;
import com.bytedance.jalvivel.jni.StringStringMap;
import com.bytedance.jalvivel.jni.StringVector;
import com.bytedance.jalvivel.jni.TagType;
import com.bytedance.jalvivel.jni.TagVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public interface AssetService {
    @NotNull
    JALVIVELError getLastError();

    void reset();

    @NotNull
    TagVector getTagsByType(@NotNull TagType tagType);

    int getAssetCount();

    @NotNull
    StringVector queryAssetIdsByTagId(@NotNull String tagId, @NotNull TagType tagType);

    int checkPermission(@NotNull PermissionState state);

    void setDeviceInfo(@NotNull DeviceInfo deviceInfo);

    int getStatus();

    void stop();

    /**
     * The wildcard bounds let onFinish be a function written for supertypes of Integer, String and
     * StringIntMap.
     */
    @NotNull
    String scanAssets(@NotNull AssetVector assets, @NotNull ScanTaskBuilder builder, @NotNull StringStringMap options, @NotNull ScanProgressHandler progressHandler, @NotNull Function3<? super Integer, ? super String, ? super StringIntMap, Unit> onFinish);

    int getProgress();

    @NotNull
    FaceVector detectFaces(@NotNull StringVector assetIds);

    int countAssets(@NotNull List<String> assetIds);

    @NotNull
    Scan getScan();

    int getTagId(@NotNull String name);

    int getTagIdByName(@NotNull String name);

    @NotNull
    String scanAssetsToJson(@NotNull AssetVector assets, @NotNull ScanTaskBuilder builder, @NotNull ScanProgressHandler progressHandler, @NotNull ScanFinishCallback finishCallback);

    int getAssetIdByName(@NotNull String name);

    @NotNull
    StringScanResultVectorMap getScanResultsByIds(@NotNull List<String> assetIds);

    @NotNull
    StringAssetMap getAssetsByIds(@NotNull List<String> assetIds);

    final class AssetServiceDefaults {
        /**
         * Only bit 2 of mask matters here: it replaces tagType with kTagTypeAll, and tagId always
         * passes through. With mask 2 the query uses kTagTypeAll whatever tagType was given, while
         * mask 0 keeps the caller's tagType.
         */
        public static StringVector queryAssetIdsByTagIdWithDefaults(AssetService service, String tagId, TagType tagType, int mask, Object defaultArgMarker) {
            // A non-null marker throws UnsupportedOperationException before the service is called.
            if (defaultArgMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryAssetIdsByTagId");
            } else {
                if ((mask & 2) != 0) {
                    tagType = TagType.kTagTypeAll;
                }

                return service.queryAssetIdsByTagId(tagId, tagType);
            }
        }
    }
}
