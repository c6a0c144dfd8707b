/*
 * Converts a numeric drawable id into an android.resource URI under the package from options, or
 * into null when the id resolves to no resource.
 */
package app.image.map

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.net.toUri
import coil.request.h_2

class ResourceIdMapper : Mapper<Any, Any> {
    private fun hasResource(
        @DrawableRes resId: Int,
        context: Context,
    ): Boolean {
        // getResourceEntryName throws NotFoundException for an unknown id, and that exception is
        // turned into false here.
        return try {
            context.resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    override fun map(data: Any, options: h_2): Any? {
        // data must be a Number, otherwise a ClassCastException is thrown. A Long or Double is
        // narrowed by toInt.
        return toUri((data as Number).toInt(), options)
    }

    fun toUri(
        @DrawableRes resId: Int,
        options: h_2,
    ): Uri? {
        if (!hasResource(resId, options.g())) return null
        return "android.resource://${options.g().packageName}/$resId".toUri()
    }
}
