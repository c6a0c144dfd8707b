/*
 * Brings up the EO editing SDK for the highlight-moment feature. At startup, initApplication
 * configures EOResourceManager and the global EffectOneSettings. prepareAndInit then authenticates
 * on an IO thread: it uses a local license file when it verifies, and otherwise downloads one from
 * the API service. It reports the outcome through a callback on the main thread. On success it
 * points resource downloads at a template URL fetched from the same service and starts the
 * resource thread pool, while startHLM caches the outcome in isAuthSuccess so later calls skip
 * authentication.
 */
package com.xiaomi.lannerex.feature_highlight_moment

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.appholder.ApplicationHolder
import app.resource2.ResourceUrlProvider
import com.google.gson.Gson
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.volcengine.auth.api.EOAuthErrCode
import com.volcengine.auth.api.EOAuthFacade
import com.volcengine.auth.core.EOAuthConfig
import com.volcengine.auth.core.EOAuthResData
import com.volcengine.ck.highlight.ext.hlm.HLMEntrance
import com.volcengine.ck.highlight.ext.utils.EOLicenseDownloadHelper
import com.volcengine.ck.highlight.ext.utils.EONetWorker
import com.volcengine.ck.highlight.ext.utils.GlideImageLoader
import com.volcengine.ck.highlight.ext.utils.Result2
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.effectone.base.PhotoEditingMode
import com.volcengine.effectone.resource.api.EOResourceConfig
import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.utils.EOUtils
import com.volcengine.effectone.widget.ToastHelper
import com.xiaomi.lannerex.feature_highlight_moment.Service.EOApiService
import com.xiaomi.lannerex.feature_highlight_moment.data.EOLicenseResponse
import com.xiaomi.lannerex.feature_highlight_moment.data.EOTemplatesResouceResponse
import com.xiaomi.lannerex.feature_highlight_moment.utils.EoLogger
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * EO封装的初始化帮助类。
 * 该类负责初始化EO的鉴权和资源管理。
 */

object EOQuickInitHelper : IQuickInit {

    /**
     * Stays false until initApplication runs, and also stays false when the resources array cannot
     * be read.
     */
    var isDeviceSoftDecodeVideo = false
    /**
     * Written only inside startHLM's callback, so calling prepareAndInit directly does not update
     * it; once true, startHLM skips authentication for the rest of the process.
     */
    var isAuthSuccess = false

    /**
     * Lazily created HTTP client that extendResourceConfig hands to EOResourceManager for resource
     * downloads.
     */
    private val defaultNetWorker by lazy {
        EONetWorker()
    }

    private val apiService by lazy {
        RetrofitFactory.createService(EOApiService::class.java)
    }

    // 下载工具类
    private val fileDownloader by lazy {
        EOLicenseDownloadHelper()
    }

    // 获取EO 鉴权文件信息
    var licenseFileName = "com.xiaomi.lannerex_1.8.0_386.licbag"

    /**
     * 返回初始化的信息
     */
    fun auth(): EOAuthResData {
        // 初始化前
        val config = EOAuthConfig().apply {
            // The auth manager reads the license from this path, which is licenseFileName inside
            // the SDK license directory.
            offlineLicensePath = getLicenseFile().absolutePath
        }
        Timber.d("auth: ${getLicenseFile().absolutePath}")
        // The returned data carries resCode and resMsg; prepareAndInit compares resCode with
        // EO_AUTH_SUCCESS and forwards resMsg to its callback on failure.
        return EOAuthFacade.createAuthManager(config)
    }

    fun getLicenseFile(): File {
        return File(EOUtils.pathUtil.getLicenseDir(), licenseFileName)
    }

    private fun resourceInit() {
        val configBuilder =
            EOResourceConfig.Builder().setResourceDir(EOUtils.pathUtil.getResourceDir())
        // Takes the default locale's language code, for example "en", so resources are requested
        // in the device language.
        val language: String = Locale.getDefault().language
        val resourceConfig: EOResourceConfig =
            configBuilder.setLanguage(language).build()
        EOResourceManager.init(resourceConfig)
    }

    override suspend fun extendResourceConfig() {
        // 设置资源下载使用的网络请求实现
        EOResourceManager.setHttpClient(defaultNetWorker)

        // The request runs on IO. Any failure, including a non-zero code in the response body,
        // becomes a null URL, so setup still continues.
        val resourceUrl = withContext(Dispatchers.IO) {
            val resourceResult = requestTemplatesResourceUrl()
            if (resourceResult.isSuccess) {
                Timber.d("getTemplatesResource address: ${resourceResult.getOrNull()}")
                resourceResult.getOrNull()
            } else {
                Timber.d("getTemplatesResource address: ${resourceResult.exceptionOrNull()}")
                null
            }
        }

        // Both a real URL and null are passed on, and the request builder is set before the thread
        // pool starts.
        EOResourceManager.resourceConfig.requestBuilder = ResourceUrlProvider(resourceUrl)
        EOResourceManager.startThreadPool()
    }

    /**
     * Returns an error result only when the URL request fails or the download emits no Success. It
     * returns null both after a good download and when the server supplies no URL; in either case
     * the caller runs auth() again on whatever file is present.
     */
    suspend fun getLicenseFileFromServer(): EOAuthResData? {
        val result = requestLicenseFileURL()
        // 获取失败
        if (result.isFailure) return EOAuthResData(
            EOAuthErrCode.EO_AUTH_FILE_NOT_FOUND,
            "鉴权文件下载失败，请检查网络。"
        )
        val licenseUrl = result.getOrNull()

        // URL为空时直接返回，交由后续鉴权处理
        licenseUrl?.let {
            // 下载license文件
            var downloadSuccess = false
            // collect suspends until the download flow completes. One Success event marks the
            // download good, while Progress and Error events are only logged.
            fileDownloader.downloadFile(licenseUrl, licenseFileName).collect {
                when (it) {
                    is Result2.Progress -> {
                        Timber.d("File downloading: ${it.percentage}")
                    }

                    is Result2.Success -> {
                        downloadSuccess = true
                        Timber.d("Download file success: ${it.filePath}")
                    }

                    is Result2.Error -> {
                        val eooMessage = it.exception.message
                        Timber.d("Download file failed: $eooMessage")
                    }
                }
            }
            // Error events are only logged and never thrown, so this flag is the only signal that
            // the download failed.
            if (!downloadSuccess) return EOAuthResData(
                EOAuthErrCode.EO_AUTH_FILE_NOT_FOUND,
                "鉴权文件下载失败，请检查网络。"
            )
        }

        return null
    }

    override fun initApplication(application: Application) {
        val softDecodeDevices =
            application.resources?.getStringArray(R.array.soft_decode_video_device_list)
        val deviceModel = FileAndDirUtils.getDeviceModel()
        // A null resources array yields false, and matching is exact string equality against the
        // device model.
        isDeviceSoftDecodeVideo = softDecodeDevices?.contains(deviceModel) ?: false

        ApplicationHolder.init(application)
        resourceInit()

        EffectOneSettings.inited = false

        EffectOneSettings.imageLoader = GlideImageLoader()
        // 设置用户自定义日志实现
        EffectOneSettings.logger = EoLogger()
        // Read after resourceInit has called EOResourceManager.init, so the model bundle path is
        // queried on an initialised manager.
        EffectOneSettings.appId = EOResourceManager.getModelBundlePath()
        EffectOneSettings.editingMode = PhotoEditingMode.MODE_PICTURE
    }

    // 鉴权初始化、资源扩展（联网）
    override fun prepareAndInit(callback: (Boolean, String) -> Unit) {

        // 鉴权
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {

            // There are three paths. A local license that verifies is used as is. A failing or
            // missing local license triggers a server download, after which auth() runs again
            // unless the download step already returned an error; for example, a missing file plus
            // a network failure yields EO_AUTH_FILE_NOT_FOUND without auth() being called.
            val result: EOAuthResData = withContext(Dispatchers.IO) {
                // 本地授权文件存在则优先使用；若授权失败再主动拉取远端授权文件。
                if (getLicenseFile().exists()) {
                    val localResult = auth()
                    if (localResult.resCode == EOAuthErrCode.EO_AUTH_SUCCESS) {
                        localResult
                    } else {
                        // 本地授权文件校验未通过时，再尝试从服务端刷新授权文件。
                        getLicenseFileFromServer() ?: auth()
                    }
                } else {
                    getLicenseFileFromServer() ?: auth()
                }
            }

            // 失败，返回错误
            if (result.resCode != EOAuthErrCode.EO_AUTH_SUCCESS) {
                // The coroutine runs on Dispatchers.Main, so the callback is invoked on the main
                // thread in both branches.
                callback(false, result.resMsg)
            } else {
                // 成功，扩展资源路径，主动拉远端模板。
                extendResourceConfig()

                // Reached only after extendResourceConfig returns. A failed template URL request
                // does not turn this into a failure.
                callback(true, "auth success")
            }
        }
    }

    /**
     * Wraps the license URL request in a Result. Failures are: an exception from the call itself,
     * a non-successful HTTP status, a body that fails to read or parse, and a non-zero code field.
     * A success may still carry a null URL when the result object is absent.
     */
    suspend fun requestLicenseFileURL(): Result<String?> {
        val r: Response<ResponseBody>
        try {
            r = apiService.getLicenseUrl()
        } catch (e: Exception) {
            Timber.d("request license url fail. EX:$e")
            return Result.failure(e)
        }
        try {
            return if (r.isSuccessful) {
                val response = r.body()?.string()
                val licenseResponse = Gson().fromJson(response, EOLicenseResponse::class.java)
                if (licenseResponse.code == 0) {
                    Result.success(licenseResponse.result?.liscenseUrl)
                } else {
                    Result.failure(Exception("Server error: ${licenseResponse.message}"))
                }
            } else {
                Timber.d("request license url fail. MSG:${r.isSuccessful} | ${r.code()}")
                Result.failure(Exception("Server error: ${r.message()}"))
            }
        } catch (e: Exception) {
            Timber.d("request license url fail. EX:$e")
            return Result.failure(e)
        }
    }

    /**
     * Same shape as requestLicenseFileURL, but for the template resource URL and without logging;
     * extendResourceConfig turns any failure into a null URL.
     */
    suspend fun requestTemplatesResourceUrl(): Result<String?> {
        val r: Response<ResponseBody>
        try {
            r = apiService.getTemplatesResouceUrl()
        } catch (e: Exception) {
            return Result.failure(e)
        }
        try {
            return if (r.isSuccessful) {
                val response = r.body()?.string()
                val resourceResponse =
                    Gson().fromJson(response, EOTemplatesResouceResponse::class.java)
                if (resourceResponse.code == 0) {
                    Result.success(resourceResponse.result?.resource_url)
                } else {
                    Result.failure(Exception("Server error: ${resourceResponse.message}"))
                }
            } else {
                Result.failure(Exception("Server error: ${r.message()}"))
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * action always runs before the HLM screen opens. On the unauthenticated path it runs even
     * when authentication fails, and a toast with the error message follows.
     */
    override fun startHLM(activity: FragmentActivity, action: () -> Unit) {
        if (isAuthSuccess) {
            action()
            HLMEntrance.startHLM(activity)
        } else {
            // On failure isAuthSuccess stays false, so the next call retries prepareAndInit from
            // the start.
            prepareAndInit { isSuccess, msg ->
                isAuthSuccess = isSuccess
                action()
                if (isAuthSuccess) HLMEntrance.startHLM(activity) else ToastHelper.showToast(
                    ApplicationHolder.instance, msg
                )
            }
        }
    }
}
