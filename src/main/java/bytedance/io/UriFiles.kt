package bytedance.io

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

object UriFiles {

    /**
     * A file URI exists when its file does; a content URI when the provider opens it.
     */
    @JvmStatic
    fun exists(context: Context, uri: Uri?): Boolean {
        if (uri == null) return false
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it).exists() } == true
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
        } catch (e: FileNotFoundException) {
            false
        } catch (e: SecurityException) {
            false
        }
    }
}
