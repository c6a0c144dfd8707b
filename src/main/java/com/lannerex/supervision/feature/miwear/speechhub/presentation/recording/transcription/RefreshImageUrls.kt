/*
 * Asks the view model's aiCapability for a fresh URL for each MediaBean's path and waits until
 * every request has answered. It then writes each bean's uploadedImageUrl to the ObjectBox store
 * in one transaction. Finally it reloads the current item's image list into the view model state
 * and reassigns images to phrases. Each request completes its own CompletableDeferred, so the
 * await only returns once every callback, or its catch block, has completed it. Failures in the
 * database write or the reload are logged and not rethrown, and the optional function callback
 * runs on the main dispatcher on each exit path.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.lannerex.supervision.library.db.equalTo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 刷新图片外链，并将刷新后的 imageUrl 重新设置到 state.imageList 并更新 UI。
 * 并保存到数据库中。
 */
suspend fun refreshImageUrls(
    imagesToRefresh: List<MediaBean>,
    model: AudioTranscriptionViewModel,
    function: (() -> Unit)?
) {
    // 异步刷新所有图片外链
    val deferredResults = imagesToRefresh.map { mediaBean ->
        val path = mediaBean.path ?: ""
        // Turns the callback-style refreshFileUrl into a value that can be awaited; the pair holds
        // the success flag and the returned URL.
        val deferred = CompletableDeferred<Pair<Boolean, String?>>()
        try {
            model.aiCapability.refreshFileUrl(path, AccountManager2.getUserId()) { fileUrl: String ->
                val success = fileUrl.isNotNullOrEmpty()
                // Success means a non-null, non-empty URL; a failed bean keeps its previous
                // in-memory uploadedImageUrl.
                if (success) {
                    // 更新成功
                    Timber.d("刷新图片外链成功: $path -> $fileUrl")
                    // 更新MediaBean中的URL（内存中）
                    mediaBean.uploadedImageUrl = fileUrl
                } else {
                    Timber.w("刷新图片外链失败: $path")
                }
                deferred.complete(success to fileUrl)
            }
        } catch (e: Exception) {
            // 单个文件刷新异常不影响其他文件
            Timber.e(e, "刷新图片外链异常: $path")
            // If refreshFileUrl throws before calling back, completing here keeps the await below
            // from waiting forever.
            deferred.complete(false to null)
        }
        deferred
    }

    // 等待所有图片刷新完成
    val results = deferredResults.map { it.await() }
    // For example, with three beans of which two callbacks return URLs, successCount is 2 and
    // failCount is 1.
    val successCount = results.count { it.first }
    val failCount = results.size - successCount
    Timber.i("图片刷新完成: 成功 $successCount 张，失败 $failCount 张")

    // 保存更新后的MediaBean到数据库
    if (imagesToRefresh.isNotEmpty()) {
        try {
            val boxStore = DbHelper.boxStore
            val mediaBeanBox = boxStore.boxFor(MediaBean::class.java)

            // 使用runInTx确保在事务中保存
            boxStore.runInTx {
                // Every bean is written, including failed ones, which store whatever URL they
                // already held.
                imagesToRefresh.forEach { mediaBean ->
                    val path = mediaBean.path ?: ""
                    // A null uploadedImageUrl is stored as an empty string.
                    val newUrl = mediaBean.uploadedImageUrl ?: ""

                    // 通过objectId查找数据库中的Entity对象并更新uploadedImageUrl
                    val existingEntity: MediaBean? = if (mediaBean.objectId > 0) {
                        // 直接通过objectId获取Entity
                        mediaBeanBox.get(mediaBean.objectId)
                    } else {
                        // 如果没有objectId，通过path查询
                        mediaBeanBox.query()
                            .equalTo(MediaBean_.path, path)
                            .build()
                            .findFirst()
                    }

                    // 更新现有Entity的uploadedImageUrl并PUT
                    if (existingEntity != null) {
                        // Setting the URL on the stored entity keeps that entity's other stored
                        // fields as they are in the database.
                        existingEntity.uploadedImageUrl = newUrl
                        mediaBeanBox.put(existingEntity)
                        Timber.d("已更新图片URL到数据库: path=$path, url=$newUrl")
                    } else {
                        // 如果Entity不存在，直接PUT传入的Entity对象
                        mediaBean.uploadedImageUrl = newUrl
                        mediaBeanBox.put(mediaBean)
                        Timber.d("已保存图片URL到数据库: path=$path, url=$newUrl")
                    }
                }
            }
            Timber.i("已批量更新 ${imagesToRefresh.size} 个MediaBean的图片URL到数据库")
        } catch (e: Exception) {
            // An exception aborts the whole transaction, but the in-memory URLs stay updated and
            // the UI refresh below still runs.
            Timber.e(e, "批量更新图片URL到数据库失败")
        }
    }

    // currentItem serves as the file create timestamp for the image lookup; when it is null,
    // control goes to the fallback at the end.
    val state = model.mState.value
    state.currentItem?.let { fileCreatetime ->
        try {
            val newImageList = AudioTranscriptionDbHelper.findImagesByFileCreateTimeStamp(fileCreatetime)
            // Only the second component of each pair goes into the state's image list.
            val newImageUrlList = newImageList.map { it.second }
            // 在 Dispatchers.Main 中更新 UI
            withContext(Dispatchers.Main) {
                // The state update is launched in viewModelScope rather than awaited inside this
                // block.
                model.viewModelScope.launch {
                    model.updateState(model.mState.value.copy(imageList = newImageUrlList))
                }
                model.assignImagesToPhrases(model.getPhraseList())
                function?.invoke()
            }
            // Returning here stops the fallback below from invoking function a second time.
            return // 成功找到并更新，提前返回
        } catch (e: Exception) {
            Timber.e(e, "同步更新 imageList 失败")
            // 如果同步更新失败，仍然回调 function
            withContext(Dispatchers.Main) {
                // The state is left unchanged, but the caller is still notified.
                function?.invoke()
            }
            return
        }
    }
    // 兜底逻辑：如果 fileCreatetime 为 null，也需要确保 UI 更新
    withContext(Dispatchers.Main) {
        // Reached only when currentItem is null.
        function?.invoke()
    }
}
