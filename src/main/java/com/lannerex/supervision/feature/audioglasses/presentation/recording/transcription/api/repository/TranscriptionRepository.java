package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.repository;

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.ApiResponse;
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.SummeryResultData;
import com.lannerex.supervision.library.net.retrofit.DataResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 转写功能Repository接口
 */
public interface TranscriptionRepository {

    /**
     * 发起转写请求
     *
     * @return Flow<DataResult<ApiResponse>> 请求结果
     */
    @Nullable
    Object createTranscription(@NotNull String filename, @NotNull String language, @NotNull String mode, @NotNull Continuation<? super Flow<DataResult<ApiResponse>>> continuation);

    /**
     * 请求总结
     *
     * @return Flow<DataResult<SummeryResultData>> 总结结果
     */
    @Nullable
    Object getSummary(@NotNull String filename, @NotNull String language, @NotNull String mode, @NotNull String prompt, @NotNull Continuation<? super Flow<DataResult<SummeryResultData>>> continuation);
}
