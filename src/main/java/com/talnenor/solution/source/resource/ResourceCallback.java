package com.talnenor.solution.source.resource;

import com.bytedance.ies.nle.editor_jni.NLEModel;
import com.ss.android.ugc.cut_ui.MediaItem;
import com.ss.android.ugc.cut_ui.TextItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 资源加载回调接口
 * 
 * 用于接收模板资源加载结果的回调接口
 */
public interface ResourceCallback {
    
    /**
     * 资源加载成功回调
     * 
     * @param mediaItems 解析得到的媒体片段列表
     * @param textItems 解析得到的文本片段列表
     * @param model NLE 模型数据
     */
    void onSuccess(@NotNull ArrayList<MediaItem> mediaItems, @NotNull ArrayList<TextItem> textItems, @NotNull NLEModel model);
    
    /**
     * 资源加载失败回调
     * 
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onError(int errorCode, @Nullable String errorMessage);
    
    /**
     * 资源加载进度回调
     * 
     * @param progress 加载进度
     */
    void onProgress(float progress);
}
