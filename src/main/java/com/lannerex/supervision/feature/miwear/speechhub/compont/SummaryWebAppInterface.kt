/*
 * Bridges requests from the summary web page to native code. It hands the page the summary text,
 * serves local images as Base64, saves edited summary content and opens a native image preview.
 * Apart from the text getter, results go back through callbacks, and exceptions are caught and
 * reported as onFail or onComplete(false, message). State is shared through
 * AudioTranscriptionViewModel: summaryReady, summaryTitle, handleSaveSummaryData and mState's
 * imageList.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTransImageFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.webviewhelper.WebAppInterfaceListener2
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.json.JSONObject
import timber.log.Timber
import java.io.File

/**
 * 总结页面的 Web App Interface 实现
 * 
 * @param allChatRecords 总结内容
 * @param viewModel AudioTranscriptionViewModel 实例
 * @param webPageHelper WebPageHelper 实例
 * @param context Context
 * @param webView WebView 实例
 */
class SummaryWebAppInterface(
    private val allChatRecords: String,
    private val viewModel: AudioTranscriptionViewModel,
    private val webPageHelper: WebPageHelper,
    private val context: Context,
    private val webView: WebView
) : WebAppInterfaceListener2() {

    /**
     * A non-empty string is taken as a sign that the page has finished loading, and only then is
     * summaryReady reset to false. An empty string is returned as it is and leaves the flag
     * unchanged.
     */
    override fun getAllChatRecords(): String {
        val webInit = allChatRecords.isNotEmpty()
        Timber.d("WebViewWithLifecycle webView init finish $webInit")
        if (webInit) {
            viewModel.summaryReady.value = false
        }
        return allChatRecords
    }

    override fun getSummaryImageBase64(
        imageUrl: String,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit
    ) {
        try {
            // A null or empty path and a missing file each end in onFail with a message naming the
            // URL or path, and onSuccess is never called in those cases.
            val localPath = viewModel.findPhraseImageLocalPathByUrl(imageUrl)
            if (localPath.isNullOrEmpty()) {
                onFail("未找到对应的图片: $imageUrl")
                return
            }
            
            val imageFile = java.io.File(localPath)
            if (!imageFile.exists()) {
                onFail("图片文件不存在: $localPath")
                return
            }
            
            val base64 = webPageHelper.fileToBase64(imageFile)
            // An empty encoding is reported as a read failure rather than sent to the page as an
            // empty image.
            if (base64.isNotEmpty()) {
                onSuccess(base64.toString())
            } else {
                onFail("图片文件读取失败")
            }
        } catch (e: Exception) {
            // Any exception from the lookup, file access or encoding is logged and turned into
            // onFail with its message.
            Timber.e(e, "getSummaryImageBase64 失败")
            onFail("处理失败: ${e.message}")
        }
    }

    /**
     * Wraps the edited text in JSON together with the current summaryTitle and hasChanged set to
     * false. Success is reported right after handleSaveSummaryData returns without throwing.
     */
    override fun updateSummaryContent(
        content: String,
        onComplete: (success: Boolean, error: String) -> Unit
    ) {
        try {
            Timber.d("summaryContentUpdate called, content.length=${content.length}")
            
            val params = JSONObject().apply {
                put("content", content)
                put("title", viewModel.summaryTitle.value)
                put("hasChanged", false)
            }
            
            viewModel.handleSaveSummaryData(params)
            onComplete(true, "")
        } catch (e: Exception) {
            Timber.e(e, "summaryContentUpdate 失败")
            onComplete(false, "处理失败: ${e.message}")
        }
    }

    override fun previewSummaryImages(
        curImageUrl: String,
        index: Int,
        imageUrlList: List<String>,
        imageType: String,
        onComplete: (success: Boolean, error: String) -> Unit
    ) {
        try {
            val currentState = viewModel.mState.value
            // Keeps images whose summaryImageUrl (for type "summary") or uploadedImageUrl (for any
            // other type) is non-empty and appears in imageUrlList, in imageList's order. A null
            // imageList gives null.
            val allPureImages = currentState.let { state ->
                state.imageList?.filter { mediaContent ->
                    val contentPath = when (imageType) {
                        "summary" -> mediaContent.summaryImageUrl?.takeIf { it.isNotEmpty() }
                        else -> mediaContent.uploadedImageUrl?.takeIf { it.isNotEmpty() }
                    }
                    contentPath != null && imageUrlList.contains(contentPath)
                }
            }?.map { mediaContent ->
                MediaBean().apply {
                    identifier = mediaContent.identifier
                    fileName = mediaContent.identifier
                    path = mediaContent.path
                    thumbnaiLocalPath = mediaContent.thumbnaiLocalPath
                    thumbnailUrl = mediaContent.thumbnailUrl
                    uploadedImageUrl = mediaContent.uploadedImageUrl
                    summaryImageUrl = mediaContent.summaryImageUrl
                    // Null paths and URLs are replaced by empty strings before the MIME type is
                    // worked out.
                    mimeType = imageMimeType(mediaContent.path ?: "", mediaContent.uploadedImageUrl ?: "")
                    downloadState = MediaBean.Complete
                    allowSelected = true
                }
            }?.toMutableList()
            
            // Both a null imageList and a list with no matches end here as a failure.
            if (allPureImages.isNullOrEmpty()) {
                onComplete(false, "图片列表为空")
                return
            }
            
            // Matches curImageUrl against the type's URL or the thumbnail URL. If nothing matches,
            // the page's index is clamped into range: with 3 images, index 5 becomes 2 and index
            // -1 becomes 0.
            val correctPosition = allPureImages.indexOfFirst { mediaContent ->
                when (imageType) {
                    "summary" -> mediaContent.summaryImageUrl == curImageUrl || mediaContent.thumbnailUrl == curImageUrl
                    else -> mediaContent.uploadedImageUrl == curImageUrl || mediaContent.thumbnailUrl == curImageUrl
                }
            }.takeIf { it >= 0 } ?: index.coerceIn(0, allPureImages.size - 1)

            val bundle = Bundle().apply {
                putString("frome_type", "audio_summary_page")
                putInt("Position", correctPosition)
                putString("delete_img_type", imageType)
                // The image list is passed by reference inside BinderWrapperBean through
                // putBinder.
                putBinder("MediaContenList", BinderWrapperBean(allPureImages))
            }
            
            // The context must be a FragmentActivity, and the first fragment in its manager serves
            // as the navigation source. Otherwise the call fails with a message.
            val activity = context as? androidx.fragment.app.FragmentActivity
            val navHostFragment = activity?.supportFragmentManager?.fragments?.firstOrNull()
            if (navHostFragment != null) {
                // Navigation runs later on the UI thread, so onComplete fires from inside the
                // posted block after this method has returned, and navigation errors are reported
                // there.
                webView.post {
                    try {
                        navHostFragment.findNavController().push(AudioTransImageFragment::class) {
                            setArgumentsValue(bundle)
                            applySlideInOut()
                        }
                        onComplete(true, "")
                    } catch (e: Exception) {
                        Timber.e(e, "summaryImagePreview 导航失败")
                        onComplete(false, "导航失败: ${e.message}")
                    }
                }
            } else {
                onComplete(false, "无法获取 Fragment")
            }
        } catch (e: Exception) {
            Timber.e(e, "summaryImagePreview 失败")
            onComplete(false, "处理失败: ${e.message}")
        }
    }
}
