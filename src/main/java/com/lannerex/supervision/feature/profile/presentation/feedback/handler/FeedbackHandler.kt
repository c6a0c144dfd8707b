/*
 * Submits user feedback through one of two backends, chosen by whether the product id passes the
 * MiWear code checks. For MiWear ids, files go up through UploadFilesHandler in one call. The
 * returned file reference is then sent together with model and firmware details read from the
 * bonded device and its state holder. For other ids, photos and logs upload as two flows whose
 * results are combined into a FeedbackRequestBean for MiscRepository. Both paths report progress
 * as a Flow of DataResult, and the bonded device is read afresh on each lookup while the device
 * operator is built only once.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.handler

import account.AccountManager2
import android.app.Application
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.profile.data.model.FeedbackRequestBean
import com.lannerex.supervision.feature.profile.data.model.FeedbackResult
import com.lannerex.supervision.feature.profile.presentation.feedback.FeedBackData
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.fds.respository.FdsRepository
import com.lannerex.supervision.library.net.retrofit.DataResult
import devicecontrol.DeviceOperatorFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.MiWearBindRepository
import repository.MiscRepository
import timber.log.Timber

class FeedbackHandler(
    private val fdsRepository: FdsRepository,
    private val miscRepository: MiscRepository,
    private val appEnvironment: DeviceInfo2,
    private val accountManager: AccountManager2,
    private val context: Application,
    private val miWearBindRepository: MiWearBindRepository
) {
    /**
     * Built on the first getDecorator call from whatever device is bonded at that moment, then
     * reused for the life of this handler even if the bonded device later changes.
     */
    private val deviceOperator = lazy { DeviceOperatorFactory.createFromBondDevice<SSstateLiveData>(findBondDevice()) }
    private val uploadFilesHandler by lazy { UploadFilesHandler(context,fdsRepository,accountManager,miWearBindRepository) }

    /**
     * Exposes the operator whose state holder queryFirmwareVersion casts to a model-specific state
     * type.
     */
    fun getDecorator(): IDeviceOperator<SSstateLiveData> = deviceOperator.value

    /**
     * Turns the callback-style MiWear report into a suspend call: the success callback resumes
     * with true and the error callback with false, so callers get a plain Boolean; if neither
     * callback fires, the caller stays suspended until cancelled.
     */
    private suspend fun reportFeedback(data: FeedBackData, logPath: String): Boolean =
        suspendCancellableCoroutine { continuation ->  // 自动处理协程取消
            val moduleId = data.miwearQuestionClassify?.moduleId ?: 0
            val appVersionCode = appEnvironment.appVersionCode
            val appVersionName = appEnvironment.appVersionName
            val silentModel = resolveMiWearModel(data.productId)
            val silentFwVersion = queryFirmwareVersion(data.productId)
            val wideTagId = data.miwearQuestionClassify?.wideTagId ?: 0
            val tagId = data.miwearQuestionClassify?.tagId ?: 0
            val detailsText = data.questionDesc
            val contact = data.contact?:""
            val wideTagContent = data.miwearQuestionClassify?.wideTagContent?:""
            // The photo list sent holds exactly one entry, the wide tag content, which is the
            // empty string when no classification is set.
            val photoUrl = listOf(wideTagContent)
            // logPath is the file reference produced by doUploadFilesToMiWear in
            // dealFeedBackAction.
            val logUrl = logPath
            val accountName = accountManager.getUserName()
            miWearBindRepository.reportMiWearFeedback(
                moduleId,
                appVersionCode.toInt(),
                appVersionName,
                silentModel,
                silentFwVersion,
                wideTagId,
                tagId,
                detailsText,
                logUrl,
                contact,
                photoUrl,
                accountName,
                success = {
                    continuation.resume(true)
                },
                error = {
                    continuation.resume(false)
                }
            )
        }

    private fun feedBackToMiWear(data: FeedBackData, logPath: String): Flow<DataResult<FeedbackResult>> = flow {
        // Loading is emitted before the report suspends, so collectors can show progress while the
        // network call runs.
        emit(DataResult.loading())
        val result = reportFeedback(data,logPath)
        if(result){
            emit(DataResult.success(
                data = FeedbackResult(success = true),
                code = 200
            ))
        }else{
            emit(DataResult.error("反馈失败"))
        }
    }

    private fun doFeedback(
        questionDesc: String?,
        photos: String? = null,
        productId: String,
        logs: String? = null,
        contact: String? = null,
        questionType: Int
    ): Flow<DataResult<FeedbackResult>> = flow {
        val feedbackRequestBean: FeedbackRequestBean?
        if (logs.isNullOrBlank()) {
            // Blank or missing logs end the flow with this single error and no request is sent, so
            // feedback on this path needs an uploaded log reference.
            emit(DataResult.error("日志上传失败"))
        } else {
            val findBondDevice = findBondDevice()
            // With no bonded device the id is 0; the request's deviceId field carries the Android
            // ID instead.
            val id = findBondDevice?.deviceId ?: 0L
            val uniqueId = appEnvironment.getAndroidId()
            // The payload appends the bonded device id to the log reference; for example, logs
            // "x.zip" with device 42 gives "x.zip----deviceId=42".
            feedbackRequestBean = FeedbackRequestBean(
                deviceId = uniqueId,
                contact = contact,
                productId = productId,
                appVersion = appEnvironment.appVersionName,
                phoneOsVersion = appEnvironment.androidVersion,
                phoneType = appEnvironment.model,
                images = photos,
                payload = logs + "----deviceId=$id",
                description = questionDesc ?: "",
                type = questionType,
                nickname = accountManager.getAccountFlow().value?.userName ?: "",
            )
            // Every repository result, whether loading, success or error, is forwarded unchanged.
            miscRepository.feedback(feedbackRequestBean).collect {
                emit(it)
            }
        }
    }

    private fun doUploadLogs(isSelectLog: Boolean, logPathList: List<String>?): Flow<String> = flow {
        //校验
        val logs = mutableListOf<String>()
        // Logs are uploaded only when the user chose to attach them and paths exist; otherwise the
        // upload handler receives an empty list.
        if (isSelectLog && !logPathList.isNullOrEmpty()) {
            logs.addAll(logPathList)
        }
        lazyUploadFilesHandler().doUploadLogs(logs).collect { emit(it) }
    }

    fun dealFeedBackAction(
        feedBackData: FeedBackData
    ): Flow<DataResult<FeedbackResult>> = flow {
        // 判断是否走MiWear渠道
        if (isMiWearModel(feedBackData.productId)) {
            // flatMapMerge starts a feedBackToMiWear report for each file reference the upload
            // emits, so the results of several reports may interleave.
            lazyUploadFilesHandler().doUploadFilesToMiWear(feedBackData.isSelectLog ,feedBackData.photoList, feedBackData.logPathList).flatMapMerge { files ->
                Timber.d("${TAG} 提交反馈--->files=$files")
                feedBackToMiWear(feedBackData,files)
            }.collect {
                emit(it)
            }
        } else {
            // combine waits until both the photo and log uploads have emitted once, then pairs
            // their latest values; each later emission from either side produces another pair and
            // therefore another doFeedback submission.
            combine(lazyUploadFilesHandler().doUploadPhotos(feedBackData.photoList),doUploadLogs(feedBackData.isSelectLog, feedBackData.logPathList)){
                p,l->
                Pair(p,l)
            }.flatMapMerge {
                Timber.d("${TAG} 提交反馈--->photos=${it.first}  logs=${it.second}")
                doFeedback(feedBackData.questionDesc, it.first, feedBackData.productId, it.second, feedBackData.contact, feedBackData.questionType)
            }.collect {
                emit(it)
            }
        }
    }

    /**
     * Returns the lazily created handler, so the first call here is what constructs
     * UploadFilesHandler.
     */
    private fun lazyUploadFilesHandler(): UploadFilesHandler {
        return uploadFilesHandler
    }

    private fun findBondDevice(): BondDevice? {
        // 查询当前已绑定设备 , ⚠️ 可能返回 null
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * 判断 model 是否是 MiWear 模式
     * 规则：isUpgradableCodeText(model) || isO97Code(model)
     */
    fun isMiWearModel(model: String): Boolean {
        // A model passing either check takes the MiWear route in dealFeedBackAction.
        return DeviceCodeChecker.isUpgradableCodeText(model) || DeviceCodeChecker.isO97Code(model)
    }

    private fun noOp() {
        // 完全无操作
    }

    companion object{
        /**
         * Prefix on every debug log line here, so the feedback flow can be filtered in Timber
         * output.
         */
        private const val TAG = "FEED_BACK_LOG"
    }

    /**
     * 解析 MiWear 模型
     * 逻辑：productId == 12550/15360 → 静态值；否则查当前设备
     */
    private fun resolveMiWearModel(productId: String): String {
        // The two fixed product ids map straight to static model strings without touching the
        // device database.
        when (productId) {
            "12550" -> return "miwear.headphone.o97cn"
            "15360" -> return "miwear.headphone.o97gl"
        }

        // Any other id with no bonded device yields the empty string.
        val findBondDevice = findBondDevice() ?: return ""

        // Only the bonded device's own model gets its stored MiWear model; feedback about another
        // product sends "".
        return if (productId == findBondDevice.model) {
            // 当前设备匹配 → 取当前设备的 miWearModel
            findBondDevice.miWearModel ?: ""
        } else {
            // 其他设备 → 传空字符串
            ""
        }
    }

    /**
     * 查询固件版本
     * 逻辑：productId == 当前设备 model → 从设备状态中读取版本；否则 "" 并打 log
     */
    private fun queryFirmwareVersion(productId: String): String {
        // Any throwable, including a failed state-holder cast, is logged and turned into an empty
        // version string, so reporting still proceeds.
        return try {
            val findBondDevice = findBondDevice()
            val model = findBondDevice?.model
            Timber.d("$TAG 提交反馈--->getFwVersion,productId=$productId, model = ${model}")
            // Firmware can only be read from the live state of the bonded device, so a product id
            // that does not equal its model gets "".
            if (model != null && productId == model) {
                // 根据设备型号选择对应的状态 holder 并读取 version 字段
                fun readVersion(): String {
                    // The upgradable check runs first, so a model that also passes isKnownCodeText
                    // reads from O95StateLiveData.
                    return if (DeviceCodeChecker.isUpgradableCodeText(model)) {
                        // O95StateLiveData，从 deviceInfo.firmwareVersion 读取
                        val holder = getDecorator().stateHolder as O95StateLiveData
                        // A holder with no value or no device info gives "".
                        val deviceInfo = holder?.value?.deviceInfo
                        deviceInfo?.firmwareVersion ?: ""
                    } else if (DeviceCodeChecker.isKnownCodeText(model)) {
                        // SSstateLiveData，从 basicInfo.mainVersion 读取
                        val holder = getDecorator().stateHolder as SSstateLiveData
                        // A missing state value or basic info likewise gives "".
                        val basicInfo = holder.value?.basicInfo
                        basicInfo?.mainVersion ?: ""
                    } else {
                        ""
                    }
                }
                val version = readVersion()
                Timber.d("$TAG 提交反馈--->version = $version")
                version
            } else {
                Timber.d("$TAG 提交反馈--->version is empty , productId is not equals model")
                ""
            }
        } catch (e: Throwable) {
            Timber.d("$TAG 提交反馈--->version is empty , error = ${stackTraceOf(e)}")
            ""
        }
    }
}
