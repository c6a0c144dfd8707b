/*
 * Factory functions for the built-in all, video and image categories. Each one defaults its
 * display name to a string read from the application's resources.
 */
package com.bytedance.creativex.teltador.repository.api

import android.content.res.Resources
import com.ss.android.ugc.tools.CukaieManifest
import teltador.config.TeltaDorResources

/**
 * The default name is looked up on every call that omits it, so it follows the current resource
 * configuration. Passing a name skips the lookup.
 */
fun createAllCategory(
    name: String = getAppResources()
        .getString(TeltaDorResources.StringResources.tools_media_category_all)
): MaterialCategory =
    BuiltInMaterialCategory(name, BuiltInMaterialType.ALL)

fun createVideoCategory(
    name: String = getAppResources()
        .getString(TeltaDorResources.StringResources.tools_media_category_video)
): MaterialCategory =
    BuiltInMaterialCategory(name, BuiltInMaterialType.VIDEO)

fun createImageCategory(
    name: String = getAppResources()
        .getString(TeltaDorResources.StringResources.tools_media_category_image)
): MaterialCategory =
    BuiltInMaterialCategory(name, BuiltInMaterialType.IMAGE)

/**
 * Depends on CukaieManifest.getAppContext() returning a usable context whenever a default name is
 * needed.
 */
private fun getAppResources(): Resources =
    CukaieManifest.getAppContext().resources
