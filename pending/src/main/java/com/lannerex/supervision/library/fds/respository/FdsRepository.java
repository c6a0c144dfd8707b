package com.lannerex.supervision.library.fds.respository;

import com.lannerex.supervision.library.fds.bean.MiTokenResponse;
import com.lannerex.supervision.library.net.retrofit.DataResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.e_2;

import okhttp3.b0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FdsRepository {
    /**
     * Kotlin suspend functions seen from Java: each takes a Continuation and returns the result or
     * a suspension marker.
     */
    @Nullable
    Object fetchMiToken(@NotNull Continuation<? super e_2<DataResult<MiTokenResponse>>> continuation);

    /**
     * Result arrives as a flow of DataResult carrying a String.
     */
    @Nullable
    Object uploadLog(@NotNull String logName, @NotNull b0 logFile, @NotNull Continuation<? super e_2<DataResult<String>>> continuation);
}
