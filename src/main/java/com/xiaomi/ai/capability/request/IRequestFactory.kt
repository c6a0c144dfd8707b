package com.xiaomi.ai.capability.request

/**
 * Combines the request, manager, ASR, transcription and polish contracts into one type, and adds
 * fds link refresh.
 */
public interface IRequestFactory :
    IRequest,
    IManager,
    IAsrRequest,
    ITranscribeRequest,
    IPolishRequest {
    /**
     * 获取 fds 文件链接
     * @param userId Long: 用户 id
     * @param filePath String: 文件路径
     * @param callback [kotlin.Function1]: 回调接口
     */
    public fun refreshFileUrl(
        userId: Long,
        filePath: String,
        callback: (String) -> Unit,
    ): String
}
