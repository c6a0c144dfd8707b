package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User

/**
 * Unified contact service contract used by upper modules.
 *
 * Return asynchronous execution results for sync and query operations:
 * - Success<T>: operation or query succeeded.
 * - Failure: operation or query failed.
 */
interface IContactService {
    /**
     * Find a contact by name and phone suffix and call it.
     *
     * @param rid Request identifier.
     * @param name Contact name.
     * @param phoneSuffix Phone suffix.
     * @param deviceCall Device call interface used to trigger outgoing call.
     */
    suspend fun findAndCallContact(
        rid: String,
        name: String,
        phoneSuffix: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit>
    
    /**
     * Same name-and-suffix lookup as the overload above, but with no IDeviceCall argument, so the
     * caller does not choose how the call is placed.
     */
    suspend fun findAndCallContact(
        rid: String,
        name: String,
        phoneSuffix: String
    ): InnerExecutionResult<Unit>
    
    /**
     * Matches on name alone, so when several contacts share a name nothing in this signature
     * narrows the choice.
     */
    suspend fun findAndCallByNameOnly(
        rid: String,
        name: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit>
    
    /**
     * Matches on a phone-number tail alone; the name plays no part in the lookup.
     */
    suspend fun findAndCallByTailOnly(
        rid: String,
        phoneSuffix: String,
        deviceCall: IDeviceCall
    ): InnerExecutionResult<Unit>

    /**
     * Dials the given number directly, with no contact lookup; rid identifies the request as in
     * the find variants.
     */
    suspend fun makeCall(
        rid: String,
        phoneNumber: String
    ): InnerExecutionResult<Unit>

    /** Start contact observer. */
    fun startContactsObserver()

    /** Stop contact observer. */
    fun stopContactsObserver()

    /** Sync contacts with the cloud. */
    suspend fun syncContactsWithCloud(): InnerExecutionResult<Unit>

    /** Called when the app is resumed in the foreground. */
    suspend fun onAppForegroundResumed(): InnerExecutionResult<Unit>

    /** Called when network recovery is detected. */
    suspend fun onNetworkRecovered(): InnerExecutionResult<Unit>

    /** Called when READ_CONTACTS is revoked. */
    suspend fun onContactsPermissionRevoked(): InnerExecutionResult<Unit>

    /** Sync contacts by difference. */
    suspend fun syncContactsDiff(): InnerExecutionResult<Unit>

    /** Force a full update of contacts and upload them. */
    suspend fun forceContactsFullUpdateAndUpload(): InnerExecutionResult<Unit>

    /** Query all local contacts. */
    suspend fun getAllLocalContacts(): InnerExecutionResult<List<User>>

    /** Return read-contacts permission state. */
    suspend fun hasReadContactsPermission(): InnerExecutionResult<Boolean>

    /** Return read-call-log permission state. */
    suspend fun hasReadCallLogPermission(): InnerExecutionResult<Boolean>
}
