package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User

/**
 * Contact repository contract for local cache management and query orchestration.
 *
 * Sync and query operations return an [InnerExecutionResult].
 */
interface IContactRepository {
    /** Provider used by repository to read/observe system contacts. */
    val contactProvider: IContactProvider

    /** Start contacts observation. */
    fun startContactsObserver()

    /** Stop contacts observation. */
    fun stopContactsObserver()

    /** Sync contacts by count difference. */
    suspend fun syncByCountDiff(): InnerExecutionResult<Unit>

    /** Force a full local update of contacts and upload them. */
    suspend fun forceFullUpdateAndUpload(): InnerExecutionResult<Unit>

    /** Rebuild local contacts and upload them asynchronously. */
    suspend fun rebuildLocalAsyncUpload(): InnerExecutionResult<Unit>

    /** Clear local and cloud contacts. */
    suspend fun clearLocalAndCloud(): InnerExecutionResult<Unit>

    /**
     * Sync entry.
     * Prefer [syncByCountDiff] for new callers.
     */
    suspend fun syncContacts(): InnerExecutionResult<Unit>

    /** Insert one local contact. */
    suspend fun insertContact(user: User): InnerExecutionResult<Unit>

    /** Update one local contact. */
    suspend fun updateContact(user: User): InnerExecutionResult<Unit>

    /** Delete one local contact by id. */
    suspend fun deleteContact(userId: Long): InnerExecutionResult<Unit>

    /** Load all contacts currently persisted locally. */
    suspend fun getAllLocalContacts(): InnerExecutionResult<List<User>>

    /** Unified contact query. */
    suspend fun queryContact(query: ContactQuery): InnerExecutionResult<User?>

    /** Query the first local contact by name. */
    suspend fun queryFirstByName(name: String): InnerExecutionResult<User?>

    /** Query the first local contact by phone tail. */
    suspend fun queryFirstByTail(phoneSuffix: String): InnerExecutionResult<User?>
}
