/*
 * Shows one video material item as a preview page: the base page view drives the lifecycle and
 * calls back into this class to inflate the layout, load the cover image, size the video and react
 * to visibility. Tapping the texture view toggles playback and a play/pause icon, and both the
 * texture view and cover are sized to the same aspect-fitted box. Item metadata comes from
 * MediaItemAccessor. playPauseIcon is assigned in initialize, so onShowStatusChanged and the tap
 * handler rely on initialize having run first.
 */
package com.volcengine.ck.album.view.preview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import function.BinaryFunction
import function.ValueProvider
import app.image.ImageOptions
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewVideoPageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.volcengine.ck.album.R
import com.volcengine.ck.smart.glide.utils.FallBackFSDImageLoaderListener
import com.volcengine.effectone.EffectOneSettings
import java.lang.ref.WeakReference
import previewapi.MaterialHandler
import previewapi.VideoPlayer
import preview.MaterialInterceptor
import ui.viewutils.isVisible
import ui.viewutils.setVisibleOrGone

open class VideoPreviewPageView(
    context: Context,
    lifecycle: LifecycleOwner,
    materialHandler: MaterialHandler<IMaterialItem>? = null,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
    validators: List<MaterialInterceptor<IMaterialItem>> = emptyList(),
    stateHandler: BinaryFunction<Boolean, IMaterialItem, Pair<View?, Boolean>>? = null,
    viewBuilder: Function1<BasePreviewVideoPageView.VideoPageConfig, Unit>? = null,
    videoPlayerProvider: ValueProvider<VideoPlayer>,
) : BasePreviewVideoPageView<IMaterialItem, ImageView>(
    context, lifecycle, materialHandler, parent, attachToParent, validators,
    stateHandler, viewBuilder, videoPlayerProvider
),
    MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var playPauseIcon: View

    private fun buildImageOptions(): ImageOptions.Builder {
        // RGB_565 stores 2 bytes per pixel with no alpha. FIT_XY stretches without distortion here
        // because adjustVideoSize gives the cover the video's aspect ratio.
        return ImageOptions.Builder().setBitmapConfig(Bitmap.Config.RGB_565).setScaleType(ImageView.ScaleType.FIT_XY)
    }

    override fun onShowStatusChanged(show: Boolean) {
        super.onShowStatusChanged(show)

        // Without a player there is nothing to reflect, so the icon is left as it is.
        val player = this.player ?: return
        val playOrPrepared = player.isPlaying() || player.isPrepared()
        // The icon is hidden only when the page is shown and the player is playing or prepared; in
        // every other case its visibility is unchanged.
        if (playOrPrepared && show) {
            playPauseIcon.visibility = View.GONE
        }
    }

    override fun initialize() {
        super.initialize()

        // init play pause button
        playPauseIcon = contentView.requireViewById(R.id.video_play_pause_view)
        // The handler reads the playing state at tap time: a playing video is paused and the icon
        // shown, otherwise playback starts and the icon hides.
        textureView.setOnClickListener {
            val player = this.player ?: return@setOnClickListener
            val isPlaying = player.isPlaying()
            if (isPlaying) {
                playPauseIcon.visibility = View.VISIBLE
                pauseVideoActual()
            } else {
                playPauseIcon.visibility = View.GONE
                playVideoActual()
            }
        }
    }

    override fun loadMedia(coverUri: Uri) {
        val imageView = this.imageView ?: return
        // A cover that is already visible is not loaded again.
        if (imageView.isVisible) {
            return
        }

        imageView.setVisibleOrGone(true)
        val options = buildImageOptions()
        // The fallback listener gets its own freshly built options and only a weak reference to
        // the view, with its work bound to the owner's lifecycle scope.
        EffectOneSettings.imageLoader.loadImage(imageView, coverUri, options.setListener(
            FallBackFSDImageLoaderListener(coverUri, lifecycleOwner.lifecycleScope,
                WeakReference(imageView), buildImageOptions())).build())
    }

    override fun adjustVideoSize(width: Int, height: Int) {
        val videoWidth = width
        val videoHeight = height
        // Non-positive sizes are ignored, which also keeps the divisions below away from zero.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return
        }

        val lpWidth = textureView.width
        val lpHeight = textureView.height
        val lpRatio = lpHeight / lpWidth.toDouble()
        val videoRatio = videoHeight / videoWidth.toDouble()
        val finalWidth: Int
        val finalHeight: Int
        // Aspect-fit inside the view. View 1080x1920 (ratio 1.78), video 1920x1080 (0.5625): width
        // 1080, height 1080*1080/1920 = 607 after integer truncation. Video 720x1600 (2.22):
        // height 1920, width 720*1920/1600 = 864.
        if (lpRatio > videoRatio) {
            // layout view is more high than video data
            finalWidth = lpWidth
            // Multiplying before dividing keeps integer precision.
            finalHeight = videoHeight * lpWidth / videoWidth
        } else {
            // layout view is more fat than video data
            finalWidth = videoWidth * lpHeight / videoHeight
            finalHeight = lpHeight
        }

        // handle layout params
        var layoutParams = textureView.layoutParams
        // Only MarginLayoutParams are resized; any other params type leaves the size as it is.
        val marginLayoutParams = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            null
        }

        // Params are reassigned only on a real change, because assigning them requests a new
        // layout.
        if (marginLayoutParams != null &&
            (marginLayoutParams.width != finalWidth || marginLayoutParams.height != finalHeight)
        ) {
            marginLayoutParams.width = finalWidth
            marginLayoutParams.height = finalHeight
            textureView.layoutParams = marginLayoutParams
        }

        // handle image view layout params
        layoutParams = imageView?.layoutParams
        // The cover gets the same box so it lies exactly over the video; a null imageView yields
        // null params and is skipped.
        val imgLayoutParam = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            null
        }

        if (imgLayoutParam != null &&
            (imgLayoutParam.width != finalWidth || imgLayoutParam.height != finalHeight)
        ) {
            imgLayoutParam.width = finalWidth
            imgLayoutParam.height = finalHeight
            imageView?.layoutParams = imgLayoutParam
        }
    }

    override fun inflateContentView(parent: ViewGroup?): ViewGroup {
        // The parent supplies layout params only; the base class attaches the view.
        return LayoutInflater.from(context).inflate(
            R.layout.album_import_preview_video_root_view, parent, false
        ) as ViewGroup
    }

    /**
     * This and the four getters below each forward to MediaItemAccessor unchanged.
     */
    override fun getDescription(data: IMaterialItem): String {
        return MediaItemAccessor.getDescription(data)
    }

    override fun getDuration(data: IMaterialItem): Long {
        return MediaItemAccessor.getDuration(data)
    }

    override fun getSourceType(data: IMaterialItem): MediaQuery {
        return MediaItemAccessor.getSourceType(data)
    }

    override fun getUri(data: IMaterialItem): Uri {
        return MediaItemAccessor.getUri(data)
    }

    override fun isValidMaterial(data: IMaterialItem): Boolean {
        return MediaItemAccessor.isValidMaterial(data)
    }
}
