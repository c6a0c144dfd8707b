/*
 * Contract for starting remote work: a task for an audio item, and a summary of a task. Each
 * method follows the Kotlin coroutine convention of a trailing Continuation and an Object return,
 * and yields a Flow of DataResult values. DefaultImpls holds the helper that fills in omitted
 * arguments for createSummaryTask before it calls the real method on the given repository.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.repository;

import com.lannerex.supervision.feature.miwear.speechhub.data.model.ApiResponse;
import com.lannerex.supervision.feature.miwear.speechhub.data.model.SummeryResultData;
import com.lannerex.supervision.library.net.retrofit.DataResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskRepository {


    // --- 接口方法 ---
    @Nullable
    Object createTask(@NotNull String userId, @NotNull String audioId, @NotNull String type, @NotNull Continuation<? super Flow<DataResult<ApiResponse>>> continuation);

    @Nullable
    Object createSummaryTask(@NotNull String summaryId, @NotNull String userId, @NotNull String taskId, @NotNull String requirement, @Nullable String language, @Nullable String customPrompt, @NotNull Continuation<? super Flow<DataResult<SummeryResultData>>> continuation);

    public static final class DefaultImpls {

        // Bit 0x20 of mask means customPrompt falls back to null
        public static Object createSummaryTask$default(TaskRepository repository, String summaryId, String userId, String taskId, String requirement, String language, String customPrompt, Continuation continuation, int mask, Object handler) {
            // A non-null handler marks a super call, which this helper rejects outright instead of
            // forwarding.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createSummaryTask");
            }
            // Only bit 0x20 is checked, so every other argument passes through as given. Example:
            // with mask 0x30 and customPrompt "x", null is sent for customPrompt, while language
            // is still passed unchanged despite bit 0x10.
            return repository.createSummaryTask(summaryId, userId, taskId, requirement, language, (mask & 0x20) != 0 ? null : customPrompt, continuation);
        }
    }

}
