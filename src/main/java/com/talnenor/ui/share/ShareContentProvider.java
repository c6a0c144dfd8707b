/*
 * Supplies the content to share: an optional template source, plus non-null lists of media items
 * and text replacement items.
 */
package com.talnenor.ui.share;

import com.talnenor.solution.source.TalneNorSource;
import com.ss.android.ugc.cut_ui.MediaItem;
import com.ss.android.ugc.cut_ui.TextItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShareContentProvider {

    /**
     * @return 模板资源
     */
    @Nullable
    TalneNorSource getTalneNorSource();

    /**
     * @return 媒体资源信息
     */
    @NotNull
    List<MediaItem> getMediaItems();

    /**
     * 获取文字替换信息
     */
    @NotNull
    List<TextItem> getTextItems();
}
