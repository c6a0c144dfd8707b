/*
 * Resolves media item file paths and checks that files exist, using a URI-based check when
 * FileAdapterUtils reports that Android R adaptation is needed and a plain File check otherwise;
 * it also offers SDK level checks and seconds-based timestamp formatting.
 */
package media.util

import android.net.Uri
import android.os.Build
import android.os.Environment
import bytedance.io.UriFiles
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.utils.FileAdapterUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

object MediaFileUtils {
    @JvmStatic
    fun getFilePath(item: IMediaItem?): String {
        return if (item == null) {
            ""
        } else {
            if (FileAdapterUtils.isMediaUriPath(item.path)) {
                // Media URI paths are rebuilt from the external storage root, a separator,
                // relativePath and name, with nothing inserted between the last two.
                Environment.getExternalStorageDirectory().path + File.separator + item.relativePath + item.name
            } else {
                item.path
            }
        }
    }

    @JvmStatic
    fun isFileAvailable(materialItem: IMaterialItem): Boolean {
        // Items that are not IMediaItem count as unavailable.
        val mediaItem = (materialItem as? IMediaItem) ?: return false
        return existsAtPathOrUri(mediaItem.path, mediaItem.uri)
    }

    @JvmStatic
    fun existsAtPathOrUri(path: String?, uri: Uri?): Boolean {
        return if (isAndroidRAdapterNeeded()) {
            // runCatching turns any exception thrown during the URI check into false.
            uri.runCatching { UriFiles.exists(CukaieManifest.getAppContext(), this) }.getOrDefault(false)
        } else {
            // A null or empty path yields false without touching the file system.
            path.isNullOrEmpty().not() && File(path).exists()
        }
    }

    @JvmStatic
    fun isAndroidRAdapterNeeded(): Boolean {
        return FileAdapterUtils.needAdapterAndroidR()
    }

    @JvmStatic
    fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isAndroidROrLater(): Boolean {
        // API level 30 is Android R.
        return Build.VERSION.SDK_INT >= 30
    }

    @JvmStatic
    fun formatTimestamp(format: SimpleDateFormat, timestamp: Long): CharSequence {
        val calendar: Calendar = Calendar.getInstance()
        // The timestamp is in seconds; it is set as epoch milliseconds.
        calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(timestamp))
        return format.format(calendar.getTime())
    }
}
