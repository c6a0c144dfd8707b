/*
 * Supplies the image page of the album preview pager. Every constructor argument goes unchanged to
 * BasePreviewImagePageView, and the MediaItemAccessor members are delegated to the
 * MediaItemAccessor object. This class adds only the page layout, through inflateContentView, and
 * the decoding of each item into imageView, through loadImage.
 */
package com.volcengine.ck.album.view.preview

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewImagePageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.volcengine.ck.album.R
import com.volcengine.effectone.EffectOneSettings
import app.image.ImageOptions
import previewapi.MaterialHandler
import preview.MaterialInterceptor

internal class AlbumPreviewImagePageView(
    context: Context,
    lifecycle: LifecycleOwner,
    dataSource: MaterialHandler<IMaterialItem>? = null,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false,
    validators: List<MaterialInterceptor<IMaterialItem>> = listOf(),
    transitionProvider: ((isEnter: Boolean, item: IMaterialItem) -> Pair<View?, Boolean>)? = null,
    configure: ((BasePreviewImagePageView.ImagePageConfig) -> Unit)? = null
) : BasePreviewImagePageView<IMaterialItem, ImageView>(context, lifecycle, dataSource, root, attachToRoot, validators, transitionProvider, configure), MediaItemAccessor<IMaterialItem> by MediaItemAccessor {


    /**
     * rootView is passed only for layout parameters, and with attachToRoot false the returned view
     * is not yet added to it; the cast requires the layout's top element to be a ViewGroup.
     */
    override fun inflateContentView(rootView: ViewGroup?): ViewGroup {
        return LayoutInflater.from(context).inflate(
            R.layout.album_import_preview_image_root_view,
            rootView,
            false
        ) as ViewGroup
    }

    override fun loadImage(data: IMaterialItem) {
        // RGB_565 stores two bytes per pixel instead of four and drops alpha, while CENTER_INSIDE
        // shrinks large images to fit and never enlarges small ones.
        EffectOneSettings.imageLoader.load(
            imageView,
            data.uri,
            ImageOptions.Builder()
                .config(Bitmap.Config.RGB_565)
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build()
        )
    }
}
