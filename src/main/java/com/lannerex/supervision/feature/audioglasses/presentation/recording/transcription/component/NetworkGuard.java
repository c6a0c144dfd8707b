/*
 * Provides one check that reports whether the network is connected and tells the user with a toast
 * when it is not.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component;

import androidx.compose.runtime.internal.StabilityInferred;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;
import com.lannerex.supervision.library.base.basecommon.extension.ContextExtensionsKt;
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NetworkGuard {

    @NotNull
    public static final NetworkGuard instance = new NetworkGuard();

    private NetworkGuard() {
    }

    /**
     * Returns false after showing the record_error_network string as a toast through the
     * application instance. Callers can simply abort on false without adding their own message.
     */
    public final boolean checkNetworkAvailable() {
        if (!NetworkMonitor.INSTANCE.isNetworkConnected()) {
            ContextExtensionsKt.showToast(LibBaseApplication.Companion.getInstance(), LibBaseApplication.Companion.getInstance().getString(AudioGlassesResources.StringIds.record_error_network), 0);
            return false;
        }
        return true;
    }

    public static final int stabilityParameters = 0;
}
