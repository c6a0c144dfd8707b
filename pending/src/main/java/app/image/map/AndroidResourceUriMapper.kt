/*
 * Rewrites an android.resource URI that names a resource as package/type/name into one that names
 * it by numeric id, looked up in that package's resources. A URI of any other shape maps to null.
 */
package app.image.map

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.h_2

class AndroidResourceUriMapper : Mapper<Uri, Uri> {

    private fun isValidResourceUri(uri: Uri): Boolean {
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return false
        if (uri.authority.isNullOrBlank()) return false
        // Exactly two segments are needed, type then name. A URI that already ends in a numeric id
        // has one segment, so it is rejected here.
        if (uri.pathSegments.size != 2) return false
        return true
    }

    override fun map(data: Uri, options: h_2): Uri? {
        if (!isValidResourceUri(data)) return null
        val authority = data.authority.orEmpty()
        val resources = options.g().packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 when no such resource exists. So a well-formed URI that names a
        // missing resource throws IllegalStateException instead of returning null.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return "android.resource://$authority/$id".toUri()
    }
}
