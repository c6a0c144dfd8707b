package com.xiaomi.aimiwear.sdk.aivs.engine.process

import android.text.TextUtils
import com.google.gson.Gson
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.FullScreenTemplate.StreamDialogType
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.track.UnResponseInfo
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.common.Optional
import org.json.JSONObject

class InstructionProcessor : IProcessor {
	@JvmField
	var streamCardConfig: Triple<String?, String?, String?>? = null
	@JvmField
	var streamPageConfig: Triple<String?, String?, String?>? = null

	@JvmField
	val instructions = ArrayList<Instruction<*>?>()

	@JvmField
	var lLMRichContentCache: Instruction<*>? = null
	@JvmField
	var dialogIsIllegal: Boolean = false


	fun handleProcessError(e: Exception, traceId: String, header: InstructionHeader) {
		// The failure is recorded before all tracking is ended.
		EventStatsManager.recordResult(traceId, ProcessResult.Failed)
		EventTrack.onEventTrack(traceId, EventTrackKv.UNRESPONSE_INFO, Gson().toJson(UnResponseInfo(System.currentTimeMillis(), e.toString())))
		aiLogE("InstructionProcessor", "指令处理异常: ${header.fullName}", e)
		EventStatsManager.endAllTracking()
	}

	fun handleStreamDialogEnter(sessionId: String, traceId: String, type: StreamDialogType, instruction: Instruction<*>) {
		AiSpeechEngine.INSTANCE.onStreamDialogEnter(
			sessionId,
			instruction.header.dialogId.getOrNull(),
			when (type) {
				// Maps skill types to a dialog mode; any type not listed falls back to "Standby".
				StreamDialogType.ENGLISH_TEACHER_SKILL, StreamDialogType.ALI_PAY_SKILL, StreamDialogType.AGENT_SKILL -> "AGENT"
				StreamDialogType.ROLE_PLAY_SKILL -> "ROLE_PLAY"
				else -> "Standby"
			},
			type.name,
			streamCardConfig,
			streamPageConfig,
			lLMRichContentCache.toString()
		)
		EventStatsManager.recordResult(traceId, ProcessResult.Success)
	}


	/**
	 * The name match ignores case, and a null instruction counts as normal.
	 */
	fun isNormalInstructions(instructions: Instruction<*>?): Boolean {
		return !"Dialog.Reject".equals(
			instructions?.fullName,
			true
		)
	}

	fun isSameDialogId(dialogId: String?, it: DialogResponse): Boolean {
		// Two null values count as the same.
		val same =
			TextUtils.equals(it.displayTextPair?.second, dialogId)
		if (LOG_DEBUG) {
			mLogHooker?.d(
				TAG_PREFIX + "InstructionProcessor",
				"isSameDialogId: result=$same, displayTextPair?.second=${it.displayTextPair?.second}, dialogId=$dialogId"
			)
		}
		return same
	}

	fun onDialogIllegal(lastSpecialCard: Instruction<*>) {
		aiLogi("InstructionProcessor", "onDialogIllegal $dialogIsIllegal")
		// Only notifies the engine when the dialog was flagged illegal.
		if (dialogIsIllegal) {
			AiSpeechEngine.INSTANCE.onDialogIllegal(
				lastSpecialCard.header.transactionId.getOrNull(),
				lastSpecialCard.header.dialogId.getOrNull()
			)
		}
	}

	fun onNlpFinishAnswer(
		sessionId: String,
		firstDirective: InstructionHeader,
		instructionList: List<Instruction<*>?>
	) {
		if (LOG_DEBUG) {
			mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "onNlpFinishAnswer:${instructionList.size}")
		}
		// Only lists of more than two instructions are handled; a single Dialog.Reject anywhere in
		// them stops all handling.
		if (instructionList.size > 2) {
			for (instruction in instructionList) {
				if (LOG_DEBUG) {
					mLogHooker?.d(
						TAG_PREFIX + "InstructionProcessor",
						"handleNlpCmdValid instruction:" + instruction?.fullName
					)
				}
				if ("Dialog.Reject".equals(instruction?.fullName, true)) {
					aiLogW("InstructionProcessor", "it has Dialog.Reject")
					return
				}
			}
			// With no TTS on the first round, audio focus is given up here.
			if (!TtsDependency.hasTtsSpeech() && AiSpeechEngine.INSTANCE.isFirstDialogRound()) {
				AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext,"Nlp.FinishStream tts is empty.")
			}
			AiSpeechEngine.INSTANCE.onNlpEnter(
				sessionId,
				firstDirective.fullName,
				false
			)
		}
	}

	fun parseImageParams(imageParam: Optional<Application.ImageParam>, resourceId: String?): String {
		if (LOG_DEBUG) {
			mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "parseImageParams，imageParam = $imageParam}")
		}
		val json = JSONObject()
		try {
			val param = imageParam.getOrNull()
			val type = param?.circleImageType
			val circleImageType = type?.getOrNull()
			// Absent fields are written as "" rather than left out, so the result always has type,
			// minLen and quality keys.
			json.put("type", circleImageType?.name ?: "")

			val length = param?.imageLength
			json.put("minLen", length?.getOrNull() ?: "")

			val quality = param?.imageQualityRate
			json.put("quality", quality?.getOrNull() ?: "")

			// Absent or false both give "0".
			json.put("isSkipOcr", if (param?.isSkipOcr()?.getOrNull() == true) "1" else "0")

			json.put("resizeRatio", "1")
			json.put("resourceId", resourceId)

			// Without crop info the result stops here, so it carries no cropInfo or
			// originResourceId keys.
			val cropInfo = param?.imageCropInfo?.getOrNull() ?: return json.toString()

			try {
				val originResourceId = cropInfo.originResourceId
				val originResourceIdValue = originResourceId.getOrNull() ?: ""
				val cropInfoObject = JSONObject(LiteJsonUtils.toJson(cropInfo))
				val hasOriginResourceId = !originResourceIdValue.isNullOrEmpty()
				// An empty origin id is dropped from the crop object rather than kept as an empty
				// field, while originResourceId below is still written as "".
				if (hasOriginResourceId) {
					cropInfoObject.put("origin_resource_id", originResourceIdValue)
				}else{
					cropInfoObject.remove("origin_resource_id")
				}
				json.put("cropInfo", cropInfoObject)
				json.put("originResourceId", originResourceIdValue)
			} catch (e: Exception) {
				aiLogE("InstructionProcessor", "Failed to serialize imageCropInfo: ${e.message}", e)
				json.put("cropInfo", cropInfo.toString())
				json.put("originResourceId", "")
			}
		} catch (e: Exception) {
			aiLogE("InstructionProcessor", "parseImageParams error: ${e.message}", e)
		}
		return json.toString()
	}
}
