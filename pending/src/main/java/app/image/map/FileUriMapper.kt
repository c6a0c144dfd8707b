/*
 * Turns a URI that holds an absolute file path into a File, and yields null for anything else.
 */
package app.image.map

import android.content.ContentResolver
import android.net.Uri
import coil.request.h_2
import coil.util.i_2
import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    private fun isFileUri(uri: Uri): Boolean = !i_2.z(uri) &&
        (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
        uri.path.orEmpty().startsWith('/') &&
        i_2.n(uri) != null

    override fun map(data: Uri, options: h_2) = data.takeIf(::isFileUri)?.let {
        when (it.scheme) {
            // A file: URI gives only its path. A URI with no scheme is already a bare path such as
            // /a/b.jpg, so its whole string becomes the path.
            ContentResolver.SCHEME_FILE -> it.path?.let(::File)
            else -> File(it.toString())
        }
    }
}
