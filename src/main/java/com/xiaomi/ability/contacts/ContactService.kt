/*
 * Looks up a contact in the repository and places a call, either directly through callService or
 * by handing the device callback a cleaned number, or an empty string when nothing can be dialed.
 * Lookups combine name and suffix, name only, or suffix only. After a miss, each lookup asks the
 * repository to rebuild once and then retries the query a single time. Number selection ranks a
 * contact's numbers with inferMainPhone, then PhoneNumberUtils chooses and cleans one. The
 * remaining members forward sync, permission and observer requests to the repository.
 */
package com.xiaomi.ability.contacts

import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.ContactQuery
import com.xiaomi.ai.wear.spec.contacts.ICallService
import com.xiaomi.ai.wear.spec.contacts.IContactRepository
import com.xiaomi.ai.wear.spec.contacts.IContactService
import com.xiaomi.ai.wear.spec.contacts.IDeviceCall
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 手机打电话服务实现，基于 IContactRepository 查找联系人并拨号。
 */
class ContactService(
    val contactRepository: IContactRepository,
    val callService: ICallService
) : IContactService {

    /**
     * Result is reported only through the return value and the call goes through callService.
     * Unlike the IDeviceCall overload below, the query is validated before any repository access.
     */
    override suspend fun findAndCallContact(
        rid: String,
        name: String,
        phoneSuffix: String
    ): InnerExecutionResult<Unit> {
        return try {
            val query = ContactQuery(name = name, phoneSuffix = phoneSuffix)
            aiLogi(LOG_TAG,
                "Find query: [$rid] hasName=${name.isNotEmpty()}, hasPhoneSuffix=${phoneSuffix.isNotEmpty()}"
            )

            // A query rejected here never reaches the repository and never triggers a rebuild.
            if (!query.isValid()) {
                aiLogW(LOG_TAG, "Invalid query, [$rid]")
                return InnerExecutionResult.Error(Exception("Invalid query parameters"))
            }

            val queryResult = queryWithTailFallback(query, rid)
            // The first result is kept only when it is a Success holding a contact. A miss,
            // whether an Error or a Success with null data, triggers one rebuild and one retry.
            val contact = if (queryResult is InnerExecutionResult.Success && queryResult.data != null) {
                queryResult
            } else {
                aiLogW(LOG_TAG, "[$rid] 第一次查询失败，rebuildLocalAsyncUpload 后重试")
                val rebuildResult = contactRepository.rebuildLocalAsyncUpload()
                if (!rebuildResult.isSuccess) {
                    aiLogW(LOG_TAG, "[$rid] rebuild 失败，无法重试")
                    // When the rebuild fails, the original miss flows on unchanged, so the when
                    // below reports the first query's Error or not-found outcome.
                    queryResult
                } else {
                    queryWithTailFallback(query, rid)
                }
            }

            // Debug lines are emitted only when LOG_DEBUG is on and a hooker is installed; the tag
            // gets TAG_PREFIX here, matching what the aiLog helpers receive as LOG_TAG.
            if (LOG_DEBUG)
                mLogHooker?.d(TAG_PREFIX + LOG_TAG, "查询结果: isSuccess=${contact.isSuccess}")

            when (contact) {
                is InnerExecutionResult.Success -> {
                    val contactData = contact.data
                    // A Success with null data means the query ran but matched nobody, which is
                    // mapped to a "Contact not found" error.
                    if (contactData == null) {
                        aiLogW(LOG_TAG, "[$rid] 未找到联系人")
                        return InnerExecutionResult.Error(Exception("Contact not found"))
                    }
                    aiLogi(LOG_TAG,
                        "SUCCESS-find contact: [$rid] phoneListSize=${contactData.phoneList.size}"
                    )
                    // The suffix is passed as the tail to match and the inferred main phone as a
                    // hint. A null choice means no number was selected, and it ends in an error
                    // below.
                    val targetNumber = PhoneNumberUtils.choosePhone(
                        phoneList = contactData.phoneList,
                        tail = phoneSuffix,
                        mainPhone = inferMainPhone(contactData.phoneList)
                    )?.phoneNumber
                    if (targetNumber == null) {
                        aiLogW(LOG_TAG, "doesnt find suffix [$rid]")
                        return InnerExecutionResult.Error(Exception("No phone number found"))
                    }
                    aiLogi(LOG_TAG, "success-find number [$rid]")
                    // The inner try returns a dialing failure as the original exception with its
                    // own log line, separate from lookup failures caught by the outer catch.
                    try {
                        val cleanNumber = PhoneNumberUtils.cleanPhoneNumber(targetNumber)
                        callService.makeCall(cleanNumber)
                        aiLogi(LOG_TAG, "success-make call  [$rid]")
                        return InnerExecutionResult.Success(Unit)
                    } catch (e: Exception) {
                        aiLogE(LOG_TAG, "make call exception  [$rid]", e)
                        return InnerExecutionResult.Error(e)
                    }
                }
                is InnerExecutionResult.Error -> {
                    aiLogE(LOG_TAG, "[$rid] 查询联系人时异常", contact.exception)
                    return InnerExecutionResult.Error(contact.exception)
                }
                else ->{
                    aiLogW(LOG_TAG, "[$rid] unknow error")
                    return InnerExecutionResult.Error(Exception("Unknown error"))
                }
            }

        } catch (e: Exception) {
            aiLogE(LOG_TAG, "[$rid] 查找拨打电话时异常", e)
            InnerExecutionResult.Error(e)
        }
    }

    /**
     * Runs the query without the isValid check used by the other overload. Before returning, every
     * path calls deviceCall.makeCall with either the cleaned number or an empty string plus rid,
     * so the device side learns the outcome even on failure.
     */
    override suspend fun findAndCallContact (
        rid: String,
        name: String,
        phoneSuffix: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit>  {
        return try {
            val query = ContactQuery(name = name, phoneSuffix = phoneSuffix)
            // Declared var so the retry after a successful rebuild can replace it. A failed
            // rebuild leaves the first result in place.
            var queryResult = queryWithTailFallback(query, rid)
            if (LOG_DEBUG)
                mLogHooker?.d(TAG_PREFIX + LOG_TAG, "findAndCallContact, 第一次查询联系人 rid = $rid" +
                        ", isSuccess=${queryResult.isSuccess}")
            if (queryResult !is InnerExecutionResult.Success || queryResult.data == null) {
                aiLogW(LOG_TAG, "findAndCallContact, 第一次查询失败," +
                        "rebuildLocalAsyncUpload 后重试 [$rid]")
                val rebuildResult = contactRepository.rebuildLocalAsyncUpload()
                if (!rebuildResult.isSuccess) {
                    aiLogW(LOG_TAG, "findAndCallContact, rebuild 失败," +
                            "无法重试 [$rid]")
                } else {
                    queryResult = queryWithTailFallback(query, rid)
                    if (LOG_DEBUG)
                        mLogHooker?.d(TAG_PREFIX + LOG_TAG, "findAndCallContact, 重试查询联系人 rid = $rid" +
                                ", isSuccess=${queryResult.isSuccess}")
                }
            }
            when (queryResult) {
                is InnerExecutionResult.Success -> {
                    val contact = queryResult.data
                    if (contact == null) {
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + LOG_TAG, "findAndCallContact, 重试后仍未找到联系人 rid = $rid")
                        // An empty number tells the device that no call will be placed for this
                        // rid.
                        deviceCall.makeCall("", rid)
                        return InnerExecutionResult.Error(Exception("Contact not found"))
                    }
                    val targetNumber = PhoneNumberUtils.choosePhone(
                        phoneList = contact.phoneList,
                        tail = phoneSuffix,
                        mainPhone = inferMainPhone(contact.phoneList)
                    )?.phoneNumber
                    if (targetNumber == null) {
                        aiLogW(LOG_TAG,
                            "findAndCallContact, fail find target number after retry, rid=$rid")
                        deviceCall.makeCall("", rid)
                        return InnerExecutionResult.Error (Exception("No phone number found"))
                    }
                    try {
                        aiLogi(LOG_TAG,
                            "findAndCallContact, success find target number, rid=$rid")
                        deviceCall.makeCall(PhoneNumberUtils.cleanPhoneNumber(targetNumber), rid)
                        return InnerExecutionResult.Success(Unit)
                    } catch (e: Exception) {
                        // If dialing with the real number throws, the device is called again with
                        // an empty string, so it can receive two calls for one rid.
                        deviceCall.makeCall("", rid)
                        return InnerExecutionResult.Error(e)
                    }
                }
                is InnerExecutionResult.Error -> {
                    aiLogE(LOG_TAG, "[$rid] 查询联系人时异常", queryResult.exception)
                    deviceCall.makeCall("", rid)
                    return InnerExecutionResult.Error(queryResult.exception)
                }
                else -> {
                    aiLogW(LOG_TAG, "[$rid] unknow error")
                    deviceCall.makeCall("", rid)
                    return InnerExecutionResult.Error(Exception("Unknown error"))
                }
            }
        } catch (e: Exception) {
            aiLogE(LOG_TAG, "[$rid] 查找拨打电话时异常", e)
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(e)
        }
    }

    /**
     * First asks queryContact with name and suffix. Only on a miss with a non-empty suffix does it
     * try queryFirstByTail with the suffix alone. The fallback is returned only when it holds a
     * contact, otherwise the original full result is returned, so a fallback Error is discarded.
     * Example: queryContact gives Success(null) and queryFirstByTail gives Success(user), so
     * Success(user) is returned. With an empty suffix, the first result is returned after one
     * query.
     */
    suspend fun queryWithTailFallback(
        query: ContactQuery,
        rid: String
    ): InnerExecutionResult<com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User?> {
        val fullResult = contactRepository.queryContact(query)
        val hit = fullResult is InnerExecutionResult.Success && fullResult.data != null
        if (hit || query.phoneSuffix.isEmpty()) {
            return fullResult
        }
        val tailFallback = contactRepository.queryFirstByTail(query.phoneSuffix)
        if (tailFallback is InnerExecutionResult.Success && tailFallback.data != null) {
            aiLogi(LOG_TAG,
                "queryWithTailFallback: name+tail miss, tail-only fallback hit [$rid]"
            )
            return tailFallback
        }
        return fullResult
    }

    /**
     * Hands the number to callService exactly as given, without cleaning it, and converts any
     * thrown exception into Error.
     */
    override suspend fun makeCall(rid: String, phoneNumber: String): InnerExecutionResult<Unit> {
        return try {
            callService.makeCall(phoneNumber)
            InnerExecutionResult.Success(Unit)
        } catch (e: Exception) {
            InnerExecutionResult.Error(e)
        }
    }

    /**
     * An empty name is rejected before any repository access, but the device is still notified
     * with an empty number.
     */
    override suspend fun findAndCallByNameOnly(
        rid: String,
        name: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit> {
        if (name.isEmpty()) {
            aiLogW(LOG_TAG, "findAndCallByNameOnly, empty name, rid=$rid")
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(Exception("Invalid name"))
        }
        return runByNameOnly(rid, name, deviceCall, retryAfterRebuild = true)
    }

    /**
     * With retryAfterRebuild set to false, a miss goes straight to dispatch. Any exception from
     * the repository or dispatch notifies the device with an empty number.
     */
    suspend fun runByNameOnly(
        rid: String,
        name: String,
        deviceCall: IDeviceCall,
        retryAfterRebuild: Boolean
    ): InnerExecutionResult<Unit> {
        return try {
            var result = contactRepository.queryFirstByName(name)
            val contact =
                if (result is InnerExecutionResult.Success) result.data else null
            // A miss is either an Error or a Success with null data, and both trigger the rebuild.
            // If the rebuild fails, the original result is dispatched.
            if (contact == null && retryAfterRebuild) {
                aiLogW(LOG_TAG, "runByNameOnly miss, trigger rebuild [$rid]")
                val rebuild = contactRepository.rebuildLocalAsyncUpload()
                if (rebuild.isSuccess) {
                    result = contactRepository.queryFirstByName(name)
                }
            }
            dispatchByName(rid, result, deviceCall)
        } catch (e: Exception) {
            aiLogE(LOG_TAG, "runByNameOnly exception [$rid]", e)
            deviceCall.makeCall("", rid)
            InnerExecutionResult.Error(e)
        }
    }

    /**
     * With no suffix to match, it dials the number that equals the inferred main phone after
     * cleaning, and falls back to the first listed number.
     */
    fun dispatchByName(
        rid: String,
        result: InnerExecutionResult<com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User?>,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit> {
        // Success(null) and Error both count as no contact, and both notify the device with an
        // empty number.
        val contact =
            if (result is InnerExecutionResult.Success) result.data else null
        if (contact == null) {
            aiLogW(LOG_TAG, "dispatchByName, no contact [$rid]")
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(Exception("Contact not found by name"))
        }
        val main = inferMainPhone(contact.phoneList)
        // Both sides are cleaned before comparing, so formatting differences between list entries
        // and the inferred main number do not prevent a match.
        val target = contact.phoneList.firstOrNull {
            PhoneNumberUtils.cleanPhoneNumber(it.phoneNumber) ==
                PhoneNumberUtils.cleanPhoneNumber(main ?: "")
        } ?: contact.phoneList.firstOrNull()
        val number = target?.phoneNumber
        // An empty phone list leaves target null, and an entry with an empty number is also caught
        // here, so neither is dialed.
        if (number.isNullOrEmpty()) {
            aiLogW(LOG_TAG, "dispatchByName, empty phoneList [$rid]")
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(Exception("Empty phone list"))
        }
        return try {
            deviceCall.makeCall(PhoneNumberUtils.cleanPhoneNumber(number), rid)
            InnerExecutionResult.Success(Unit)
        } catch (e: Exception) {
            // A dialing failure still notifies the device with an empty number after the attempted
            // call.
            deviceCall.makeCall("", rid)
            InnerExecutionResult.Error(e)
        }
    }

    override suspend fun findAndCallByTailOnly(
        rid: String,
        phoneSuffix: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit> {
        // An empty suffix is rejected before querying, with the device notified with an empty
        // number.
        if (phoneSuffix.isEmpty()) {
            aiLogW(LOG_TAG, "findAndCallByTailOnly, empty tail, rid=$rid")
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(Exception("Invalid tail"))
        }
        return runByTailOnly(rid, phoneSuffix, deviceCall, retryAfterRebuild = true)
    }

    /**
     * Same shape as runByNameOnly, but it queries by suffix through queryFirstByTail and
     * dispatches with the suffix so the matching number can be chosen.
     */
    suspend fun runByTailOnly(
        rid: String,
        phoneSuffix: String,
        deviceCall: IDeviceCall,
        retryAfterRebuild: Boolean
    ): InnerExecutionResult<Unit> {
        return try {
            var result = contactRepository.queryFirstByTail(phoneSuffix)
            val contact =
                if (result is InnerExecutionResult.Success) result.data else null
            if (contact == null && retryAfterRebuild) {
                aiLogW(LOG_TAG, "runByTailOnly miss, trigger rebuild [$rid]")
                val rebuild = contactRepository.rebuildLocalAsyncUpload()
                if (rebuild.isSuccess) {
                    result = contactRepository.queryFirstByTail(phoneSuffix)
                }
            }
            dispatchByTail(rid, result, phoneSuffix, deviceCall)
        } catch (e: Exception) {
            aiLogE(LOG_TAG, "runByTailOnly exception [$rid]", e)
            deviceCall.makeCall("", rid)
            InnerExecutionResult.Error(e)
        }
    }

    /**
     * Unlike dispatchByName, it does not fall back to the first number. Selection is left entirely
     * to choosePhone with the suffix and the inferred main phone, and a null or empty choice ends
     * in an error.
     */
    fun dispatchByTail(
        rid: String,
        result: InnerExecutionResult<com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User?>,
        phoneSuffix: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit> {
        val contact =
            if (result is InnerExecutionResult.Success) result.data else null
        if (contact == null) {
            aiLogW(LOG_TAG, "dispatchByTail, no contact [$rid]")
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(Exception("Contact not found by tail"))
        }
        val target = PhoneNumberUtils.choosePhone(
            phoneList = contact.phoneList,
            tail = phoneSuffix,
            mainPhone = inferMainPhone(contact.phoneList)
        )
        val number = target?.phoneNumber
        if (number.isNullOrEmpty()) {
            aiLogW(LOG_TAG, "dispatchByTail, no matched phone [$rid]")
            deviceCall.makeCall("", rid)
            return InnerExecutionResult.Error(Exception("No phone number found by tail"))
        }
        return try {
            deviceCall.makeCall(PhoneNumberUtils.cleanPhoneNumber(number), rid)
            InnerExecutionResult.Success(Unit)
        } catch (e: Exception) {
            deviceCall.makeCall("", rid)
            InnerExecutionResult.Error(e)
        }
    }

    /**
     * Performs the same repository operation as forceContactsFullUpdateAndUpload, minus the log
     * line.
     */
    override suspend fun syncContactsWithCloud() : InnerExecutionResult<Unit> {
       return contactRepository.forceFullUpdateAndUpload()
    }

    override suspend fun getAllLocalContacts(): InnerExecutionResult<List<UserPhoneInfo.User>> {
        return contactRepository.getAllLocalContacts();
    }

    /**
     * Exceptions from the provider are wrapped as Error here. The plain forwarding methods below
     * return the repository's result as it is.
     */
    override suspend fun hasReadContactsPermission(): InnerExecutionResult<Boolean> {
        return try {
            val value = contactRepository.contactProvider.hasReadContactsPermission()
            InnerExecutionResult.Success(value)
        } catch (e: Exception) {
            InnerExecutionResult.Error(e)
        }
    }

    override suspend fun hasReadCallLogPermission(): InnerExecutionResult<Boolean> {
        return try {
            val value = contactRepository.contactProvider.hasReadCallLogPermission()
            InnerExecutionResult.Success(value)
        } catch (e: Exception) {
            InnerExecutionResult.Error(e)
        }
    }

    /**
     * onNetworkRecovered, onAppForegroundResumed and syncContactsDiff all run the same count-based
     * diff sync and differ only in their log text.
     */
    override suspend fun onNetworkRecovered(): InnerExecutionResult<Unit> {
        aiLogi(LOG_TAG, "onNetworkRecovered, trigger diff sync")
        return contactRepository.syncByCountDiff()
    }

    override suspend fun onAppForegroundResumed(): InnerExecutionResult<Unit> {
        aiLogi(LOG_TAG, "onAppForegroundResumed, trigger diff sync")
        return contactRepository.syncByCountDiff()
    }

    /**
     * Returns whatever the repository reports for clearing both stores, with no extra handling
     * here.
     */
    override suspend fun onContactsPermissionRevoked(): InnerExecutionResult<Unit> {
        aiLogi(LOG_TAG, "onContactsPermissionRevoked, clearing local + cloud")
        return contactRepository.clearLocalAndCloud()
    }

    override suspend fun syncContactsDiff(): InnerExecutionResult<Unit> {
        aiLogi(LOG_TAG, "syncContactsDiff, from=business")
        return contactRepository.syncByCountDiff()
    }

    override suspend fun forceContactsFullUpdateAndUpload(): InnerExecutionResult<Unit> {
        aiLogi(LOG_TAG, "forceContactsFullUpdateAndUpload, from=business")
        return contactRepository.forceFullUpdateAndUpload()
    }

    /**
     * Not a suspend function; the observer lifecycle is owned by the repository and this only
     * forwards.
     */
    override fun startContactsObserver() {
        aiLogi(LOG_TAG, "start obs")
        contactRepository.startContactsObserver()
    }

    override fun stopContactsObserver() {
        aiLogi(LOG_TAG, "stop obs")
        contactRepository.stopContactsObserver()
    }

    /**
     * 推断主号码：优先类型 2 且序号 0 的号码，其次类型 2 的号码，再按序号升序。
     */
    fun inferMainPhone(
        phones: List<com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.PhoneNumber>
    ): String? {
        // Returning null for an empty list lets choosePhone run without a main-phone hint.
        if (phones.isEmpty()) {
            return null
        }
        // Booleans sorted descending put true first, and the sort is stable, so equal entries keep
        // their list order. Example: [(type 1, seq 0), (type 2, seq 3), (type 2, seq 1)] has no
        // type 2 with seq 0, so the type 2 entries come first and seq 1 wins.
        val picked = phones.sortedWith(
            compareByDescending<com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.PhoneNumber> {
                it.type == 2 &&
                    it.numberSeq == 0
            }
                .thenByDescending { it.type == 2 }
                .thenBy { it.numberSeq }
        ).firstOrNull()
        return picked?.phoneNumber
    }

    companion object {
        /**
         * Prefixed with TAG_PREFIX in the debug hooker calls above.
         */
        private const val LOG_TAG = "=tel= ContactService"
    }
}
