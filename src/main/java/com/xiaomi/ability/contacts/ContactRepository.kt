/*
 * Keeps a local copy of the phone's contacts in step with the system address book and sends an
 * encrypted snapshot of it to the cloud. Sync paths go through guarded, which checks the
 * read-contacts permission, lets one sync run at a time through syncState, and turns thrown
 * exceptions into Error results. After each upload attempt, uploadStateStore records success or
 * failure for the current user and device. When the local copy did not change, syncByCountDiff
 * asks that store whether to upload again. Single-contact edits and queries pass straight to the
 * DAO.
 */
package com.xiaomi.ability.contacts

import com.xiaomi.ability.contacts.sync.ContactSyncState
import com.xiaomi.ability.contacts.sync.ContactUploadStateStore
import com.xiaomi.ai.wear.spec.common.ICurrentDeviceProvider
import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.ContactDeleteRequest
import com.xiaomi.ai.wear.spec.contacts.ContactQuery
import com.xiaomi.ai.wear.spec.contacts.ContactUploadRequest
import com.xiaomi.ai.wear.spec.contacts.IContactApi
import com.xiaomi.ai.wear.spec.contacts.IContactDao
import com.xiaomi.ai.wear.spec.contacts.IContactProvider
import com.xiaomi.ai.wear.spec.contacts.IContactRepository
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User
import com.xiaomi.ai.wear.spec.network.AiNetworkResult
import com.xiaomi.ai.wear.spec.utils.IDataEncryption
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 通讯录仓库：系统通讯录 -> 本地库 -> 加密上传云端。
 */
open class ContactRepository(
    private val contactDao: IContactDao,
    private val contactApi: IContactApi,
    private val encryption: IDataEncryption,
    private val deviceIdProvider: ICurrentDeviceProvider,
    override val contactProvider: IContactProvider,
    private val userIdProvider: () -> String,
    private val syncState: ContactSyncState,
    private val uploadStateStore: ContactUploadStateStore,
) : IContactRepository {

    /**
     * SupervisorJob keeps one failed background sync or upload from cancelling the others. The IO
     * dispatcher carries the provider, DAO and network calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun startContactsObserver() {
        // Each change notification starts its own sync. One that arrives while another sync holds
        // syncState is skipped by guarded.
        contactProvider.startContactsObserver { scope.launch { syncByCountDiff() } }
    }

    override fun stopContactsObserver() {
        contactProvider.stopContactsObserver()
    }

    override suspend fun syncByCountDiff(): InnerExecutionResult<Unit> = guarded {
        val systemContacts = contactProvider.getSystemContacts()
        // Only the number of contacts is compared. Editing a contact in place keeps, say, 120
        // against 120, so it counts as unchanged.
        val changed = systemContacts.size != contactDao.countContacts()
        aiLogi(TAG, "syncByCountDiff, changed=$changed")
        if (changed) {
            val replaced = contactDao.replaceAllContacts(systemContacts)
            // A failed replacement ends the sync before any upload, and guarded still releases
            // syncState.
            if (replaced.isError) return@guarded replaced
        }
        // With no count change, an upload still happens when uploadStateStore asks for one for
        // this user and device.
        if (changed || uploadStateStore.shouldUpload(userIdProvider(), deviceIdProvider.getDeviceId())) {
            // Reads back from the DAO, so the upload holds what was stored rather than the
            // provider's list.
            upload(contactDao.selectAllContacts())
        } else {
            InnerExecutionResult.Success(Unit)
        }
    }

    /**
     * Replaces and uploads whatever the counts say. A call made while another sync runs is still
     * skipped and returns Success.
     */
    override suspend fun forceFullUpdateAndUpload(): InnerExecutionResult<Unit> = guarded {
        val systemContacts = contactProvider.getSystemContacts()
        val replaced = contactDao.replaceAllContacts(systemContacts)
        if (replaced.isError) replaced else upload(systemContacts)
    }

    /**
     * Not guarded: it checks the permission itself, does not take syncState, and lets exceptions
     * from the provider or DAO reach the caller. It returns once the local copy is replaced, and
     * the upload's result only reaches uploadStateStore.
     */
    override suspend fun rebuildLocalAsyncUpload(): InnerExecutionResult<Unit> {
        if (!contactProvider.hasReadContactsPermission()) return noPermission()
        val systemContacts = contactProvider.getSystemContacts()
        return contactDao.replaceAllContacts(systemContacts).onSuccess {
            scope.launch { upload(systemContacts) }
        }
    }

    override suspend fun clearLocalAndCloud(): InnerExecutionResult<Unit> {
        // Both deletions are attempted even when the local one fails, and the local error is
        // reported first. There is no permission check and no syncState here.
        val local = contactDao.deleteAllContacts()
        val cloud = contactApi.deleteContacts(ContactDeleteRequest())
        aiLogi(TAG, "clearLocalAndCloud, local=${local.isSuccess}, cloud=${cloud.isSuccess()}")
        return when {
            local.isError -> local
            cloud is AiNetworkResult.Error -> InnerExecutionResult.Error(Exception("Delete cloud contacts failed: $cloud"))
            else -> InnerExecutionResult.Success(Unit)
        }
    }

    override suspend fun syncContacts(): InnerExecutionResult<Unit> = syncByCountDiff()

    override suspend fun insertContact(user: User): InnerExecutionResult<Unit> = contactDao.insertContact(user)

    override suspend fun updateContact(user: User): InnerExecutionResult<Unit> = contactDao.updateContact(user)

    override suspend fun deleteContact(userId: Long): InnerExecutionResult<Unit> = contactDao.deleteContact(userId)

    /**
     * selectAllContacts returns a plain list, so its failures arrive as exceptions and are wrapped
     * here.
     */
    override suspend fun getAllLocalContacts(): InnerExecutionResult<List<User>> =
        try {
            InnerExecutionResult.Success(contactDao.selectAllContacts())
        } catch (e: Exception) {
            InnerExecutionResult.Error(e)
        }

    /**
     * An empty phone suffix is tested first, so name "" with suffix "" searches by the empty name.
     * Name "" with suffix "1234" searches by tail "1234".
     */
    override suspend fun queryContact(query: ContactQuery): InnerExecutionResult<User?> = when {
        query.phoneSuffix.isEmpty() -> contactDao.selectFirstByName(query.name)
        query.name.isEmpty() -> contactDao.selectFirstByTail(query.phoneSuffix)
        else -> contactDao.selectContactByNameAndSuffix(query.name, query.phoneSuffix)
    }

    override suspend fun queryFirstByName(name: String): InnerExecutionResult<User?> = contactDao.selectFirstByName(name)

    override suspend fun queryFirstByTail(phoneSuffix: String): InnerExecutionResult<User?> =
        contactDao.selectFirstByTail(phoneSuffix)

    private fun noPermission(): InnerExecutionResult<Unit> =
        InnerExecutionResult.Error(SecurityException("READ_CONTACTS not granted"))

    /**
     * Runs block only after the permission check and a successful tryAcquire. A rejected acquire
     * returns Success, so callers cannot tell a skipped sync from a finished one. release in
     * finally is reached only on the path that acquired.
     */
    private suspend fun guarded(block: suspend () -> InnerExecutionResult<Unit>): InnerExecutionResult<Unit> {
        if (!contactProvider.hasReadContactsPermission()) return noPermission()
        val acquired = syncState.tryAcquire()
        if (acquired is ContactSyncState.AcquireResult.Rejected) {
            aiLogi(TAG, "sync skipped: ${acquired.reason}")
            return InnerExecutionResult.Success(Unit)
        }
        return try {
            block()
        } catch (e: Exception) {
            InnerExecutionResult.Error(e)
        } finally {
            syncState.release()
        }
    }

    private suspend fun upload(users: List<User>): InnerExecutionResult<Unit> {
        val userId = userIdProvider()
        val deviceId = deviceIdProvider.getDeviceId()
        // One Date feeds both the readable time and the epoch-millis string, so the two agree.
        // Locale.US keeps the digits ASCII.
        val now = Date()
        val info = UserPhoneInfo(
            timeFormated = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now),
            time = now.time.toString(),
            user = users,
        )
        // Exceptions from encryption or the API leave this method before uploadStateStore is
        // marked either way.
        val encrypted = encryption.encryptData(info)
        val result = contactApi.uploadContacts(ContactUploadRequest(key = encrypted.encryptedKey, encryptedData = encrypted.encryptedData))
        aiLogi(TAG, "upload ${users.size} contacts, success=${result.isSuccess()}")
        return if (result is AiNetworkResult.Success) {
            // Success and failure are both recorded under the user and device ids read at the
            // start.
            uploadStateStore.markSuccess(userId, deviceId)
            InnerExecutionResult.Success(Unit)
        } else {
            uploadStateStore.markFailure(userId, deviceId)
            InnerExecutionResult.Error(Exception("Upload contacts failed: $result"))
        }
    }

    companion object {
        private const val TAG = "=tel= ContactRepository"
    }
}
