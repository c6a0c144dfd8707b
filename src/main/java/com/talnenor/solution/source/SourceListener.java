package com.talnenor.solution.source;

import com.ss.android.ugc.cut_ui.MediaItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 素材解析回调监听器。
 */
public interface SourceListener {
    
    /**
     * 解析成功回调
     *
     * @param mediaItem 解析后的素材对象列表
     */
    void onSuccess(@NotNull List<MediaItem> mediaItem);
    
    /**
     * 解析错误回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息，可能为 null
     */
    void onError(int errorCode, @Nullable String errorMessage);
    
    /**
     * 解析进度回调
     *
     * @param progress 进度值
     */
    void onProgress(float progress);
}
