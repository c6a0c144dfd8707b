package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.network.AiNetworkResult

/**
 * @description 通讯录相关的 API 接口。
 */
interface IContactApi {
    /**
     * 上传联系人列表到云端。
     */
    suspend fun uploadContacts(request: ContactUploadRequest): AiNetworkResult<ContactUploadResponse>

    /**
     * 删除云端联系人。
     */
    suspend fun deleteContacts(request: ContactDeleteRequest): AiNetworkResult<ContactDeleteResponse>
}
