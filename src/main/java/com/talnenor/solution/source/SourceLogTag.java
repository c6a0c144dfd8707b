/*
 * Holds the source-parsing log tag as a private constant within this class.
 */
package com.talnenor.solution.source;

import org.jetbrains.annotations.NotNull;

/**
 * 素材解析模块日志标签
 */
public final class SourceLogTag {
    
    @NotNull
    private static final String TAG = "TalneNorSource";
}
