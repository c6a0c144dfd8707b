/*
 * Builds the album's folder selection strategy. When the extra config asks to read from a target
 * path, it uses SmartMediaSource with that config; otherwise it uses MediaItemSource over the
 * given media queries.
 */
package com.volcengine.ck.album.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryFactory
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.smart.SmartMediaSource
import media.album.MediaItemSource

internal class AlbumMaterialRepositoryFactory(
    lifecycleOwner: LifecycleOwner,
    private val albumConfig: AlbumConfig,
) : DefaultMaterialRepositoryFactory(lifecycleOwner) {

    override fun createFolderStrategy(
        context: Context,
        sourceTypesInFolder: List<MediaQuery>
    ): SelectionStrategy {
        // A null albumExtraConfig and a false readFromTargetPath both take the MediaItemSource
        // branch.
        return if (albumConfig.albumExtraConfig?.readFromTargetPath == true) SmartMediaSource(
            context,
            albumConfig.albumExtraConfig
        ) else MediaItemSource(context, sourceTypesInFolder)
    }
}
