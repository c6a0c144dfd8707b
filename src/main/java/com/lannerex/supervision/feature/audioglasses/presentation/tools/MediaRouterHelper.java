/*
 * Watches media route volume changes and stops speech synthesis whenever the volume drops, except
 * on O97 model devices, where it returns early. The constructor seeds previousVolume from the
 * music volume and looks up the MediaRouter system service. registerCallback starts events and
 * unregisterCallback stops them. Every other route callback does nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools;

import android.media.MediaRouter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.lannerex.lib.channel.model.DeviceCodeChecker;
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;
import com.lannerex.supervision.library.base.basecommon.tools.AudioFocusHelper;
import com.lannerex.supervision.library.speech.sdk.SpeechSynthesisFacade;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

@StabilityInferred(parameters = 0)
public final class MediaRouterHelper extends MediaRouter.Callback {

    @Nullable
    private final MediaRouter mediaRouter;
    /**
     * Holds the last seen volume, which each new value is compared against to detect a decrease.
     * It starts from the music stream volume, not the route volume.
     */
    private int previousVolume;

    public MediaRouterHelper() {
        this.previousVolume = AudioFocusHelper.INSTANCE.getMusicVolume();
        this.mediaRouter = ContextCompat.getSystemService(LibBaseApplication.Companion.getInstance(), MediaRouter.class);
    }

    public final void registerCallback() {
        MediaRouter mediaRouter2 = this.mediaRouter;
        if (mediaRouter2 != null) {
            mediaRouter2.addCallback(8388608, this, 2);
        }
        Timber.Forest forest = Timber.Forest;
        // Logs even when mediaRouter is null, so the message then shows null.
        forest.d("MediaRouterHelper addCallback " + this.mediaRouter, new Object[0]);
    }

    public final void unregisterCallback() {
        MediaRouter mediaRouter2 = this.mediaRouter;
        if (mediaRouter2 != null) {
            mediaRouter2.removeCallback(this);
        }
        Timber.Forest.d("MediaRouterHelper removeCallback " + this.mediaRouter, new Object[0]);
    }

    @Override
    public void onRouteAdded(@Nullable MediaRouter router, @Nullable MediaRouter.RouteInfo route) {
    }

    @Override
    public void onRouteChanged(@Nullable MediaRouter router, @Nullable MediaRouter.RouteInfo route) {
    }

    @Override
    public void onRouteGrouped(@Nullable MediaRouter router, @Nullable MediaRouter.RouteInfo route, @Nullable MediaRouter.RouteGroup group, int index) {
    }

    @Override
    public void onRouteRemoved(@Nullable MediaRouter router, @Nullable MediaRouter.RouteInfo route) {
    }

    @Override
    public void onRouteSelected(@Nullable MediaRouter router, int type, @Nullable MediaRouter.RouteInfo route) {
    }

    @Override
    public void onRouteUngrouped(@Nullable MediaRouter router, @Nullable MediaRouter.RouteInfo route, @Nullable MediaRouter.RouteGroup group) {
    }

    @Override
    public void onRouteUnselected(@Nullable MediaRouter router, int type, @Nullable MediaRouter.RouteInfo route) {
    }

    @Override
    public void onRouteVolumeChanged(@Nullable MediaRouter router, @Nullable MediaRouter.RouteInfo route) {
        // The model check runs before the volume is read, so on O97 devices previousVolume is
        // never updated.
        String modelCode = NotifySpeechTools.INSTANCE.getModelCode();
        if (DeviceCodeChecker.INSTANCE.isO97Code(modelCode)) {
            Timber.Forest.w("SS2不支持音量-中断通知播报.", new Object[0]);
            return;
        }
        // A null route counts as volume 0, which reads as a decrease from any positive
        // previousVolume and stops speech.
        int volume = route != null ? route.getVolume() : 0;
        Timber.Forest.d("previousVolume:" + this.previousVolume + " currentVolume:" + volume, new Object[0]);
        // 音量调低时停止语音播报
        if (volume < this.previousVolume) {
            SpeechSynthesisFacade.INSTANCE.stop();
        }
        // Stored after the comparison. For example, a change from 8 to 6 stops speech, and the
        // next event compares against 6.
        this.previousVolume = volume;
    }

    public static final int stabilityParameters = 8;
}
