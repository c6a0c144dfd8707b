package com.xiaomi.ability.platform.contatcts

import android.content.Context
import com.xiaomi.ability.contacts.ContactRepository
import com.xiaomi.ability.contacts.sync.ContactSyncState
import com.xiaomi.ability.contacts.sync.ContactUploadStateStore
import com.xiaomi.ai.wear.spec.common.ICurrentDeviceProvider
import com.xiaomi.ai.wear.spec.contacts.IContactApi
import com.xiaomi.ai.wear.spec.contacts.IContactDao
import com.xiaomi.ai.wear.spec.contacts.IContactProvider
import com.xiaomi.ai.wear.spec.utils.IDataEncryption

/**
 * 使用 [AndroidContactProvider] 作为本地通讯录源的仓库。
 *
 * @param deviceIdProvider device ID 提供器，由业务层注入。
 * @param contactProvider 本地通讯录源，默认使用 [AndroidContactProvider]；可在业务侧替换为其他实现。
 */
class AndroidContactRepository(
    context: Context,
    contactDao: IContactDao,
    contactApi: IContactApi,
    encryption: IDataEncryption,
    deviceIdProvider: ICurrentDeviceProvider,
    userIdProvider: () -> String = { "" },
    override val contactProvider: IContactProvider = AndroidContactProvider(context),
    syncState: ContactSyncState = ContactSyncState(),
    uploadStateStore: ContactUploadStateStore = ContactUploadStateStore(),
) : ContactRepository(contactDao, contactApi, encryption, deviceIdProvider, contactProvider, userIdProvider, syncState, uploadStateStore)
