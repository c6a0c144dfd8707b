package launcher

import android.content.Context
import android.content.Intent
import com.volcengine.ck.album.base.AlbumConfig

/**
 * Builds the intent that opens the album; AlbumLauncher uses its own unless one is set.
 */
interface Launcher {
    fun createIntent(context: Context, config: AlbumConfig?): Intent
}
