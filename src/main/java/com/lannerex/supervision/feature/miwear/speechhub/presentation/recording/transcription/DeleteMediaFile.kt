/*
 * Deletes the bean shown in AudioTransImageFragment. It runs an optional database delete first,
 * then a main-thread pass that updates the list, the pager, the screen and the dialog and posts
 * the deletion to GlobalImageDeleteBus. A failure in the database step shows a failure toast and
 * closes the dialog. The main-thread block is only launched here, so the function returns before
 * that block runs.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 删除当前媒体文件，主线程处理 UI 与通知。
 */
internal suspend fun CoroutineScope.deleteMediaFile(
    fragment: AudioTransImageFragment,
    deleteType: Int,
    curMediaBean: MediaBean
) {
    try {
        Timber.d("toDeleteMediaFile $deleteType")
        // The database is touched only for a positive deleteType outside the "summary" category.
        // Summary images are only removed from the screen and announced.
        if (deleteType > 0 && fragment.imageType != "summary") {
            AudioTranscriptionDbHelper.deleteFileInTranscription(deleteType, curMediaBean)
        }
        launch(Dispatchers.Main) {
            val mediaList: MutableList<MediaBean> = fragment.viewModel.mediaList.value as MutableList<MediaBean>? ?: mutableListOf()
            // The index is taken before removal so listeners know where the item stood. It is -1
            // when the bean is not in the list.
            val deletedIndex = mediaList.indexOf(curMediaBean)
            mediaList.remove(curMediaBean)
            fragment.viewModel.mediaList.value = mediaList
            fragment.adapter.removeImage(curMediaBean)
            fragment.adapter.notifyDataSetChanged()
            fragment.onBackPressed()
            launchToast(
                fragment,
                AppResources.StringIds.tips_delete_success
            )
            fragment.isShowDelete.value = false

            val identifier = curMediaBean.identifier ?: ""
            // 摘要图片优先使用 summaryImageUrl，其次上传地址，最后本地路径
            val contentUrl = when {
                fragment.imageType == "summary" -> {
                    curMediaBean.summaryImageUrl ?: curMediaBean.uploadedImageUrl ?: curMediaBean.path ?: ""
                }
                else -> {
                    curMediaBean.uploadedImageUrl ?: curMediaBean.path ?: ""
                }
            }

            // 如果 imageUrl 为空但 identifier 不为空，也直接通知
            if (contentUrl.isNotEmpty() || identifier.isNotEmpty()) {
                // When contentUrl is empty, the identifier is used instead, so a bean holding only
                // identifier "a1" is posted as imageUrl "a1".
                val imageUrlToUse = contentUrl.takeIf { url -> url.isNotEmpty() } ?: identifier
                Timber.i("toDeleteMediaFile 直接通知ViewModel删除: imageUrl=$imageUrlToUse, index=$deletedIndex")
                // Nothing is posted when the fragment has no fromType.
                fragment.fromType?.let { fromType ->
                    GlobalImageDeleteBus.postDelete(
                        fromType = fromType,
                        imageUrl = imageUrlToUse,
                        deletedIndex = deletedIndex,
                        speechId = identifier,
                        imageType = deleteType,
                        imageCategory = fragment.imageType ?: ""
                    )
                }
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "删除文件失败")
        launch(Dispatchers.Main) {
            launchToast(
                fragment,
                AppResources.StringIds.tip_file_Space_delete_failed
            )
            fragment.isShowDelete.value = false
        }
    }
}
