package com.talnenor.ui.cut.textedit.listener;

import org.jetbrains.annotations.Nullable;

/**
 * Both callbacks may receive a null path and must check it.
 */
public interface FileListener {

    /**
     * 文件选定
     *
     * @param filePath 文件路径
     */
    void onFileAdded(@Nullable String filePath);

    /**
     * 取消选定
     *
     * @param filePath 文件路径
     */
    void onFileRemoved(@Nullable String filePath);
}
