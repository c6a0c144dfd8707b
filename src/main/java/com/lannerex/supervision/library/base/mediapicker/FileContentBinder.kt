/*
 * Binds one cell of the media picker grid: a check mark when selected, dimming while choosing is
 * blocked, a duration label for videos, and a thumbnail. The camera entry shows a fixed camera
 * icon instead. Images load straight through Glide. A video that Glide fails to load falls back to
 * the shared ImageCache, then to a frame that VideoThumbnails extracts on an IO coroutine and that
 * is set back on the main thread.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class FileContentBinder constructor(private val viewModel: SelectMediaDialogViewModel) :
    QuickItemBinder<FileBean>() {
    override fun convert(holder: BaseViewHolder, data: FileBean) {
        val checkPhoto = holder.getView<ImageView>(AppResources.Id2.checkPhoto)
        val root = holder.getView<View>(AppResources.Id2.root)
        checkPhoto.setVisible(data.isSelected)
        // Unselected cells fade to 0.3 only while the view model forbids more choices; e.g.
        // isForbidChoose true and isSelected false gives 0.3, while a selected cell always stays
        // at 1.
        root.alpha = if (data.isSelected || (!viewModel.isForbidChoose)) 1f else 0.3f
        val tvDuration = holder.getView<TextView>(AppResources.Id2.tvDuration)
        // A positive duration both shows this label and, below, marks the item as a video;
        // otherwise the text is cleared so a recycled view keeps no stale time.
        tvDuration.setVisible(data.duration > 0)
        tvDuration.text = if (data.duration > 0) TimeUtils2.formatDurationAuto(data.duration) else ""

        val ivPhoto = holder.getView<ImageView>(AppResources.Id2.commonphoto)
        if (!data.isStartCamera) {
            val isVideo = data.duration > 0
            val imageViewId = ivPhoto.id
            // The directory path and file name are joined with no separator added, and dirIndex
            // must be a valid index into dirPahtLists or this throws.
            val fullPath = "${viewModel.dirPahtLists[data.dirIndex]}${data.fileName}"

            Timber.d("-----loadVideoThrum---convert:$fullPath")

            // The success callback returns false, which lets Glide display the bitmap itself.
            if (isVideo) {
                // failAction returns true to mark the failure as handled. It falls back to the memory
                // cache first, then to extracting a frame.
                GlideUtils.loadBitmapWithCallbacks(
                    context,
                    fullPath,
                    ivPhoto,
                    successAction = { resource, model, target, dataSource, isFirstResource ->
                        Timber.d("-----loadVideoThrum---success:$fullPath")
                        false
                    },
                    failAction = { e, model, target, isFirstResource ->
                        Timber.d("-----loadVideoThrum---fail:$fullPath")
                        // 检查缓存
                        ImageCache.getBitmap(fullPath)?.let { cachedBitmap ->
                            // 缓存命中
                            Timber.d("-----loadVideoThrum---cached:$cachedBitmap")
                            // 视图可能已被复用，路径一致时才显示
                            if (ivPhoto.getTag(imageViewId) == fullPath) {
                                ivPhoto.setImageBitmap(cachedBitmap)
                            }
                        } ?: run {
                            // 缓存未命中，异步加载
                            CoroutineScope(Dispatchers.IO).launch {
                                val thumbnail = VideoThumbnails.extractThumbnail(fullPath)
                                // Stored before the view check, so a later bind of the same path
                                // whose Glide load fails again is served from memory without a new
                                // extraction.
                                ImageCache.putBitmap(fullPath, thumbnail)
                                withContext(Dispatchers.Main) {
                                    if (ivPhoto.getTag(imageViewId) == fullPath) {
                                        ivPhoto.setImageBitmap(thumbnail)
                                    }
                                }
                            }
                        }
                        true
                    },
                    isVideo = true,
                )
            } else {
                GlideUtils.loadImage(context, fullPath, ivPhoto)
            }
        } else {
            Glide.with(context)
                .load(AppResources.Drawable2.ic_camera_record)
                .into(holder.getView<ImageView>(AppResources.Id2.commonphoto))
        }
    }

    override fun getLayoutId() = AppResources.Layout2.photopicker_file_content
}
