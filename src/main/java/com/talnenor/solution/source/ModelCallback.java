package com.talnenor.solution.source;

import com.bytedance.ies.nle.editor_jni.NLEModel;
import com.ss.android.ugc.cut_ui.MediaItem;
import com.ss.android.ugc.cut_ui.TextItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 素材解析回调接口
 */
public interface ModelCallback {
    
    /**
     * 解析成功回调
     */
    void onSuccess(@Nullable ArrayList<MediaItem> mediaItems, @Nullable ArrayList<TextItem> textItems, @NotNull NLEModel model);
    
    /**
     * 解析错误回调
     */
    void onError(int errorCode, @Nullable String errorMessage);
    
    /**
     * 解析进度回调
     */
    void onProgress(float progress);
}
