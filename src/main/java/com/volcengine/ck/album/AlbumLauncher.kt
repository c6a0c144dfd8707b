/*
 * Opens the local album: it builds the launch Intent through a swappable Launcher, starts it for a
 * result, builds media items from raw file data and shows a permission alert. The launcher field
 * is state shared by createIntent and startAlbum, so a Launcher set with setLauncher applies to
 * every later launch until resetLauncher restores the default, which targets LocalAlbumActivity.
 * The alert's confirm button leads to the app's system settings.
 */
package com.volcengine.ck.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.internal.main.MediaItemInternal
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.album.view.PermissionDialog
import com.volcengine.effectone.utils.EOUtils
import launcher.Launcher

object AlbumLauncher {
    /**
     * Default strategy: it targets LocalAlbumActivity and attaches the config under
     * "album_config_key" only when one is given, so a null config leaves the Intent without that
     * extra.
     */
    private val DEFAULT_LAUNCHER = object : Launcher {
        override fun createIntent(context: Context, config: AlbumConfig?): Intent {
            return Intent(context, LocalAlbumActivity::class.java).apply {
                if(config!=null)
                    putExtra("album_config_key", config)
            }
        }
    }

    /**
     * Read on each createIntent call, so a change takes effect at the next launch and does not
     * touch Intents already built.
     */
    private var launcher: Launcher = DEFAULT_LAUNCHER

    fun createMediaItem(
        id: Long,
        path: String,
        type: MediaType,
        width: Int,
        height: Int,
        duration: Long,
        name: String? = null,
    ): IMediaItem {
        // The same path string fills both pathBeforeQ and prebuiltUri (through Uri.parse), and
        // sourceType is always ALL no matter what the caller passes.
        return MediaItemInternal(
            sourceType = BuiltInMaterialType.ALL,
            type = type,
            duration = duration,
            id = id,
            pathBeforeQ = path,
            width = width,
            height = height,
            name = name,
            prebuiltUri = Uri.parse(path)
        )
    }

    fun createIntent(context: Context, config: AlbumConfig?): Intent {
        return launcher.createIntent(context, config)
    }

    fun setLauncher(launcher: Launcher) {
        this.launcher = launcher
    }

    fun resetLauncher() {
        this.launcher = DEFAULT_LAUNCHER
    }

    fun showUnauthAlert(activity: Activity) {
        PermissionDialog.Builder(activity)
            .setTitle(activity.getString(R.string.eo_camera_album_unauth_alert_title))
            .setDescription(activity.getString(R.string.eo_camera_album_unauth_alert_message))
            .setSureText(activity.getString(R.string.eo_camera_unauth_alert_confirm))
            .setCancelText(activity.getString(R.string.eo_camera_unauth_alert_cancel))
            .setOperationListener(AlertActionListener(activity))
            .build()
            .show()
    }

    /**
     * Confirm sends the user to this app's system settings page so the denied permission can be
     * granted there; cancel does nothing and the dialog just closes.
     */
    private class AlertActionListener(private val activity: Activity) :
        PermissionDialog.DialogOperationListener {
        override fun onCancel() {
            //用户选择取消，无需处理
        }

        override fun onSure() {
            EOUtils.permission.openAppSettings(activity)
        }
    }

    /**
     * Goes through createIntent, so a custom Launcher also governs this path; the result comes
     * back to the activity's onActivityResult with this requestCode.
     */
    fun startAlbum(activity: Activity, requestCode: Int, config: AlbumConfig?) {
        activity.startActivityForResult(createIntent(activity, config), requestCode)
    }
}
