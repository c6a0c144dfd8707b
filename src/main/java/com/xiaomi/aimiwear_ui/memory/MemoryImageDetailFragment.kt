/*
 * Shows a full-screen preview of the image whose URL arrives in the "show_url" argument and lets
 * the user save it to the gallery. When the Compose content starts, produceState moves from
 * Initial to Loading, downloads the image through Glide into a JPEG in the cache directory, then
 * ends in Success with that file or in Error. A LaunchedEffect collects the view model's effects
 * to show toasts, and the back key and the dismiss action both pop the navigation back stack.
 */
package com.xiaomi.aimiwear_ui.memory

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear_ui.chat.BaseHistoryViewModel
import com.xiaomi.aimiwear_ui.chat.ChatHistoryEffect
import com.xiaomi.aimiwear_ui.chat.ImageState
import com.xiaomi.aimiwear_ui.components.FullScreenImagePreview
import com.xiaomi.aimiwear_ui.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drakeet.support.toast.ToastCompat
import java.io.File
import java.io.FileOutputStream

class MemoryImageDetailFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            val context = LocalContext.current
            val imageUrl = arguments?.getString("show_url") ?: ""

            // With no keys, the producer runs once when the content enters composition and is
            // cancelled if it leaves before finishing.
            val imageState by produceState<ImageState>(initialValue = ImageState.Initial) {
                value = ImageState.Loading
                val file = downloadToCache(context, imageUrl)
                // A null file covers every exception caught inside downloadToCache.
                value = if (file != null) ImageState.Success(file) else ImageState.Error("下载失败")
            }

            LaunchedEffect(Unit) {
                // Collection lasts as long as the composition; effects other than ShowTips and
                // Toast are ignored.
                viewModel.mEffect.collect { effect ->
                    when (effect) {
                        is ChatHistoryEffect.ShowTips -> {
                            ToastCompat.makeText(
                                requireContext(),
                                effect.msg,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        is ChatHistoryEffect.Toast -> {
                            val msg = getString(effect.stringResId)
                            ToastCompat.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                        }
                        else -> {}
                    }
                }
            }

            // 拦截物理返回键，直接关闭
            BackHandler {
                findNavController().popBackStack()
            }

            FullScreenImagePreview(
                imageState = imageState,
                // 取消：立即关闭
                onDismiss = { findNavController().popBackStack() },
                // 保存：仅在图片加载成功后保存到相册
                onSaveToGallery = {
                    val state = imageState
                    if (state is ImageState.Success) {
                        // Reached only after a successful load, so tapping save while loading or
                        // after an error does nothing.
                        viewModel.saveToGallery(
                            fragment = this@MemoryImageDetailFragment,
                            file = state.imageFile
                        )
                    }
                }
            )
        }
    }

    /**
     * Each access asks the provider again, which hands back the same fragment-scoped instance.
     */
    private val viewModel: BaseHistoryViewModel
        get() = ViewModelProvider(this).get(BaseHistoryViewModel::class.java)

    /**
     * Runs on the IO dispatcher because Glide's future blocks, and returns null after logging any
     * exception.
     */
    private suspend fun downloadToCache(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        try {
            // Falls back to internal cache when external storage is unavailable.
            val cacheDir = context.externalCacheDir ?: context.cacheDir
            // 生成带日期的文件名
            val dateStr = DateTimeUtils.formatyMdHs(System.currentTimeMillis())
            // The timestamp suffix gives each download of the same URL its own file rather than
            // overwriting an earlier one.
            val file = File(cacheDir, "${url.hashCode()}$dateStr.jpg")

            val target = Glide.with(context).asBitmap().load(url).submit()
            try {
                // Blocks until Glide has decoded the bitmap; quality 100 re-encodes it as JPEG
                // whatever the source format was.
                val bitmap = target.get()
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
            } finally {
                // Clearing in finally returns the bitmap to Glide even if writing fails, so the
                // bitmap must not be used after this.
                Glide.with(context).clear(target)
            }
            file
        } catch (e: Exception) {
            aiLogE("downloadToCache failed", e)
            null
        }
    }
}
