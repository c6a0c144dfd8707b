/*
 * Builds the contact service stack for one user and caches it process-wide. createContactService
 * first checks the companion cache. If the cache misses, it locks on the companion and assembles a
 * repository from a DAO, an auth-backed API client, encryption, a device provider and an
 * upload-state store. It wraps that repository with a call service in a ContactService, stores the
 * service, uid and device provider in the cache, and attaches the sync trigger. The companion
 * getters expose the most recently built service and device provider without needing a factory
 * instance.
 */
package com.xiaomi.ability.contacts

import android.content.Context
import com.xiaomi.ability.contacts.network.AuthManager
import com.xiaomi.ability.contacts.network.ContactApiFactory
import com.xiaomi.ability.contacts.sync.ContactSyncState
import com.xiaomi.ability.contacts.sync.ContactUploadStateStore
import com.xiaomi.ability.encrypt.DataEncryption
import com.xiaomi.ability.platform.contatcts.AndroidCallService
import com.xiaomi.ability.platform.contatcts.AndroidContactDao
import com.xiaomi.ability.platform.contatcts.AndroidContactRepository
import com.xiaomi.ability.platform.device.AndroidDeviceInfoProvider
import com.xiaomi.ai.wear.spec.common.ICurrentDeviceProvider
import com.xiaomi.ai.wear.spec.contacts.IContactService
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

/**
 * 联系人业务栈组装入口：
 * 在这里完成 DAO / Dao-适配器 / Repo 的组装，并暴露可直接使用的 IContactService。
 */
class ContactModuleFactory(private val context: Context) {

    /**
     * Each call creates its own DAO, API client, encryption and device provider. Only the
     * upload-state store is passed in, so the repository and the sync trigger share one instance.
     * The lambda captures uid, which fixes the repository's user.
     */
    private fun createContactRepository(
        uid: String,
        appId: String,
        did: String,
        userAgent: String,
        authManager: AuthManager,
        uploadStateStore: ContactUploadStateStore,
    ): AndroidContactRepository {
        // DAL 层
        val dao = AndroidContactDao(context)
        // Api 层：联系人网络客户端
        val apiDal = ContactApiFactory.createWithAuthManager(
            userId = uid,
            appId = appId,
            did = did,
            userAgent = userAgent,
            authManager = authManager,
        )
        // 加密API接口
        val encryption = DataEncryption()
        // Device
        val deviceProvider = AndroidDeviceInfoProvider(this.context)
        // Repo 层
        return AndroidContactRepository(
            context = context,
            contactDao = dao,
            contactApi = apiDal,
            encryption = encryption,
            deviceIdProvider = deviceProvider,
            userIdProvider = { uid },
            syncState = ContactSyncState(),
            uploadStateStore = uploadStateStore,
        )
    }

    /**
     * 创建 SDK 暴露的 IContactService。
     */
    fun createContactService(
        uid: String,
        appId: String,
        did: String,
        userAgent: String,
        authManager: AuthManager,
    ): IContactService {
        // The cache lives in the companion object and is shared by all factory instances. While
        // the uid stays the same, later calls return it and ignore their appId, did, userAgent and
        // authManager; a call with another uid builds a new service for that user.
        if (cachedUid == uid) cachedService?.let { return it }
        synchronized(ContactModuleFactory) {
            // This second check runs inside the lock. Without it, two threads with the same uid
            // that both miss the unlocked check would each build a service and attach a trigger.
            if (cachedUid == uid) cachedService?.let { return it }
            aiLogi("=tel= ContactModuleFactory", "createContactService, params = ${SensitiveLogUtils.encryptParams(mapOf(
                "uid" to uid,
                "appId" to appId,
                "did" to did,
            ))}")
            // 创建一个全局的上传状态存储
            val uploadStateStore = ContactUploadStateStore()
            // 组装Repository
            val repo = createContactRepository(uid, appId, did, userAgent, authManager, uploadStateStore)
            // 组装service
            val androidContactService = AndroidCallService(context)
            // 创建 DeviceInfoProvider
            val deviceProvider = AndroidDeviceInfoProvider(context)
            // A second device provider was created above instead of reusing the repository's. That
            // one goes to the cache and the trigger.
            return ContactService(
                contactRepository = repo,
                callService = androidContactService
            ).also {
                // The service is written before the uid. Because both fields are volatile, a
                // thread that sees the new uid in the unlocked check also sees this service.
                cachedService = it
                cachedUid = uid
                cachedDeviceIdProvider = deviceProvider
                // Attach & wire up triggers
                ContactSyncTrigger.attach(it, deviceProvider, uploadStateStore)
            }
        }
    }

    companion object {
        @Volatile
        private var cachedService: ContactService? = null

        @Volatile
        private var cachedUid: String? = null

        @Volatile
        private var cachedDeviceIdProvider: AndroidDeviceInfoProvider? = null

        /**
         * Returns null until the first createContactService finishes. After a uid change, it
         * returns the newer user's provider.
         */
        fun getCachedDeviceIdProvider(): ICurrentDeviceProvider? {
            return cachedDeviceIdProvider
        }

        /**
         * Returns the service built last, whatever its uid, or null before the first build.
         */
        fun getCachedService(): IContactService? {
            return cachedService
        }
    }
}
