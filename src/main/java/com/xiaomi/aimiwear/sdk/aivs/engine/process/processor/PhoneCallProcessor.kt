/*
 * Handles phone-related voice instructions: it dials a spoken number directly, finds a contact by
 * name and/or number tail and then dials, syncs local contacts, and answers contact-match queries.
 * process() routes each instruction by payload type. Contact lookups run on a background scope
 * through a contact service that is built lazily. That service reports the chosen number back
 * through the IDeviceCall callback, which dials or plays the failure prompt. Contact observing and
 * syncing only start when the stored "UserPrivicyAgreement" flag is true, and end() stops the
 * observer.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor

import android.content.Context
import android.text.TextUtils
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ability.contacts.ContactModuleFactory
import com.xiaomi.ability.contacts.ContactSyncTrigger
import com.xiaomi.ability.contacts.PhoneNumberUtils
import com.xiaomi.ability.contacts.network.AuthManager
import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.IContactService
import com.xiaomi.ai.wear.spec.contacts.IDeviceCall
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact.PhoneContactMatcher
import com.xiaomi.aimiwear.sdk.aivs.track.PhoneCallTracker
import com.xiaomi.aimiwear.sdk.aivs.utils.CommonUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneCallProcessor(val context: Context) : AbilityProcessor {
    /**
     * Shared background scope for every contact lookup, sync and match reply in this class; it is
     * created on first use and nothing in this class cancels it.
     */
    private val mScope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * Built on first access, so the user id, app id, device id and user agent are read at that
     * moment. Later account or config changes do not reach an existing service.
     */
    private val mContactService by lazy {
        ContactModuleFactory(context).createContactService(
            uid = MiAccountManager.getUserID(),
            appId = ConfigCache.loadAuthConfig()?.clientId.orEmpty(),
            did = SpeechEngineHelper.getDeviceId(context),
            userAgent = CommonUtils.getUserAgent(context),
            authManager = tempAuthManager
        )
    }

    /**
     * 通讯录模块查找联系人后的拨号回调
     */
    private val o95DeviceCall: IDeviceCall by lazy {
        // Callback that the contact service invokes once a lookup finishes; an empty number means
        // no contact or number was found.
        object : IDeviceCall {
            override fun makeCall(phoneNumber: String, dialogId: String) {
                // No number: record a failed match and a failed dial, then speak the failure
                // prompt instead of dialing.
                if (TextUtils.isEmpty(phoneNumber)) {
                    PhoneCallTracker.onContactMatched(dialogId, success = false, failReason = "no_phone_matched")
                    PhoneCallTracker.onCallDialedManual(dialogId, success = false, failReason = "no_phone_matched")
                    playMakePhoneFailTts(dialogId)
                    return
                }
                PhoneCallTracker.onContactMatched(dialogId, success = true)
                // A number was found, so the match is recorded as successful before dialing, and
                // the dialog counts as a success.
                doMakeCallAction(phoneNumber, "o95DeviceCall callback", dialogId)
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
            }
        }
    }

    /**
     * Sends the dial action to the speech engine. fromString only labels the log line, and
     * requestId keys the tracker events.
     */
    fun doMakeCallAction(tel: String, fromString: String, requestId: String?) {
        aiLogi(TAG, "doMakeCallAction, execute make call, fromString = $fromString")
        try {
            // Tracker order matters: the action is marked as sent before the engine call, and dial
            // detection starts only after the call returns without throwing.
            PhoneCallTracker.onDeviceActionSent(requestId)
            AiSpeechEngine.INSTANCE.action("Phone.MakeCall", tel)
            PhoneCallTracker.startDialDetection(requestId, context)
        } catch (e: Exception) {
            aiLogE(TAG, "doMakeCallAction exception, dialogId=$requestId", e)
            // Any exception from the tracker or the engine is recorded as a failed manual dial
            // with the exception message; a null message gives "action_exception:". No failure
            // prompt is played here.
            PhoneCallTracker.onCallDialedManual(requestId, success = false, failReason = "action_exception:${e.message ?: ""}")
        }
    }


    fun end() {
        //停止监听本地联系人
        aiLogi(TAG, "stop contact observer")
        // If the lazy service has not been created yet, calling end() creates it first and then
        // stops its observer.
        mContactService.stopContactsObserver()
    }

    override val TAG: String
        get() = "=tel= PhoneCallProcessor"

    /**
     * Only a stored value of exactly true counts as consent; false or a missing value skips setup
     * with a warning.
     */
    fun initContactModule() {
        if (MMKVUtils.decodeBoolean("UserPrivicyAgreement") == true) {
            // Reading the lazy property here builds the service on this thread before the
            // coroutine starts.
            val service = mContactService
            // 把授权状态上报回调挂到 ContactSyncTrigger
            ContactSyncTrigger.bindPhoneAuthStateReporter {
                // Each time ContactSyncTrigger reports the authorization state, the engine
                // receives the "phone_auth_state" monitor event.
                AiSpeechEngine.INSTANCE.onMonitorEvent("phone_auth_state")
            }
            // 主动监听本地联系人变更
            aiLogi(TAG, "initContactModule, attached; launching startContactsObserver")
            // The observer starts in the background, so this method returns at once; start errors
            // are only logged.
            mScope.launch {
                try {
                    service.startContactsObserver()
                } catch (e: Exception) {
                    aiLogE(TAG, "initContactModule, startObserver error = ${e.message}", e)
                }
            }
        } else {
            aiLogW(TAG, "initContactModule, no privacy, skip")
        }
    }

    /**
     * from is used only in the log line. Without consent nothing is synced; only a warning is
     * logged.
     */
    fun syncContacts(from: String) {
        if (MMKVUtils.decodeBoolean("UserPrivicyAgreement") == true) {
            mScope.launch {
                try {
                    aiLogi(TAG, "syncContacts(force)，from = $from")
                    // The full update and upload runs first, then the observer is started. If the
                    // upload throws, the observer is not started by this call.
                    mContactService.forceContactsFullUpdateAndUpload()
                    mContactService.startContactsObserver()
                } catch (e: Exception) {
                    aiLogE(TAG, "syncContacts，sync contacts error = ${e.message}", e)
                }
            }
        } else {
            aiLogW(TAG, "syncContacts，no privacy but try to sync contacts")
        }
    }

    fun playMakePhoneFailTts(requestId: String?) {
        aiLogi(TAG, "playMakePhoneFailTts, play fail tts, dialogId = $requestId")
        // requestId.toString() turns a null id into the text "null" rather than omitting the key.
        val eventPayload = mapOf("request_id" to requestId.toString())
        // One of two fixed prompts is chosen: the earphone wording when the configured device type
        // is EARPHONE, otherwise the glasses wording, including when no config is loaded.
        val failTts = if (ConfigCache.translationConfig?.deviceType == DeviceCategory.EARPHONE) {
            "未找到对应联系人，联系人数据读取可能受限。建议前往耳机App的联系人授权页面，确认关闭空白通行证后重试"
        } else {
            "未找到对应联系人，联系人数据读取可能受限。建议前往眼镜App的联系人授权页面，确认关闭空白通行证后重试"
        }
        AiSpeechEngine.INSTANCE.startTts(failTts, eventPayload)
    }

    override fun process(
        header: InstructionHeader?,
        dialogId: String?,
        instruction: Instruction<*>?
    ) {
        aiLogi(TAG,"process, phone call: dialogId = $dialogId, header = $header")
        val payload = instruction?.payload
        // syncContacts starts its own coroutine and returns, so errors inside the sync are logged
        // there and do not reach this catch.
        if (payload is Phone.UploadContacts) {
            mScope.launch {
                try {
                    syncContacts("instruction Phone.UploadContacts")
                } catch (e: Exception) {
                    aiLogE(TAG, "process, Failed to sync contacts with cloud", e)
                    EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                }
            }
        } else if (payload is Phone.MakeCall) {
            // A missing contact leaves both telNum and name null, which routes the instruction to
            // the empty-payload branch below.
            val contact = payload.contact.getOrNull()
            val telNum = contact?.number
            val name = contact?.name

            // Worked cases: number "13800000000" dials directly. Number "@1234" with name "Zhang"
            // searches by name plus tail "1234". Number "@1234" with no name searches by tail
            // only. An empty number with name "Zhang" searches by name only. Empty number and
            // empty name fails.
            val isOnlyName = telNum.isNullOrEmpty() && !name.isNullOrEmpty()
            // Any non-empty number without "@" counts as a full number and is cleaned before
            // dialing, with no contact lookup.
            if (!telNum.isNullOrEmpty() && !telNum.contains("@")) {
                aiLogi(TAG,"process, direct call dialogId = $dialogId")
                PhoneCallTracker.onInstructionReceived(dialogId, "full_number")
                doMakeCallAction(
                    PhoneNumberUtils.cleanPhoneNumber(telNum),
                    "make call directly",
                    dialogId
                )
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
                return
            }

            if (isOnlyName) {
                PhoneCallTracker.onInstructionReceived(dialogId, "name_only")
                mScope.launch {
                    try {
                        // isOnlyName guarantees name is non-empty here. A null dialogId is passed
                        // on as an empty string.
                        mContactService.findAndCallByNameOnly(dialogId ?: "", name!!, o95DeviceCall)
                    } catch (e: Exception) {
                        aiLogE(TAG, "process, name-only dial exception, dialogId=$dialogId", e)
                        PhoneCallTracker.onContactMatched(dialogId, success = false, failReason = "exception")
                        PhoneCallTracker.onCallDialedManual(dialogId, success = false, failReason = "exception")
                        playMakePhoneFailTts(dialogId)
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    }
                }
                return
            } else if (!telNum.isNullOrEmpty() && telNum.contains("@")) {
                // Everything after the first "@" is the tail, so "abc@1234" gives "1234". A number
                // ending in "@" gives an empty tail.
                val phoneTail = telNum.substringAfter("@")
                val tailType = if (!name.isNullOrEmpty()) "tail_with_name" else "tail_only"
                PhoneCallTracker.onInstructionReceived(dialogId, tailType)
                mScope.launch {
                    try {
                        if (!name.isNullOrEmpty()) {
                            // With a name, the service matches on name and tail together; without
                            // one, it matches on the tail alone. Either way the result comes back
                            // through o95DeviceCall.
                            mContactService.findAndCallContact(dialogId ?: "", name, phoneTail, o95DeviceCall)
                        } else {
                            mContactService.findAndCallByTailOnly(dialogId ?: "", phoneTail, o95DeviceCall)
                        }
                    } catch (e: Exception) {
                        aiLogE(TAG, "process, tail dial exception, dialogId=$dialogId", e)
                        PhoneCallTracker.onContactMatched(dialogId, success = false, failReason = "exception")
                        PhoneCallTracker.onCallDialedManual(dialogId, success = false, failReason = "exception")
                        playMakePhoneFailTts(dialogId)
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    }
                }
                return
            } else {
                // Neither a number nor a name was given: every failure event is recorded at once
                // and the failure prompt is spoken.
                aiLogW(TAG, "process, make call fail: no number and no name")
                PhoneCallTracker.onInstructionReceived(dialogId, "empty")
                PhoneCallTracker.onContactMatched(dialogId, success = false, failReason = "empty_payload")
                PhoneCallTracker.onCallDialedManual(dialogId, success = false, failReason = "empty_payload")
                playMakePhoneFailTts(dialogId)
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
            }
        } else if (payload is Phone.FetchContactsMatch) {
            processFetchContactsMatch(dialogId, payload)
        }
    }

    /**
     * 处理 Phone.FetchContactsMatch 指令：在本地通讯录中匹配 name(+可选 tag)，
     * 回复 Phone.MatchContactsResult。匹配逻辑见 [PhoneContactMatcher.match]。
     *
     * 只支持 MatchSource.CONTACTS 查本地联系人；其他来源直接回 MATCH_MISS。
     */
    fun processFetchContactsMatch(requestId: String?, payload: Phone.FetchContactsMatch) {
        // Whitespace-only names trim to empty and are treated like a missing name.
        val name = payload.name?.trim().orEmpty()
        val matchSource = payload.matchSource?.getOrNull()
        val nameType = payload.nameType?.getOrNull()
        val tag = payload.tag?.getOrNull()
        aiLogi(TAG, "processFetchContactsMatch, dialogId=$requestId, nameLen=${name.length}, matchSource=$matchSource, nameType=$nameType, tag=$tag")

        if (name.isEmpty()) {
            aiLogW(TAG, "processFetchContactsMatch, empty name, reply MATCH_MISS")
            sendMatchContactsResult(requestId, Phone.MatchType.MATCH_MISS, emptyList(), nameType)
            EventStatsManager.recordResult(requestId, ProcessResult.Filtered)
            return
        }

        // A null match source is treated as a contacts lookup.
        if (matchSource != null && matchSource != Phone.MatchSource.CONTACTS) {
            // 非通讯录来源暂不支持
            aiLogW(TAG, "processFetchContactsMatch, unsupported matchSource=$matchSource, reply MATCH_MISS")
            sendMatchContactsResult(requestId, Phone.MatchType.MATCH_MISS, emptyList(), nameType)
            EventStatsManager.recordResult(requestId, ProcessResult.Filtered)
            return
        }

        mScope.launch {
            try {
                val result = mContactService.getAllLocalContacts()
                // If the result is neither Success nor Error, no reply is sent and no result is
                // recorded.
                if (result is InnerExecutionResult.Success) {
                    val (matchType, matched) = matchContacts(name, tag, result.data)
                    aiLogi(TAG, "processFetchContactsMatch, matchType=$matchType, matched=${matched.size}")
                    // Matched contacts without any usable tail are dropped here, so the reply can
                    // hold fewer contacts than the logged matched count.
                    val sdkContacts = matched.mapNotNull { toContactRetOrNull(it) }
                    sendMatchContactsResult(requestId, matchType, sdkContacts, nameType)
                    EventStatsManager.recordResult(requestId, ProcessResult.Success)
                } else if (result is InnerExecutionResult.Error) {
                    aiLogE(TAG, "processFetchContactsMatch, getAllLocalContacts failed", result.exception)
                    sendMatchContactsResult(requestId, Phone.MatchType.MATCH_MISS, emptyList(), nameType)
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                }
            } catch (e: Exception) {
                aiLogE(TAG, "processFetchContactsMatch, exception", e)
                sendMatchContactsResult(requestId, Phone.MatchType.MATCH_MISS, emptyList(), nameType)
                EventStatsManager.recordResult(requestId, ProcessResult.Failed)
            }
        }
    }

    /**
     * 把 ability 的 [UserPhoneInfo.User] 转成 SDK 的 `Phone.ContactRet`。
     * 联系人至少需要 1 个可用尾号，否则返回 null。
     * 尾号优先取 tail，tail 为空时取完整号码。
     */
    private fun toContactRetOrNull(user: UserPhoneInfo.User): Phone.ContactRet? {
        // Tail selection example: phones (tail "5678"), (tail "", number "13800001111") and (tail
        // "", number "") give tails ["5678", "13800001111"]; the third entry is filtered out.
        if (user.phoneList.isEmpty()) return null
        val tails = user.phoneList
            .map { if (it.tail.isNotEmpty()) it.tail else it.phoneNumber }
            .filter { it.isNotEmpty() }
            .toList()
        if (tails.isEmpty()) return null
        return Phone.ContactRet().apply {
            id = user.userId
            name = user.name
            this.tails = tails
        }
    }

    fun sendMatchContactsResult(
        requestId: String?,
        matchType: Phone.MatchType,
        contacts: List<Phone.ContactRet>,
        nameType: Phone.NameType?
    ) {
        val result = Phone.MatchContactsResult().apply {
            this.matchType = matchType
            // An empty list or a null nameType leaves that field unset on the reply instead of
            // assigning an empty value.
            if (contacts.isNotEmpty()) this.contacts = contacts
            if (nameType != null) this.nameType = nameType
        }
        aiLogi(TAG, "sendMatchContactsResult, dialogId=$requestId, matchType=$matchType, count=${contacts.size}")
        // The reply is posted as an event tied to the incoming request id, with no extra argument.
        AiSpeechEngine.INSTANCE.postEvent(result, requestId, null)
    }

    private fun matchContacts(
        name: String,
        tag: String?,
        users: List<UserPhoneInfo.User>
    ): Pair<Phone.MatchType, List<UserPhoneInfo.User>> {
        // Unpacks the matcher result into a pair so the caller can destructure the match type and
        // the matched users.
        val result = PhoneContactMatcher.match(name, tag, users)
        return result.matchType to result.users
    }

    /**
     * Passed to the contact service as its AuthManager.
     */
    private val tempAuthManager: AuthManager by lazy {
        object : AuthManager {
            override suspend fun getCurrentToken(): String? {
                return AiSpeechEngine.INSTANCE.authorization
            }

            /**
             * Refreshing does not request a new token; it returns the engine's current
             * authorization, the same value that getCurrentToken returns.
             */
            override suspend fun refreshToken(): String? {
                return AiSpeechEngine.INSTANCE.authorization
            }
        }
    }

    companion object

}
