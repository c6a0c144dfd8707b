/*
 * Fills in an item's width and height: video sizes come from file metadata via the item's URI, and
 * image sizes from decoding bounds by URI or by file path, depending on the platform adapter
 * check.
 */
package com.bytedance.creativex.teltador.view.internal.validator;

import com.bytedance.creativex.teltador.repository.api.IMaterialItem;
import com.bytedance.creativex.teltador.repository.api.MediaExtensionsKtKt;
import com.ss.android.ugc.aweme.tools.BitmapExtKt;
import com.ss.android.ugc.aweme.utils.FileMetaInfoQueryManager;
import com.ss.android.ugc.tools.CukaieManifest;

import kotlin.Pair;

import media.util.MediaFileUtils;

public final class MediaSizeResolver {
    public static final void updateSize(IMaterialItem item) {
        applySize(item);
    }

    private static final void applySize(final IMaterialItem item) {
        if (MediaExtensionsKtKt.isVideo(item)) {
            // 获取视频宽高
            int type = 3;
            int[] size = FileMetaInfoQueryManager.getVideoViewSize(item.getUri().toString(), type);
            // Index 0 of the returned array is used as width and index 1 as height.
            item.setWidth(size[0]);
            item.setHeight(size[1]);
        } else {
            // 图片尺寸按需通过 Uri 或文件路径读取
            Pair<Integer, Integer> size;
            // When the adapter check passes, the image is read through the app context and content
            // URI instead of a raw file path.
            if (MediaFileUtils.isAndroidRAdapterNeeded()) {
                size = BitmapExtKt.getBitmapSize(CukaieManifest.getAppContext(), item.getUri());
            } else {
                size = BitmapExtKt.getBitmapSize(item.getPath());
            }
            // The pair holds width first, then height; both are unboxed before being stored.
            int first = ((Number) size.component1()).intValue();
            int second = ((Number) size.component2()).intValue();
            item.setWidth(first);
            item.setHeight(second);
        }
    }
}
