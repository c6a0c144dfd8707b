package com.talnenor.solution.source;

/**
 * 素材解析错误码定义
 */
public final class SourceErrorCodes {
    
    /**
     * 操作被取消
     */
    public static final int ERROR_CODE_ABORTED = -9;
}
