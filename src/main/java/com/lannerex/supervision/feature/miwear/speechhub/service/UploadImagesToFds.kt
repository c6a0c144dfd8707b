/*
 * Uploads a batch of image beans through the service's aiCapabilityWrapper, records each returned
 * URL on its bean, then saves all beans in one database transaction. Each image gets a
 * CompletableDeferred that its callback completes, and every request is issued before any result
 * is awaited. The result is true only when no upload failed; database errors are logged but do not
 * change it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.lannerex.supervision.library.db.equalTo
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

internal suspend fun uploadImagesToFds(
    imageBeans: List<MediaBean>,
    service: RecordAudioService
): Boolean {
    // An empty list counts as success and skips both the uploads and the database step.
    if (imageBeans.isEmpty()) {
        Timber.i("后台转写-->图片列表为空，跳过上传")
        return true
    }

    Timber.i("后台转写-->开始批量上传图片到FDS，共 ${imageBeans.size} 张")

    val uploadResults = mutableListOf<Boolean>()
    // Holds one deferred per bean, in imageBeans order; the paired URL is never read afterwards.
    val uploadDeferreds = mutableListOf<CompletableDeferred<Pair<Boolean, String?>>>()

    // 并发上传所有图片
    imageBeans.forEach { mediaBean ->
        val imagePath = mediaBean.path
        val deferred = CompletableDeferred<Pair<Boolean, String?>>()
        uploadDeferreds.add(deferred)

        // A synchronous exception from refreshFileUrl completes the deferred as failed, so the
        // await loop below does not wait on it.
        try {
            service.aiCapabilityWrapper.refreshFileUrl(
                imagePath,
                AccountManager2.getUserId()
            ) { fileUrl ->
                if (fileUrl.isNotNullOrEmpty()) {
                    Timber.i("后台转写-->图片上传成功: $imagePath -> $fileUrl")
                    // 更新 MediaBean 的 uploadedImageUrl 字段（内存对象）
                    mediaBean.uploadedImageUrl = fileUrl
                    deferred.complete(Pair(true, fileUrl))
                } else {
                    Timber.e("后台转写-->图片上传失败: $imagePath")
                    // 更新 MediaBean 的 uploadedImageUrl 字段（内存对象）
                    mediaBean.uploadedImageUrl = ""
                    deferred.complete(Pair(false, fileUrl))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "后台转写-->上传图片异常: $imagePath")
            // 更新 MediaBean 的 uploadedImageUrl 字段（内存对象）
            mediaBean.uploadedImageUrl = ""
            deferred.complete(Pair(false, null))
        }
    }

    // 等待所有上传完成
    uploadDeferreds.forEach { deferred ->
        val (success, _) = deferred.await()
        uploadResults.add(success)
    }

    val successCount = uploadResults.count { it }
    // E.g. 3 images with one failure give successCount 2 and failCount 1, so the function returns
    // false.
    val failCount = uploadResults.size - successCount
    Timber.i("后台转写-->图片上传完成: 成功 $successCount 张，失败 $failCount 张")

    // 批量更新 MediaBean 到数据库
    if (imageBeans.isNotEmpty()) {
        try {
            val db = DbHelper.getBoxStore()
            val box = db.boxFor(MediaBean::class.java)

            // One transaction covers every bean; an exception aborts it and is only logged.
            db.runInTx {
                imageBeans.forEach { mediaBean ->
                    val path = mediaBean.path ?: ""
                    val uploadedUrl = mediaBean.uploadedImageUrl ?: ""

                    // 查找现有的 MediaBean 并更新
                    val existingMediaBean = box.query()
                        .equalTo(MediaBean_.path, path)
                        .and()
                        .equal(MediaBean_.id, mediaBean.id.toLong())
                        .build()
                        .findFirst()

                    if (existingMediaBean != null) {
                        // 找到现有对象，更新它
                        existingMediaBean.uploadedImageUrl = uploadedUrl
                        box.put(existingMediaBean)
                        Timber.d("后台转写-->更新MediaBean图片URL: path=$path, url=$uploadedUrl")
                    } else {
                        // 如果找不到，直接保存传入的对象
                        mediaBean.uploadedImageUrl = uploadedUrl
                        box.put(mediaBean)
                        Timber.d("后台转写-->保存MediaBean图片URL: path=$path, url=$uploadedUrl")
                    }
                }
            }
            Timber.i("后台转写-->已保存 ${imageBeans.size} 个MediaBean的图片URL到数据库")
        } catch (e: Exception) {
            Timber.e(e, "后台转写-->保存MediaBean图片URL到数据库失败", e)
        }
    }

    return failCount == 0
}
