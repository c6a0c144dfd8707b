/*
 * Preview page for a video material, with player handling left to the base video page view and its
 * videoPlayerProvider. loadMedia shows a still image for the given uri in the page's image view.
 * It loads that image only while the view is hidden, so repeated calls do not reload it.
 */
package com.bytedance.creativex.teltador.preview.internal.pager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewVideoPageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import app.imageloader.ImageLoadOptions
import app.imageloader.ImageLoaderHolder
import preview.MaterialInterceptor
import previewapi.MaterialHandler
import previewapi.VideoPlayer
import ui.viewutils.isVisible
import ui.viewutils.setVisibleOrGone

internal open class VideoPageView(
  context: Context,
  lifecycle: LifecycleOwner,
  handler: MaterialHandler<IMaterialItem>? = null,
  rootView: ViewGroup? = null,
  isInflate: Boolean = false,
  validators: List<MaterialInterceptor<IMaterialItem>> = emptyList(),
  overrideHelper: ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)? = null,
  configure: (BasePreviewVideoPageView.VideoPageConfig.() -> Unit)? = null,
  videoPlayerProvider: () -> VideoPlayer
) : BasePreviewVideoPageView<IMaterialItem, ImageView>(
  context,
  lifecycle,
  handler,
  rootView,
  isInflate,
  validators,
  overrideHelper,
  configure,
  videoPlayerProvider
), MediaItemAccessor<IMaterialItem> by MediaItemAccessor {
  /**
   * The image options match ImagePageView: RGB_565 for half the bitmap memory and CENTER_CROP to
   * fill the view.
   */
  override fun loadMedia(uri: Uri) {
    // Without an image view there is nothing to draw into, so the load is skipped.
    val imageView = imageView ?: return
    // A visible image view means the image is already shown. For example, a second call with the
    // same uri returns here, and only hiding the view lets a later call load again.
    if (imageView.isVisible) return
    // The view is shown before the load starts, so a call that arrives mid-load hits the
    // visibility check above and does not start a second load.
    imageView.setVisibleOrGone(true)
    val loader = ImageLoaderHolder.getImageLoader()
    val builder = ImageLoadOptions.ImageLoadOptionsBuilder()
    loader.load(
      imageView,
      uri,
      builder
        .format(Bitmap.Config.RGB_565)
        .scaleType(ImageView.ScaleType.CENTER_CROP)
        .build()
    )
  }
}
