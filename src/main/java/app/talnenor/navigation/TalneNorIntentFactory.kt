/*
 * Builds explicit Intents for the clip, preview, export and album screens of the video cutting
 * flow, and reads the album pick result back out of an Intent. Each builder names a concrete
 * Activity, pins the app's own package, and attaches its arguments under the ARG_ keys declared
 * here. The album Intent also carries an AlbumConfig whose soft-decode flag depends on the device
 * model. getEffectResource exposes the shared ResourceRepository instance as an ItemConverter.
 */
package app.talnenor.navigation

import android.content.Context
import android.content.Intent
import com.bytedance.ies.talnenor.util.Size
import com.talnenor.ui.cut.export.TalneNorExportActivity
import com.talnenor.ui.cut.preview.CutPreviewPlayerActivity
import com.talnenor.ui.cut.videoedit.CutClipActivity
import com.ss.android.ugc.cut_ui.MediaItem
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.smart.AlbumExtraConfig
import com.volcengine.talnenor.album.TalneNorAlbumActivity
import com.volcengine.talnenor.album.data.TalneNorAlbumConfig
import com.volcengine.effectone.resource.impl.ResourceRepository
import app.effect.ItemConverter
import java.util.ArrayList

object TalneNorIntentFactory {

    const val ARG_CLIP_MEDIA_ITEM = "arg_data_clip_media_item"
    const val ARG_PICK_RESULT_MEDIA_ITEMS = "arg_data_pick_result_media_items"
    const val ARG_TALNENOR_ALBUM_CONFIG = "arg_talnenor_album_config"
    const val ARG_TALNENOR_ALBUM_REPLACE = "arg_talnenor_album_replace"
    /**
     * Private unlike the other keys, so only this object can refer to the canvas size key by name.
     */
    private const val ARG_EXPORT_CANVAS_SIZE = "arg_data_export_canvas_size"
    const val ARG_TALNENOR_ENABLE_SWITCH_TEMPLATE = "arg_talnenor_enable_switch_template"

    fun createClipIntent(context: Context, mediaItem: MediaItem): Intent {
        return Intent(context, CutClipActivity::class.java).apply {
            // Restricts resolution to this app's package in addition to the explicit component.
            setPackage(context.packageName)
            putExtra(ARG_CLIP_MEDIA_ITEM, mediaItem)
        }
    }

    /**
     * Defaults to false, so callers that omit the flag get a preview without template switching.
     */
    fun createPreviewIntent(context: Context, enableSwitchTemplate: Boolean = false): Intent {
        return Intent(context, CutPreviewPlayerActivity::class.java).apply {
            setPackage(context.packageName)
            putExtra(ARG_TALNENOR_ENABLE_SWITCH_TEMPLATE, enableSwitchTemplate)
        }
    }

    fun createExportIntent(context: Context, canvasSize: Size): Intent {
        return Intent(context, TalneNorExportActivity::class.java).apply {
            setPackage(context.packageName)
            putExtra(ARG_EXPORT_CANVAS_SIZE, canvasSize)
        }
    }

    fun createAlbumIntent(
        context: Context,
        talneNorAlbumConfig: TalneNorAlbumConfig,
        replace: Boolean = false
    ): Intent {
        // resources may be null; the array is then null and soft decoding stays off because of the
        // == true check below.
        val softHwDecodeDevice = context.resources?.getStringArray(R.array.soft_decode_video_device_list)
        val otherDeviceInfo = FileAndDirUtils.getDeviceModel()
        return Intent(context, TalneNorAlbumActivity::class.java).apply {
            setPackage(context.packageName)
            putExtra(ARG_TALNENOR_ALBUM_CONFIG, talneNorAlbumConfig)
            // softDecodeVideoPlay is true only when the device model string exactly equals an
            // entry of soft_decode_video_device_list; a model missing from the list gives false.
            val albumConfig = AlbumConfig(
                albumExtraConfig = AlbumExtraConfig(supportRightHeader = true, rightHeaderTitle = context.getString(R.string.filespace)),
                softDecodeVideoPlay = softHwDecodeDevice?.contains(otherDeviceInfo) == true
            )
            // Stored under a literal key rather than one of the constants above.
            putExtra("album_config_key", albumConfig)
            putExtra(ARG_TALNENOR_ALBUM_REPLACE, replace)
        }
    }

    /**
     * Returns null when the Intent holds no list under ARG_PICK_RESULT_MEDIA_ITEMS.
     */
    fun getPickResultMediaItems(intent: Intent): ArrayList<MediaItem>? {
        return intent.getParcelableArrayListExtra(ARG_PICK_RESULT_MEDIA_ITEMS)
    }

    /**
     * Returns the singleton typed as ItemConverter, so ResourceRepository must implement that
     * type.
     */
    fun getEffectResource(): ItemConverter {
        return ResourceRepository.instance
    }
}
