/*
 * Registers a Kodein module that builds video clip loaders from a VideoClipRepository resolved
 * elsewhere in the container.
 */
package com.lannerex.supervision.feature.videoeditor.domain

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import videoclip.VideoClipLoader
import repository.VideoClipRepository

val domainModule = Kodein.Module(name = "VideoEditorDomainModule") {

    // A provider binding runs this block on every lookup, so each caller gets a new loader.
    bind<VideoClipLoader>() with provider {
        VideoClipLoader(videoClipRepository = instance<VideoClipRepository>())
    }

}
