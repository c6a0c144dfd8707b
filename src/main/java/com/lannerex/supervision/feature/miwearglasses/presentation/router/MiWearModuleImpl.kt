/*
 * Exposes the glasses module's features to other modules through the IMiWearModuleApi contract,
 * and keeps no state of its own. Each call is forwarded unchanged to a helper. Picture download,
 * lookup and decoding go to CloudPicturesHelper, and media transfer and access-point removal go to
 * MediaTransManager. Service status comes from MediaSpaceHandler, and voice-assistant traffic goes
 * to MiWearAivsHandler. The instruction senders differ only in which
 * SyncInstructionList.Instruction2 variant wraps their arguments before it reaches the same
 * sendAivsInstruction call.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.router

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SyncInstructionList
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.media.MediaTransManager
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import kotlinx.coroutines.flow.StateFlow

/**
 * ARouter registers this class under the path, so callers obtain it by path lookup rather than by
 * naming the class.
 */
@Route(path = "/miwearglasses/MiWearModuleApi")
class MiWearModuleImpl : IMiWearModuleApi {
    override suspend fun downloadPicByUrl(modelNum: String, url: String, needCheck: Boolean) {
        CloudPicturesHelper.downloadPicByUrl(modelNum, url, needCheck)
    }

    override fun getBitmapFormFilePath(filePath: String?): Bitmap? = CloudPicturesHelper.loadBitmapFromFile(filePath)

    override fun getPngPath(location: String, key: String, item: String?, modelNum: String?): String? =
        CloudPicturesHelper.getLocalPicturePath(location, key, item, modelNum)

    override fun getUrlFromContent(content: String, modelNum: String): String? =
        CloudPicturesHelper.parsePictureUrl(content, modelNum)

    override fun hasDownload(): StateFlow<Boolean> = CloudPicturesHelper.downloadState

    /**
     * Adds no setup of its own, so only the interface's default init runs.
     */
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun isDownloadServiceRunning(): Boolean =
        MediaSpaceHandler.isActive()

    override fun onReless() {

    }

    override suspend fun removeGoOrWifiAp() {
        MediaTransManager.removeGoOrWifiAp()
    }

    override fun startTrans(fragment: Fragment) {
        // Every transfer started through this entry point passes the same fixed "record_page"
        // argument.
        MediaTransManager.orderMediaTrans(fragment, "record_page")
    }

    /**
     * Resolved on first use, and every voice-assistant call below goes through this one reference.
     */
    private val miWearAivsHandler by lazy { MiWearAivsHandler }

    override fun requestAivsMultiModal(
        transactionId: String,
        requestId: String,
        payload: String?,
        cmd: Int,
    ) {
        miWearAivsHandler.requestAivsMultiModal(transactionId, requestId, payload, cmd)
    }

    override fun sendAivsInstruction() {
        // Sends the NoneInstruction variant, which carries no caller data, unlike the other
        // senders here.
        miWearAivsHandler.sendAivsInstruction(SyncInstructionList.Instruction2.NoneInstruction)
    }

    override fun sendSystemSetproperty(
        name: String,
        value: String,
    ) {
        miWearAivsHandler.sendAivsInstruction(SyncInstructionList.Instruction2.SetPropertyInstruction(name, value))
    }

    override fun sendWearableControllerAction(
        name: String,
        payload: String,
    ) {
        miWearAivsHandler.sendAivsInstruction(
            SyncInstructionList.Instruction2.WearableActionInstruction(name, payload)
        )
    }

    override fun sendWearableControllerExecute(directive: String) {
        miWearAivsHandler.sendAivsInstruction(SyncInstructionList.Instruction2.WearableExecuteInstruction(directive))
    }

    /**
     * The three status codes are passed through in the same order, with no range check.
     */
    override fun syncAivsStatus(voiceStatus: Int, deviceStatus: Int, ttsStatus: Int) {
        miWearAivsHandler.syncAivsStatus(voiceStatus, deviceStatus, ttsStatus)
    }

    override fun wakeupDevice() {
        miWearAivsHandler.wakeupDevice()
    }
}
