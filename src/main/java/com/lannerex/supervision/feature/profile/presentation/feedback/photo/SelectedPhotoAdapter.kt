/*
 * Turns a list of string paths into photo tiles. The literal item "empty" shows the add-photo
 * placeholder. Paths ending in ".mp4" get a play button and a video frame, and every other path is
 * loaded as an image thumbnail. For a video, Glide is tried first. If Glide fails, the adapter
 * uses a bitmap from ImageCache, or else extracts a frame on the IO dispatcher, caches it, and
 * sets it on the main thread. Every item except the placeholder shows a delete button.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.AdapterSelectedPhotoBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.mediapicker.ImageCache
import com.lannerex.supervision.library.base.mediapicker.VideoThumbnails
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@StabilityInferred(parameters = 0)
class SelectedPhotoAdapter : BaseAdapter<String, AdapterSelectedPhotoBinding>() {

    override fun convert(holder: BaseVBViewHolder<AdapterSelectedPhotoBinding>, item: String) {
        Timber.d("itemPath:"+item)
        // "empty" is a marker value, not a file, and the match is exact, so "Empty" or " empty"
        // would go down the image path.
        if ("empty" == item) {
            holder.binding.ivPhoto.setImageResource(ProfileResources.DrawableIds.ic_photo_select)
            holder.binding.ivPlayButton.visibility = View.GONE
        } else {
            // The match is case-sensitive and checks only the suffix, so "clip.MP4" or a ".mov"
            // file takes the image branch and shows no play button.
            if (item.toString().endsWith(".mp4")) {
                holder.binding.ivPlayButton.visibility = View.VISIBLE
                // 以 ivPhoto 的 view ID 作为 tag 的 key
                val id = holder.binding.ivPhoto.id
                GlideUtils.loadBitmapWithCallbacks(context,
                    item,
                    holder.binding.ivPhoto,
                    {
                            resource, model, target, dataSource, isFirstResource ->
                        Timber.d("-----loadVideoThrum---success:"+item)
                        false // 返回 false 让 Glide 继续处理
                    },
                    {
                            // The cache is checked before extracting, so a frame decoded during an
                            // earlier bind of the same path is reused and the decoder is skipped.
                            e, model, target, isFirstResource ->
                        Timber.d("-----loadVideoThrum---fail:"+item)
                        // 如果 Glide 加载失败，手动加载视频缩略图
                        val cachedBitmap = ImageCache.getBitmap(item)
                        if (cachedBitmap != null) {
                            Timber.d("-----loadVideoThrum---cached:"+cachedBitmap)
                            // 使用缓存的 Bitmap
                            if (holder.binding.ivPhoto.getTag(id) == item) {
                                holder.binding.ivPhoto.setImageBitmap(cachedBitmap)
                            }
                        } else {
                            // The frame is cached before the view check, so a later bind of this
                            // path finds it in the cache even if this holder now shows another
                            // item.
                            CoroutineScope(Dispatchers.IO).launch {
                                val bitmap = VideoThumbnails.extractThumbnail(item)
                                ImageCache.putBitmap(item, bitmap)
                                withContext(Dispatchers.Main) {
                                    // By the time extraction finishes the holder may have been
                                    // rebound, so the bitmap is set only while the view's tag
                                    // under ivPhoto's id still equals this path.
                                    if (holder.binding.ivPhoto.getTag(id) == item) {
                                        holder.binding.ivPhoto.setImageBitmap(bitmap)
                                    }
                                }
                            }
                        }
                        true // 返回 true 表示已经处理了这个错误
                    },
                    true
                )

            } else {
                GlideUtils.loadThumbnail(context, item, holder.binding.ivPhoto)
                holder.binding.ivPlayButton.visibility = View.GONE
            }

        }
        // This runs after every branch, so a recycled holder that last showed the placeholder gets
        // its delete button back.
        holder.binding.ivDelete.setVisible(item != "empty")
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterSelectedPhotoBinding {
        // The view is inflated without attaching to the parent, because the RecyclerView adds item
        // views itself.
        return AdapterSelectedPhotoBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }
}
