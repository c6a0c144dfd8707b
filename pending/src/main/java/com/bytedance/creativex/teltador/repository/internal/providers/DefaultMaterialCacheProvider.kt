/*
 * Hands out one shared key-value cache per media type, with pairs of ints as keys and lists of
 * media items as values. Each cache is built lazily on first use through an overridable factory
 * method, so every later query of that type reuses the same instance and its contents.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import app.teltador.TeltaDorCache
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.KeyValueSource
import com.bytedance.creativex.teltador.repository.api.KeyValueSourceFactory
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.api.QueryParam

open class DefaultMaterialCacheProvider : KeyValueSourceFactory<Pair<Int, Int>, List<IMediaItem>> {

    private val imageCache = lazy {
        createImageCache()
    }

    private val videoCache = lazy {
        createVideoCache()
    }

    private fun getImageCache() = imageCache.value

    private fun getVideoCache() = videoCache.value

    /**
     * Image queries always get the image cache and video queries the video cache. A subclass can
     * change the cache type by overriding the matching create method.
     */
    override fun createKeyValueSource(queryParam: QueryParam) = when (queryParam.mediaTypeValue) {
        MediaType.IMAGE -> getImageCache()
        MediaType.VIDEO -> getVideoCache()
    }

    protected open fun createImageCache(): KeyValueSource<Pair<Int, Int>, List<IMediaItem>> =
        TeltaDorCache()


    protected open fun createVideoCache(): KeyValueSource<Pair<Int, Int>, List<IMediaItem>> =
        TeltaDorCache()
}
