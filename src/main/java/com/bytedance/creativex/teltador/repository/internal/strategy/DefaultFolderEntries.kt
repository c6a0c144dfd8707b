/*
 * Builds the synthetic entire-folder keys, each pairing a localized display name read from the
 * Context's resources with a fixed identifier constant. The identifiers stay the same across
 * locales, while the names follow the current resources.
 */
package com.bytedance.creativex.teltador.repository.internal.strategy

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import teltador.config.TeltaDorResources

object DefaultFolderEntries {
    /**
     * Each variant has its own identifier, so the all, image and video entries produce different
     * keys.
     */
    const val ENTIRE_FOLDER_KEY = "creativex:DEFAULT_ENTIRE_FOLDER"
    const val ENTIRE_VIDEO_FOLDER_KEY = "creativex:DEFAULT_ENTIRE_VIDEO_FOLDER"
    const val ENTIRE_IMAGE_FOLDER_KEY = "creativex:DEFAULT_ENTIRE_IMAGE_FOLDER"

    @JvmStatic
    fun createEntireFolderEntry(context: Context, sourceTypesInFolder: List<MediaQuery>): FolderKey {
        val name = context.resources.getString(
            when {
                sourceTypesInFolder.contains(BuiltInMaterialType.ALL) -> TeltaDorResources.StringResources.tools_material_all_material
                sourceTypesInFolder.contains(BuiltInMaterialType.IMAGE) -> TeltaDorResources.StringResources.tools_media_all_images
                sourceTypesInFolder.contains(BuiltInMaterialType.VIDEO) -> TeltaDorResources.StringResources.tools_media_all_videos
                else -> TeltaDorResources.StringResources.tools_media_all_images
            }
        )
        // The identifier is ENTIRE_FOLDER_KEY whichever label was chosen.
        return FolderKey(name, ENTIRE_FOLDER_KEY)
    }

    @JvmStatic
    fun createEntireImageFolderEntry(context: Context): FolderKey {
        val name = context.resources.getString(
            TeltaDorResources.StringResources.tools_media_all_images
        )
        return FolderKey(name, ENTIRE_IMAGE_FOLDER_KEY)
    }

    @JvmStatic
    fun createEntireVideoFolderEntry(context: Context): FolderKey {
        val name = context.resources.getString(
            TeltaDorResources.StringResources.tools_media_all_videos
        )
        return FolderKey(name, ENTIRE_VIDEO_FOLDER_KEY)
    }
}
