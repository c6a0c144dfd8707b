/*
 * Holds MediaCacheType, a source-retained @IntDef of media category codes 0 to 5 that lint checks
 * and that leaves nothing at runtime.
 */
package com.ss.android.ugc.aweme.mediachoose.helper;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaChooser {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {MediaCacheType.ALL, MediaCacheType.IMAGE, MediaCacheType.GIF, MediaCacheType.IMAGE_WITHOUT_GIF, MediaCacheType.VIDEO, MediaCacheType.IMAGE_IN_ALBUM_FOLDER})
    public @interface MediaCacheType {
        int ALL = 0;
        int IMAGE = 1;
        int GIF = 2;
        int IMAGE_WITHOUT_GIF = 3;
        // MediaModel.isVideoType compares its type field against this value.
        int VIDEO = 4;
        int IMAGE_IN_ALBUM_FOLDER = 5;
    }
}
