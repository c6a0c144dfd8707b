/*
 * Keeps one lazily created RecordPageViewModel that is shared process-wide until clearViewModel
 * drops it. After that, the next getViewModel call builds a fresh one.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

@StabilityInferred(parameters = 0)
public final class RecordViewModelHolder {

    @Nullable
    private static volatile RecordPageViewModel cachedViewModel;
    @NotNull
    public static final RecordViewModelHolder instance = new RecordViewModelHolder();

    private RecordViewModelHolder() {
    }

    @NotNull
    public final RecordPageViewModel getViewModel() {
        // Logs at error level on every call, even when the cached instance is returned.
        Timber.Forest.e("createViewModel RecordPageViewModel");
        RecordPageViewModel recordPageViewModel = cachedViewModel;
        if (recordPageViewModel == null) {
            // Double-checked locking. The volatile field lets the fast path skip the lock, and the
            // second read under the lock stops two threads from each creating an instance.
            synchronized (this) {
                recordPageViewModel = cachedViewModel;
                if (recordPageViewModel == null) {
                    RecordPageViewModel recordPageViewModel2 = new RecordPageViewModel();
                    cachedViewModel = recordPageViewModel2;
                    recordPageViewModel = recordPageViewModel2;
                }
            }
        }
        return recordPageViewModel;
    }

    /**
     * Only nulls the reference without locking, so a concurrent getViewModel may still return the
     * old instance.
     */
    public final void clearViewModel() {
        cachedViewModel = null;
    }

    public static final int stabilityParameters = 8;
}
