/*
 * Shows one full-size image by id, using the local copy when it is on disk and otherwise asking
 * the device for it, and publishes the result as Compose state. fetchLargePicture records
 * currentImageId and dialogId, then either loads from disk or starts a request with a 12-second
 * retry window and a 5-minute timeout. The ImageTransferListener callbacks act only when their
 * request id equals currentImageId, and they clear that id once they settle the state, so later
 * callbacks for the same request are dropped. While the isImageTransfer flag is up, from the start
 * of a request until its 12-second timer fires, later fetches take a disk-only path. A separate
 * path copies a shown file into the shared Pictures collection through MediaStore once storage
 * permission is granted.
 */
package com.lannerex.supervision.feature.selteto.presentation.largepicture

import android.app.Application
import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.voice.MiWearVoiceHandler
import com.lannerex.supervision.feature.selteto.AppResources
import com.lannerex.supervision.feature.selteto.presentation.component.ImageState2
import com.lannerex.supervision.library.base.AppResources as LibAppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aivs.engine.helper.ImageTransferListener
import com.xiaomi.wearable.context
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Receives transfer callbacks for whichever image ids are registered with MiWearVoiceHandler,
 * through registerListener or localLoading; unregisterListener removes them by the same id.
 */
class LargePictureViewModel : ViewModel(), ImageTransferListener {

    /**
     * Used for toasts, for MediaStore queries and for ImageFileHandler lookups; it is taken from
     * the LibBaseApplication singleton, not passed in.
     */
    val application: Application = LibBaseApplication.instance
    /**
     * Overwritten by each fetchLargePicture call and sent with the request id in every
     * sendEventToDevice call.
     */
    private var dialogId: String? = null
    /**
     * Starts as Loading and is exposed read-only through imageState.
     */
    private val imageStateHolder = mutableStateOf<ImageState2>(ImageState2.Loading)
    /**
     * Read by fetchLargePicture to choose between localLoading and a new device request.
     */
    private val imageTransferHolder = mutableStateOf(false)

    // 管理预览超时的协程
    private var loadingJob: Job? = null
    /**
     * PREVIEW_DELAY_MS bounds how long a preview stays before it turns into a retry error.
     * TIMEOUT_MS bounds a request that never left Idle or Loading.
     */
    companion object{
        const val PREVIEW_DELAY_MS = 12000L //12秒后显示重试选项
        const val TIMEOUT_MS = 300000L //5分钟超时
    }

    val imageState: State<ImageState2>
        get() = imageStateHolder

    val isImageTransfer: State<Boolean>
        get() = imageTransferHolder

    // 当前请求的 imageId
    var currentImageId: String? = null

    /**
     * Requests external storage through the fragment and passes the file to the private overload
     * only when every permission is granted. On denial, never true with neverAskAgain false shows
     * a toast plus the settings hint. Any other combination only toasts the write failure.
     */
    fun saveToGallery(fragment: Fragment, file: File) {
        fragment.requestPermissions(
            onGrantedCallback = { allGranted, permissions ->
                Timber.i("saveToGallery all %s permissions %s", allGranted, permissions)
                if (allGranted) {
                    saveToGallery(file)
                }
            },
            onDeniedCallback = { never, permissions, neverAskAgain ->
                Timber.i("选择媒体页面 never %s permissions %s", never, permissions)
                if (never && !neverAskAgain) {
                    application.launchToast(AppResources.StringRes.denyForeverPlsAllow)
                    PermissionHint.hintForNeverAllowPermission(
                        fragment,
                        permissions,
                        title = fragment.getString(AppResources.StringRes.hintStoragePermission),
                        confirmText = fragment.getString(AppResources.StringRes.authorize)
                    )
                } else {
                    application.launchToast(AppResources.StringRes.acquireWriteSDcardFailed)
                }
            },
            alarmTitle = LibAppResources.StringIds.permissionStorageDesc,
            PermissionWrapper.EXTERNAL_STORAGE
        )
    }

    override fun onImageTransferStart(requestId: String) {
        Timber.i("onImageTransferStart $requestId")
    }

    /**
     * Progress is only logged, so imageState never reflects a partial transfer.
     */
    override fun onImageDataReceived(requestId: String, progress: Float) {
        Timber.i("onImageDataReceived $requestId")
    }

    /**
     * Also called directly by fetchLargePicture when the original is already on disk. A null
     * imgFile leaves the state unchanged but still clears the id.
     */
    override fun onImageTransferComplete(requestId: String, imgFile: File?) {
        Timber.i("onImageTransferComplete $requestId ,$currentImageId")
        if (requestId == currentImageId) {
            viewModelScope.launch {
                try {
                    if (imgFile != null) {
                        imageStateHolder.value = ImageState2.Success(imgFile)
                        // Event code 5 is sent only after the Success state is set; if the send
                        // throws, the catch replaces Success with Error.
                        AiMiWearObserverImpl.INSTANCE.sendEventToDevice(requestId, dialogId, 5)
                    }
                    // 图片加载完成后清除 imageId
                    clearImageId()
                } catch (e: Exception) {
                    // Passes currentImageId rather than requestId, so the id check inside
                    // onImageTransferFailed compares the value with itself and the Error state is
                    // always applied.
                    onImageTransferFailed(currentImageId, e.message ?: "未知错误")
                }
            }
        }
    }

    /**
     * Looks up the ORIGINAL file by currentImageId as read when the coroutine runs. getImage
     * throws on a null id, which the catch turns into Error. A missing file leaves the state
     * unchanged but clears the id.
     */
    override fun onImageTransferComplete(requestId: String) {
        Timber.i("onImageTransferComplete $requestId ,$currentImageId")
        if (requestId == currentImageId) {
            viewModelScope.launch {
                try {
                    val file = getImage(currentImageId, ImageFileHandler.ImageType.ORIGINAL)
                    if (file != null) {
                        imageStateHolder.value = ImageState2.Success(file)
                        AiMiWearObserverImpl.INSTANCE.sendEventToDevice(requestId, dialogId, 5)
                    }
                    // 图片加载完成后清除 imageId
                    clearImageId()
                } catch (e: Exception) {
                    onImageTransferFailed(currentImageId, e.message ?: "未知错误")
                }
            }
        }
    }

    /**
     * A null requestId also matches once currentImageId has been cleared. For example, the catch
     * blocks above can pass null after clearImageId, and Error is still shown.
     */
    override fun onImageTransferFailed(requestId: String?, error: String) {
        Timber.i("onImageTransferFailed $requestId $error")
        if (requestId == currentImageId) {
            imageStateHolder.value = ImageState2.Error(error)
            // 加载失败时清除 imageId
            clearImageId()
        }
    }

    /**
     * Does nothing if the file is gone. Otherwise it rejects a name already in MediaStore, inserts
     * a pending row under Pictures, streams the bytes into it, then clears IS_PENDING so the image
     * becomes visible to other apps.
     */
    private fun saveToGallery(file: File) {
        Timber.i("SaveToGallery: ${file.exists()}")
        if (file.exists()) {
            viewModelScope.launch {
                try {
                    val filename = file.name
                    Timber.i("save to the ${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}")
                    Timber.i("save to the name $filename")
                    val resolver = context.contentResolver

                    // 检查是否已经存在相同文件
                    val exists = withContext(Dispatchers.IO) {
                        existsInMediaStore(file)
                    }

                    if (exists) {
                        application.launchToast(AppResources.StringRes.tip_file_Space_save_all_duplicate)
                        return@launch
                    }

                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                        // The MIME type is fixed to image/jpeg, whatever the source file contains.
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(MediaStore.MediaColumns.TITLE, filename)
                        put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image from chat")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        // The pending flag keeps the row hidden from other apps while its bytes
                        // are still being written.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }

                    // A null insert result becomes an IOException, which the outer catch turns
                    // into the generic save-failed toast.
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        ?: throw IOException("Failed to create new MediaStore record")

                    resolver.openOutputStream(uri).use { os ->
                        if (os == null) {
                            throw IOException("Failed to get output stream")
                        }
                        // 将 File 转换为 FileInputStream 并进行复制
                        FileInputStream(file).use { inputStream ->
                            try {
                                inputStream.copyTo(os)

                                // 更新文件状态为非 pending 状态
                                contentValues.clear()
                                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                resolver.update(uri, contentValues, null, null)

                                application.launchToast(AppResources.StringRes.tips_file_save_success)
                            } catch (e: IOException) {
                                // Only an IOException whose message contains "No space left" is
                                // handled here: the row is deleted and a storage toast is shown.
                                // Other IO errors are rethrown to the outer catch.
                                if (e.message?.contains("No space left") == true) {
                                    Timber.i("SaveToGallery: $e")
                                    resolver.delete(uri, null, null)
                                    application.launchToast(AppResources.StringRes.fileSpaceNotEnough)
                                } else {
                                    throw e
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.i("SaveToGallery: Failed to save image to gallery $e")
                    application.launchToast(AppResources.StringRes.libs_save_failed)
                }
            }
        }
    }

    // 清除 imageId
    private fun clearImageId() {
        // After this, every callback with a non-null id fails the equality checks against
        // currentImageId.
        if (currentImageId != null) {
            currentImageId = null
        }
    }

    // 在协程后台检查并读取文件
    private suspend fun getImage(
        imageId: String?,
        type: ImageFileHandler.ImageType
    ): File? = withContext(Dispatchers.IO) {
        Timber.i("getImage $imageId,$type")
        // Throws instead of returning null, so callers inside try blocks turn a null id into an
        // Error state. The fetch and localLoading paths pass only non-null ids.
        if (imageId == null) {
            throw IllegalArgumentException("imageId cannot be null")
        }
        val file = ImageFileHandler.getImageFile(application, imageId, type)
        // A path whose file no longer exists counts as absent.
        return@withContext if (file != null && file.exists()) file else null
    }
    /**
     * Queries on the caller's thread; saveToGallery moves the call to Dispatchers.IO. Returns true
     * when at least one image row has the same DISPLAY_NAME, and false when the cursor is null.
     */
    private fun existsInMediaStore(file: File): Boolean {
        val resolver = application.contentResolver
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME)

        // 查询条件
        val selection = "${MediaStore.Images.Media.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(file.name)

        resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            return cursor.count > 0
        }

        return false
    }

    /**
     * Disk-only path: registers this listener for the id, then shows the ORIGINAL, else the
     * CROPPED, else the UNKNOWN-type file as a preview. It sends no device event, starts no timers
     * and does not clear the id on success. With no file at all, the state is left as it was.
     */
    private fun localLoading(imageId: String?) {
        imageId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // 注册图片传输监听器
                MiWearVoiceHandler.instance.registerImageListener(it,this@LargePictureViewModel)
                val image = getImage(it, ImageFileHandler.ImageType.ORIGINAL)
                if (image != null) {
                    Timber.i("ORIGINAL Image exist")
                    // 发送到主线程更新UI状态
                    viewModelScope.launch {
                        try {
                            imageStateHolder.value = ImageState2.Success(image)
                        } catch (e: Exception) {
                            onImageTransferFailed(currentImageId, e.message ?: "未知错误")
                        }
                    }
                    // Returning here stops the preview lookup below from replacing the original.
                    return@launch
                }
                // 在后台加载预览图
                val previewImage = getImage(it,ImageFileHandler.ImageType.CROPPED) ?:
                getImage(it,ImageFileHandler.ImageType.UNKNOWN)
                Timber.i("previewImage $previewImage")
                previewImage?.let { preview ->
                    try {
                        imageStateHolder.value = ImageState2.LoadingWithPreview(preview)
                    } catch (e: Exception) {
                        onImageTransferFailed(currentImageId, e.message ?: "未知错误")
                    }
                }
            }
        }
    }

    /**
     * Entry point for each image. The id and dialog recorded here are what the callbacks compare
     * against and what is sent to the device.
     */
    fun fetchLargePicture(imageId: String?,dialogId: String?) {

        Timber.i("fetchLargePicture $imageId $dialogId")
        // 保存当前的 imageId
        currentImageId = imageId
        this.dialogId = dialogId
        // Example: a fetch for A finds no original, raises the flag and sends event 4. A fetch for
        // B within 12 s only registers B and shows B's disk files; after 12 s the flag drops and
        // fetches send requests again.
        if(isImageTransfer.value){
            localLoading(imageId)
        }else{
            imageId?.let {
                viewModelScope.launch(Dispatchers.IO) {
                    val imgFile = getImage(it,ImageFileHandler.ImageType.ORIGINAL)
                    if (imgFile != null) {
                        Timber.i("ORIGINAL Image exist")
                        // Routed through the callback so it gets the same Success, event 5 and id
                        // clearing. It is ignored there if another fetch has replaced
                        // currentImageId in the meantime.
                        onImageTransferComplete(it,imgFile)
                        return@launch
                    }
                    // Cancels an earlier fetch's 12-second job so it cannot turn this request's
                    // preview into Error. The earlier 5-minute wait keeps running but is filtered
                    // by its own id.
                    loadingJob?.cancel()
                    onImageStateChange(true)
                    // Event code 4 carries the non-null image id and this dialog id; a completed
                    // transfer later sends code 5.
                    AiMiWearObserverImpl.INSTANCE.sendEventToDevice(imageId, dialogId, 4)
                    // 在后台加载预览图
                    val previewImage = getImage(it,ImageFileHandler.ImageType.CROPPED) ?:
                            getImage(it,ImageFileHandler.ImageType.UNKNOWN)
                    Timber.i("previewImage $previewImage")

                    previewImage?.let { preview ->
                        try {
                            imageStateHolder.value = ImageState2.LoadingWithPreview(preview)
                        } catch (e: Exception) {
                            onImageTransferFailed(currentImageId, e.message ?: "未知错误")
                        }
                    }
                    // Launched as a child of this coroutine, so it runs alongside the 5-minute
                    // delay below and is cancelled with viewModelScope.
                    loadingJob = launch {
                        delay(PREVIEW_DELAY_MS)
                        // 放在这里更新状态
                        onImageStateChange(false)
                        // Becomes the retry Error only if a preview was found and is still
                        // showing. Example: preview shown at 0 ms, no completion by 12000 ms, so
                        // Error is set and the id is cleared, and a completion at 20000 ms is
                        // ignored. Without a preview, the 5-minute check below decides.
                        if (imageStateHolder.value is ImageState2.LoadingWithPreview) {
                            previewImage?.let {
                                try {
                                    imageStateHolder.value = ImageState2.Error("加载失败,请重试")
                                    // 超时或失败时清除 imageId
                                    clearImageId()
                                } catch (e: Exception) {
                                    onImageTransferFailed(currentImageId, e.message ?: "未知错误")
                                }
                            }
                        }
                    }
                    // The outer coroutine stays alive for 300000 ms (5 min). It then reports a
                    // timeout only if the state is Idle or Loading. Success, Error and preview
                    // states are left untouched.
                    delay(TIMEOUT_MS)
                    if (imageStateHolder.value is ImageState2.Idle || imageStateHolder.value is ImageState2.Loading) {
                        onImageTransferFailed(it,"请求超时")
                    }
                }
            }
        }
    }

    /**
     * Registers under imageId in the MiWearVoiceHandler singleton; pair it with unregisterListener
     * using the same id.
     */
    fun registerListener(imageId:String){
        Timber.d("largePictureFragment is registered")
        MiWearVoiceHandler.instance.registerImageListener(imageId,this@LargePictureViewModel)
    }

    /**
     * After the reset, callbacks for the previous request fail the id checks, except a failure
     * reported with a null id.
     */
    fun resetImageState() {
        imageStateHolder.value = ImageState2.Loading
        // 重置图片时清除 imageId
        clearImageId()
    }
    fun unregisterListener(imageId:String){
        Timber.d("largePictureFragment is unRegistered")
        MiWearVoiceHandler.instance.unregisterImageListener(imageId)
    }

    /**
     * As a public listener override it can be driven from outside as well as by fetchLargePicture,
     * which sets it true when a request starts and false after 12 s.
     */
    override fun onImageStateChange(state: Boolean) {
        Timber.d("onImageStateChange: $state")
        imageTransferHolder.value = state
    }
}
