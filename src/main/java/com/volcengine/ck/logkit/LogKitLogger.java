/*
 * Defines a logging contract: tag-and-message methods, JSON logging at a given priority, a call
 * that changes the log priority, and a query for log files between a start and an end time.
 */
package com.volcengine.ck.logkit;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogKitLogger {
    void changeLogPriority(@NotNull LogPriority priority);

    void d(@Nullable String tag, @NotNull String message);

    void e(@Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    @NotNull
    List<String> getLogFiles(long startTime, long endTime);

    void i(@Nullable String tag, @NotNull String message);

    void json(@NotNull LogPriority priority, @Nullable String tag, @NotNull String message);

    void v(@Nullable String tag, @NotNull String message);

    void w(@Nullable String tag, @NotNull String message);
}
