/*
 * Binds the video editor's data layer: a clip repository and a single download API built from the
 * container's Retrofit.
 */
package com.lannerex.supervision.feature.videoeditor.data

import api.DownloadMediaApi
import com.lannerex.supervision.feature.videoeditor.data.repository.LocalVideoClipRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import repository.VideoClipRepository
import retrofit2.Retrofit

val dataModule = Kodein.Module(name = "VideoEditorDataModule") {

    // A provider binding builds a new LocalVideoClipRepository on every lookup, so callers share
    // no repository instance.
    bind<VideoClipRepository>() with provider {
        // Both arguments are resolved by type and must be bound elsewhere in the container.
        LocalVideoClipRepository(instance(), instance())
    }

    // Retrofit service, created once and shared
    bind() from singleton { instance<Retrofit>().create(DownloadMediaApi::class.java) }
}
