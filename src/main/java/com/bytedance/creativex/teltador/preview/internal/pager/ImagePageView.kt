/*
 * Shows one image material as a preview page, with paging, validation and layout left to the base
 * image page view. loadImage takes the item and passes its uri to the shared image loader, which
 * draws into the page's imageView.
 */
package com.bytedance.creativex.teltador.preview.internal.pager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewImagePageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import app.imageloader.ImageLoadOptions
import app.imageloader.ImageLoaderHolder
import preview.MaterialInterceptor
import previewapi.MaterialHandler

/**
 * Item fields are read through MediaItemAccessor by delegation, so this class adds
 * only the image loading.
 */
internal open class ImagePageView(
  context: Context,
  lifecycle: LifecycleOwner,
  handler: MaterialHandler<IMaterialItem>? = null,
  rootView: ViewGroup? = null,
  isInflate: Boolean = false,
  validators: List<MaterialInterceptor<IMaterialItem>> = emptyList(),
  overrideHelper: ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)? = null,
  configure: (BasePreviewImagePageView.ImagePageConfig.() -> Unit)? = null
) : BasePreviewImagePageView<IMaterialItem, ImageView>(
  context,
  lifecycle,
  handler,
  rootView,
  isInflate,
  validators,
  overrideHelper,
  configure
), MediaItemAccessor<IMaterialItem> by MediaItemAccessor {
  /**
   * Builds a new options builder on each call, so settings from one load never carry over to the
   * next page.
   */
  override fun loadImage(data: IMaterialItem) {
    val loader = ImageLoaderHolder.getImageLoader()
    val builder = ImageLoadOptions.ImageLoadOptionsBuilder()
    // RGB_565 keeps two bytes per pixel and drops alpha, which halves memory against ARGB_8888.
    // CENTER_CROP scales the image to fill the view and trims whatever overflows, so the page has
    // no letterbox bars.
    loader.load(
      imageView,
      data.uri,
      builder
        .format(Bitmap.Config.RGB_565)
        .scaleType(ImageView.ScaleType.CENTER_CROP)
        .build()
    )
  }
}
