package com.lannerex.supervision.feature.selteto

import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A question about what the glasses see: the picture they take goes through the app to the speech cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.aimiwear.sdk.aivs.engine.helper"])
class VoiceImageQuestionTest : VoiceAssistantTestBase() {
    @Test
    fun pictureFromTheGlassesIsUploadedAndAskedAbout() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-57", token = GlassesHome.key(57), voiceWakeup = true)
        startWithGlasses(57L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.ttsEngine?.authorization?.isNotEmpty() == true && engine.imageEngine?.authorization?.isNotEmpty() == true }
        val home = started!!

        // "What is this?": the speech cloud wants the picture; the app asks the glasses for it.
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("MultiModal", "UploadMultiModal").setTransactionId("t57").setDialogId("d57"), MultiModal.UploadMultiModal()))
        val asked = { glasses.aivsReceived.any { (_, aivs) -> aivs.multiModel?.requestInfo?.requestId?.let { String(it) } == "d57" } }
        home.waitFor(asked)
        assertTrue(glasses.aivsReceived.toString(), asked())

        // The glasses send the picture they took, a packet once the last reached the image engine (the link's pace):
        // the app keeps it and streams it to the speech cloud's image engine.
        val picture = ByteArray(3000) { (it * 7).toByte() }
        for (index in 0..2) {
            glasses.sendPicture(picture, index)
            home.waitFor { engine.imageEngine!!.postedAudio.size == minOf(picture.size, (index + 1) * 1024) }
        }
        val events = { engine.imageEngine!!.sentEvents.map { it.payload } }
        val kept = { ImageFileHandler.getImageFile(app, "d57", ImageFileHandler.ImageType.CROPPED)?.readBytes() }
        home.waitFor { events().any { it is MultiModal.ImageStreamFinished } && kept().contentEquals(picture) }
        assertTrue(events().toString(), events().first() is MultiModal.ImageStreamStarted && events().any { it is MultiModal.ImageStreamFinished })
        assertArrayEquals(picture, kept())
        // The image engine got the whole picture, its last chunk ending the upload.
        assertArrayEquals(picture, engine.imageEngine!!.postedAudio)
        assertEquals(1, engine.imageEngine!!.finishedStreams)

        // The cloud has stored it: the app asks it about that picture.
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("MultiModal", "FileUploadResult").setTransactionId("t57").setDialogId("d57"),
            MultiModal.FileUploadResult().apply { fileUploadInfoList.add(MultiModal.FileUploadInfo().setUploadStatus(MultiModal.FileUploadStatus.UPLOAD_SUCCESS).setFileId("file57")) }))
        val understand = { events().filterIsInstance<MultiModal.ImageUnderstand>().firstOrNull() }
        home.waitFor { understand() != null }
        assertEquals(listOf("file57"), understand()?.imageIds)
    }
}
