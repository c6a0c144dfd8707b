/*
 * Runs the app's APK upgrade flow, from the update check to the installer. checkUpdate asks the
 * remote repository for upgrade info for a device model and firmware version, and checkAppUpdate
 * takes info it is given; both create an UpgradeDialog and pass it to the caller's action.
 * startDownload runs the download on a single background thread, and each progress report is
 * handled on this object's coroutine scope, which updates one notification and the dialog. At 100
 * it starts the system installer through FileProvider. The dialog, the download Future and the
 * loading LiveData are shared by all of these paths.
 */
package com.lannerex.lib.channel.presentation.upgrade

import account.AccountManager2
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import resources.R
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.ProgressNotificationHelper
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.InterruptedIOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * OTA升级:
 * 头盔和app是两个不同升级流程
 */
object UpgradeManager : AppCoroutineScope() {
    // 路径
    private val apkDirectory = "${LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath}${File.separator}apk"

    /**
     * The same id is passed to showProgressNotification and cancelNotification, so each progress
     * update replaces one notification and completion removes it.
     */
    private const val NOTIFICATION_ID = 8229

    /**
     * This is both the maximum of the progress bar and the value that triggers install; only a
     * report of exactly 100 installs.
     */
    private const val PROGRESS_COMPLETE = 100

    // 通知渠道
    private const val NOTIFICATION_CHANNEL_ID = "com.lannerex.supervision.crash.update"

    /**
     * Set to true when an upgrade dialog is created and to false on cancel or when needTip reports
     * no upgrade; callers read it through loadingStateLiveData.
     */
    private val _loadingStateLiveData = MutableLiveData(false)

    val loadingStateLiveData: LiveData<Boolean> = _loadingStateLiveData.asLiveData()

    /**
     * Kept so that startDownload, cancelUpgrade and cancelDownload can interrupt the running
     * download with cancel(true).
     */
    private var updateFuture: Future<*>? = null

    /**
     * A single thread runs one download at a time, so a new submission waits until a cancelled
     * task actually stops.
     */
    private val normalPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    /**
     * Created by checkUpdate or checkAppUpdate, then read by the progress and dismissal code.
     */
    private var upgradeDialog: UpgradeDialog? = null

    /**
     * 应用信息
     */
    private val appEnvironment: DeviceInfo2 by lazy {
        DeviceInfo2(
            LibBaseApplication.instance
        )
    }
    private const val LOG_TAG = "APP_OTA_LOG"

    fun initialize(context: Context) {

    }

    fun release() {
    }

    /**
     * A null dialog gives false; otherwise the result is the inverse of isDimissed.
     */
    fun isDialogShowing() = upgradeDialog?.isDimissed?.not() ?: false

    /**
     * 取消
     */
    fun cancelUpgrade() {
        // postValue can be called from any thread, not only the main one.
        _loadingStateLiveData.postValue(false)
        // If the interruption surfaces as InterruptedIOException, startRealDownload returns
        // without touching the dialog.
        updateFuture?.cancel(true)
        dismissUpgradeDialog()
    }

    /**
     * Same as cancelUpgrade, but the dialog stays open.
     */
    fun cancelDownload() {
        _loadingStateLiveData.postValue(false)
        updateFuture?.cancel(true)
    }

    /**
     * 取消上一次下载，并在后台线程开始新的下载
     */
    fun startDownload(info: DeviceUpgradeInfo) {
        // The old task is cancelled before its handle is overwritten; after that it could no
        // longer be reached.
        updateFuture?.cancel(true)
        updateFuture = normalPool.submit<Any> {
            startRealDownload(info)
        }
    }

    private fun startRealDownload(info: DeviceUpgradeInfo) {
        // For example, version name 1.2 and code 12 give apk/apk_1.2_12.apk under the external
        // files directory.
        val file = File(getApkFilePath(info))
        // Version fields come from the server, so a name containing ../ could resolve outside the
        // apk directory; such a path is refused.
        if (!isInsideApkDirectory(file)) {
            Timber.d("APP_OTA_LOG otaDownloadError invalid apk path")
            dismissUpgradeDialog(info.new_version == 2)
            return
        }
        // Older APKs are removed, keeping only the target file.
        FileAndDirUtils.deleteChildrenExcept(File(apkDirectory), file)
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        // A null download_url skips the download with no error and no dialog change.
        runCatching {
            info.download_url?.let { url ->
                FileDownloader.downloadWithRetry(
                    url = url,
                    destination = file,
                    successCallback = { progress, _, _ ->
                        dealDownloadingState(progress, info)
                    }
                )
            }
        }.onFailure {
            Timber.d("APP_OTA_LOG otaDownloadError %s", it.toString())
            // An interruption from a cancel call is not treated as a download failure.
            if (it is InterruptedIOException) return@onFailure
            // 取消升级提示
            dismissUpgradeDialog(info.new_version == 2)
        }
    }

    /**
     * Called for each progress report; the launch moves UI and notification work off the download
     * thread.
     */
    private fun dealDownloadingState(progress: Int, updateInfo: DeviceUpgradeInfo) = launch {
        val event = progress
        val app = LibBaseApplication.instance
        val title = app.getString(R.string.notificationTitle)
        val desc = app.getString(R.string.notificationDescDownloading)
        ProgressNotificationHelper.showProgressNotification(
            title,
            desc,
            NOTIFICATION_ID,
            NOTIFICATION_CHANNEL_ID,
            event,
            PROGRESS_COMPLETE
        )
        Timber.d("APP_OTA_LOG otaDownload=%s", event)
        updateProgress(event)
        if (event == PROGRESS_COMPLETE) {
            // 取消升级提示
            ProgressNotificationHelper.cancelNotification(NOTIFICATION_ID)
            dismissUpgradeDialog(updateInfo.new_version == 2)
            // This rebuilds the same path as getApkFilePath; installApk then checks it again.
            installApk(app, File("${buildApkFileName(updateInfo).let {
                apkDirectory.let { directory ->
                    "$directory/$it"
                }
            }}"))
        }
    }

    /**
     * upgradeDialog is cleared only together with the dismiss call; a null or already dismissed
     * dialog is left as it is.
     */
    private fun dismissUpgradeDialog(force: Boolean = false) {
        if (upgradeDialog?.isDimissed == false && !force) {
            upgradeDialog?.dismiss()
            upgradeDialog = null
        }
    }

    /**
     * Without a visible dialog the progress is dropped, but the notification is still updated.
     */
    private fun updateProgress(progress: Int) {
        if (upgradeDialog?.isDimissed == false) {
            upgradeDialog?.updateProgress(progress)
        }
    }

    private fun getApkFilePath(info: DeviceUpgradeInfo): String {
        return apkDirectory + File.separator + buildApkFileName(info)
    }

    private fun buildApkFileName(info: DeviceUpgradeInfo) =
        "apk_${info.new_version_name}_${info.new_version_code}.apk"

    /**
     * Adding the separator stops a sibling such as apk2 from matching the prefix; any exception
     * from canonicalPath gives false.
     */
    private fun isInsideApkDirectory(file: File): Boolean = runCatching {
        val basePath = File(apkDirectory).canonicalPath
        file.canonicalPath.startsWith(basePath + File.separator)
    }.getOrDefault(false)

    private fun installApk(context: Context, file: File) {
        // Extension, existence and containment are all checked again before the installer is
        // launched.
        if (file.extension != "apk" || !file.exists() || !isInsideApkDirectory(file)) return

        val intent = Intent(Intent.ACTION_VIEW)
        // The authority is the package name plus .shareFileProvider; getUriForFile throws if no
        // provider with that authority is declared.
        val uri = FileProvider.getUriForFile(
            context,
            "${LibBaseApplication.instance.packageName}${".shareFileProvider"}",
            file
        )
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Read permission lets the installer open the content URI, and NEW_TASK is needed because
        // the context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 获取用户id
     *
     * @return userId
     */
    private val userId: Long
        get() {
            val id = appEnvironment.getAndroidId()
            val build = StringBuilder()
            for (i in id.indices) {
                if (i % 2 == 0) {
                    build.append(id[i])
                }
            }
            Timber.d("UpgradeManager-----build %s", "$build")
            return runCatching {
                "$build".toLong(16)
            }.getOrElse {
                AccountManager2.getAccountFlow().value?.userId ?: 0L
            }
        }

    val updateCallback: LifecycleCallback<() -> Unit> = LifecycleCallback()


    private fun handleUpdateInfo(info: DeviceUpdateInfo) {

    }

    /**
     * app更新
     */
    fun checkAppUpdate(
        deviceUpdateInfo: DeviceUpgradeInfo,
        action: UpgradeDialog.() -> Unit
    ) = launch {

        // Any earlier dialog reference is replaced; the action then receives the new dialog as its
        // receiver to set it up or show it.
        _loadingStateLiveData.postValue(true)
        upgradeDialog = UpgradeDialog()
        upgradeDialog?.apply {
            setUpgradeInfo(deviceUpdateInfo)
        }
        action.invoke(upgradeDialog!!)
    }

    /**
     * 头盔更新
     */
    fun checkUpdate(
        model: String,
        firmwareVersion: String,
        needTip: Boolean = true,
        action: UpgradeDialog.() -> Unit,
    ) = launch {
        // A new repository and service are built on every check.
        val remoteDataSource = MiWearBindDataRepository(
            MiWearRetrofitFactory.provideService(MiWearBindService::class.java)
        )
        Timber.d("checkUpdate")
        // The app's version name and code are sent with the device model and firmware; the outcome
        // arrives in the success or failure callback.
        remoteDataSource.getDeviceCheckUpgrade(
            "com.xiaomi.lannerex",
            appEnvironment.appVersionName,
            appEnvironment.appVersionCode.toInt(),
            model,
            firmwareVersion,
            { data ->
                Timber.d("APP_OTA_LOG 获取更新信息成功 data:%s", data)
                // 固件升级
                data?.apply {
                    // new_version 为 -1 时不升级
                    if (new_version != -1) {
                        // A dialog is created only when new_version is not -1, and the loading
                        // state then stays true.
                        _loadingStateLiveData.postValue(true)
                        upgradeDialog = UpgradeDialog()
                        upgradeDialog?.apply {
                            setUpgradeInfo(data)
                        }
                        action.invoke(upgradeDialog!!)
                    }
                }
                
                // With needTip, a null response or -1 clears loading and shows the already-latest
                // toast; without needTip nothing is shown.
                if(needTip && (data == null || data.new_version == -1)){
                    _loadingStateLiveData.postValue(false)
                    launchToast(LibBaseApplication.instance, R.string.upgrade_is_latest)
                }
                
            },
            {
                // A failure is only logged, with the error's hashCode as the code; loading state
                // and dialog are left unchanged.
                Timber.d(
                    "APP_OTA_LOG 获取更新信息失败 code:%s msg:%s",
                    it.hashCode(),
                    it.message
                )
            }
        )
    }
}
