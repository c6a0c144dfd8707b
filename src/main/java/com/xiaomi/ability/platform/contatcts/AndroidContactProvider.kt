/*
 * Reads the device address book through ContactsContract and reports contact changes to one
 * registered callback. getSystemContacts reads every phone row into per-contact maps, then calls
 * queryContactDetails once for nickname, name prefix and suffix, company and relation. It then
 * joins both results into UserPhoneInfo.User objects in cursor order. The observer methods
 * register a ContentObserver whose main-thread Handler debounces bursts of change notifications
 * into a single delayed callback. The observer, the callback, the Handler, the pending flag and
 * the runnable are shared state that only startContactsObserver, stopContactsObserver and the
 * runnable change.
 */
package com.xiaomi.ability.platform.contatcts

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.xiaomi.ability.contacts.PhoneNumberUtils
import com.xiaomi.ai.wear.spec.contacts.IContactProvider
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * Holds the Context and uses its contentResolver for every query and for the observer
 * registration; destroy (or stopContactsObserver) must run before the owner goes away, or the
 * observer stays registered.
 */
class AndroidContactProvider(private val context: Context) : IContactProvider {

    companion object {
        private const val TAG = "=tel= AndroidContactProvider"
        /**
         * Name shown when a contact has no display name, company or nickname.
         */
        private const val UNKNOWN_CONTACT_NAME = "未知联系人"
        /**
         * Quiet period after the last change notification before the callback runs.
         */
        private const val DEBOUNCE_DELAY_MS = 1000L
    }

    /**
     * One phone of a contact after cleaning; type is already mapped to the 1–4 codes used in the
     * output, not the ContactsContract type.
     */
    private data class RawPhone(
        val cleanedPhone: String,
        val type: Int
    )

    /**
     * lastModified is stamped with System.currentTimeMillis() at read time, not read from the
     * provider.
     */
    private data class ContactInfo(
        val name: String,
        val lastModified: Long
    )

    /**
     * Each field stays null unless a matching Data row with non-null DATA1 was found for the
     * contact.
     */
    private data class ContactDetails(
        val nickName: String?,
        val prefix: String?,
        val suffix: String?,
        val relation: String?,
        val company: String?
    )

    // 观察者相关
    private var contactsObserver: ContentObserver? = null
    /**
     * Set by startContactsObserver and cleared by stopContactsObserver; the runnable reads it when
     * it fires, so a stop after posting but before firing leaves nothing to call.
     */
    private var onContactsChangedCallback: (() -> Unit)? = null

    // 使用 Handler 实现防抖
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only decides whether the "debounce scheduled" log line is written; the delay itself is reset
     * on every change whatever this flag holds.
     */
    private var isPendingCallback = false

    /**
     * Runs on the main looper after the debounce delay; it clears the flag first so the next burst
     * logs its scheduling again.
     */
    private val contactsChangeRunnable = Runnable {
        isPendingCallback = false
        aiLogi(TAG, "contactsChangeRunnable，执行通讯录变化回调")
        onContactsChangedCallback?.invoke()
        aiLogi(TAG, "contactsChangeRunnable，contact changed cb run")
    }

    /**
     * Same effect as stopContactsObserver; safe to call when no observer was started.
     */
    fun destroy() {
        stopContactsObserver()
    }

    override fun hasReadCallLogPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALL_LOG
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasReadContactsPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns an empty list on missing permission, a null cursor, a missing column or a
     * query-level exception. A failure in a single row only skips that row. Contacts with no
     * usable number are left out, and sort follows the order in which each contact first appears
     * in the phone cursor.
     */
    override fun getSystemContacts(): List<UserPhoneInfo.User> {
        // 第一层防御：先检查权限
        if (!hasReadContactsPermission()) {
            aiLogW(TAG, "getSystemContacts， 获取联系人无权限，返回空")
            return emptyList()
        }

        // contactId -> RawPhone list
        val rawPhones = LinkedHashMap<String, MutableList<RawPhone>>()
        // Insertion-ordered so the output order and the sort index follow the first row seen for
        // each contact.
        val contactInfos = LinkedHashMap<String, ContactInfo>()
        // contactId -> 已添加的 "名称_号码" 去重键
        val phoneKeys = LinkedHashMap<String, MutableSet<String>>()

        // 第二层防御：带 try-catch 的查询
        try {
            // No selection or sort order: every phone row of every contact is read in the
            // provider's default order.
            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE
                ),
                null, null, null
            )
            // The permission is checked again only to log why the cursor may be null; the result
            // is empty either way.
            if (phoneCursor == null) {
                aiLogE(TAG, "getSystemContacts，phoneCursor 为 null，可能是权限问题或 ContentProvider 异常")
                // 检查是否是权限问题
                val hasPermission = hasReadContactsPermission()
                if (!hasPermission) {
                    aiLogW(TAG, "getSystemContacts，权限已被撤销")
                }
                return emptyList()
            }

            // Read before use{} so the count is logged even though the cursor is closed at the end
            // of the block.
            val countLog = phoneCursor.count
            aiLogi(TAG, "getSystemContacts，phoneCursor = $phoneCursor, count = $countLog")

            phoneCursor.use { cursor ->
                val contactIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val typeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)

                // Returning from inside use{} still closes the cursor before leaving
                // getSystemContacts.
                if (contactIdIndex < 0 || nameIndex < 0 || phoneIndex < 0 || typeIndex < 0) {
                    aiLogE(TAG, "getSystemContacts，列索引无效: contactIdIndex=$contactIdIndex, nameIndex=$nameIndex, phoneIndex=$phoneIndex, typeIndex=$typeIndex")
                    return emptyList() // 关键：必须 return，防止继续执行导致崩溃
                }

                var rowCount = 0
                while (cursor.moveToNext()) {
                    rowCount++
                    try {
                        // Nulls become "" so the emptiness check below can drop rows without an id
                        // or number.
                        val contactId = cursor.getString(contactIdIndex) ?: ""
                        val displayName = cursor.getString(nameIndex) ?: ""
                        val phoneNumber = cursor.getString(phoneIndex) ?: ""
                        val phoneTypeInSystem = if (typeIndex >= 0) cursor.getInt(typeIndex) else ContactsContract.CommonDataKinds.Phone.TYPE_OTHER

                        // A contact whose rows are all dropped here never enters contactInfos and
                        // so never reaches the output.
                        if (contactId.isEmpty() || phoneNumber.isEmpty()) {
                            continue
                        }
                        // A number that cleans down to "" is dropped just like a missing one.
                        val cleanedPhone = PhoneNumberUtils.cleanPhoneNumber(phoneNumber)
                        if (cleanedPhone.isEmpty()) {
                            continue
                        }

                        // The first row of a contact fixes its name and timestamp; later rows with
                        // another display name do not change them.
                        if (!contactInfos.containsKey(contactId)) {
                            contactInfos[contactId] = ContactInfo(displayName, System.currentTimeMillis())
                        }
                        // 同一 contactId 下用 名称 + cleanedPhone 做去重
                        val dedupName = if (displayName.isEmpty()) "_empty_" else displayName
                        // The key is name plus cleaned number, e.g. "Ann_13800001234"; an empty
                        // name uses "_empty_" so that key is not just "_13800001234".
                        val existingKeys = phoneKeys.getOrPut(contactId) { LinkedHashSet() }
                        // add returns false for a key seen before, so a repeated number under the
                        // same name keeps the type of its first row.
                        if (existingKeys.add("${dedupName}_$cleanedPhone")) {
                            // Home→1, mobile→2, work→3, other→4; any other system type, such as a
                            // custom or pager type, is reported as mobile (2).
                            val mappedType = when (phoneTypeInSystem) {
                                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> 1
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> 2
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> 3
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> 4
                                else -> 2
                            }
                            rawPhones.getOrPut(contactId) { mutableListOf() }.add(RawPhone(cleanedPhone, mappedType))
                        }
                    } catch (e: Exception) {
                        // rowCount is 1-based, so the log names the row that failed; the loop goes
                        // on to the next row.
                        aiLogE(TAG, "getSystemContacts，读取第 $rowCount 行数据时出错", e)
                        // 继续处理下一行
                    }
                }

                aiLogi(TAG, "getSystemContacts，成功读取 $rowCount 行数据，解析出 ${rawPhones.size} 个联系人")

            }
        } catch (e: SecurityException) {
            // The partly filled maps are thrown away: any query-level failure yields an empty
            // list, not a partial one.
            aiLogE(TAG, "getSystemContacts，权限异常，可能是权限被撤销", e)
            return emptyList()
        } catch (e: IllegalArgumentException) {
            aiLogE(TAG, "getSystemContacts，查询参数异常", e)
            return emptyList()
        } catch (e: Exception) {
            aiLogE(TAG, "getSystemContacts，查询联系人时发生未知异常", e)
            return emptyList()
        }

        // 查询联系人详情
        val contactDetailsMap = queryContactDetails(contactInfos.keys.toList())

        // 组装结果
        val result = ArrayList<UserPhoneInfo.User>()
        // Counts only contacts that are emitted, so sort values stay 0, 1, 2… with no gaps even
        // when contacts are skipped.
        var userIndex = 0
        for ((contactId, contactInfo) in contactInfos) {
            val phones = rawPhones[contactId] ?: emptyList()
            // 跳过无手机号的联系人
            if (phones.isEmpty()) continue
            val contactDetailsInfo = contactDetailsMap[contactId]
            // A second dedup by number alone: the same number stored under two name keys still
            // appears once, with the first row's type.
            val deduplicatedPhones = phones.distinctBy { it.cleanedPhone }

            val allPhoneNumbers = deduplicatedPhones.map { it.cleanedPhone }
            // Gives the display tail for each number; a number missing from this map falls back to
            // its last four characters, e.g. "13800001234" → "1234".
            val phoneNumberToLastFour = PhoneNumberUtils.distinctSuffixes(allPhoneNumbers)

            val phoneNumbers = mutableListOf<UserPhoneInfo.PhoneNumber>()
            // numberSeq is the position after dedup, so it runs 0..n-1 within each contact.
            deduplicatedPhones.forEachIndexed { index, rawPhone ->
                val showNumber = phoneNumberToLastFour[rawPhone.cleanedPhone] ?: rawPhone.cleanedPhone.takeLast(4)
                phoneNumbers.add(
                    UserPhoneInfo.PhoneNumber(
                        type = rawPhone.type,
                        tail = showNumber,
                        numberSeq = index,
                        phoneNumber = rawPhone.cleanedPhone
                    )
                )
            }
            // 确定显示名称
            var displayName = contactInfo.name
            // The fallback order is company, then nickname, then the constant; e.g. an empty name
            // with company "Acme" shows "Acme" even if a nickname exists.
            if (displayName.isEmpty()) {
                displayName = contactDetailsInfo?.company?.takeIf { it.isNotEmpty() } ?: contactDetailsInfo?.nickName?.takeIf { it.isNotEmpty() }
                        ?: UNKNOWN_CONTACT_NAME
            }

            // nickName and company are passed through as found, even when one of them was already
            // used as the display name.
            result.add(
                UserPhoneInfo.User(
                    userId = contactId,
                    name = displayName,
                    nickName = contactDetailsInfo?.nickName,
                    phoneList = phoneNumbers,
                    sort = userIndex,
                    lastModified = contactInfo.lastModified,
                    prefix = contactDetailsInfo?.prefix,
                    suffix = contactDetailsInfo?.suffix,
                    relation = contactDetailsInfo?.relation,
                    company = contactDetailsInfo?.company,
                )
            )
            userIndex++
        }

        val aggregatedResult = result
        val contactsSize = aggregatedResult.size
        // Total of numbers over all returned contacts, used only for the summary log.
        var contactsSumNum = 0
        for (phone in aggregatedResult) {
            contactsSumNum += phone.phoneList.size
        }
        aiLogi(TAG, "getSystemContacts, obtain $contactsSize cts，all $contactsSumNum num")
        return aggregatedResult
    }

    /**
     * Returns contactId → details for the given ids only. Any failure before or during the query
     * yields an empty map, which callers treat as "no details". Within one contact, a later row of
     * the same kind overwrites an earlier one.
     */
    private fun queryContactDetails(contactIds: List<String>): Map<String, ContactDetails> {
        if (contactIds.isEmpty()) {
            aiLogW(TAG, "queryContactDetails，contactIds is empty!")
            return emptyMap()
        }
        // Checked again because permission can be revoked between the phone query and this one.
        if (!hasReadContactsPermission()) {
            aiLogW(TAG, "queryContactDetails，无读取联系人权限")
            return emptyMap()
        }

        // Filled row by row; each row replaces the contact's entry with a copy that has one more
        // field set.
        val map = LinkedHashMap<String, ContactDetails>()
        try {
            // One "?" per detail MIME type keeps the bound variables few however many ids there
            // are. Rows are then kept only for the requested ids.
            val wantedIds = contactIds.toHashSet()
            // The selection needs exactly four arguments, one per MIME type in selectionArgs;
            // adding a type means adding a "?" too.
            val selection = ContactsContract.Data.MIMETYPE + " IN (?,?,?,?)"
            val selectionArgs = arrayOf(
                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE
            )

            // DATA1 holds the nickname, organization name or relation name for the matching MIME
            // types; DATA4 and DATA6 are read only for structured names.
            val otherCursor = context.contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,
                    ContactsContract.Data.DATA4,
                    ContactsContract.Data.DATA6
                ),
                selection,
                selectionArgs,
                null
            )
            // Returning here also skips the debug count log at the end.
            if (otherCursor == null) {
                aiLogW(TAG, "queryContactDetails，cursor 为 null，可能是权限问题")
                return emptyMap()
            }
            otherCursor.use { cursor ->
                val contactIdIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)
                val mimeTypeIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
                val data1Index = cursor.getColumnIndex(ContactsContract.Data.DATA1)
                val data2Index = cursor.getColumnIndex(ContactsContract.Data.DATA2)
                val data3Index = cursor.getColumnIndex(ContactsContract.Data.DATA3)
                // DATA2 and DATA3 are optional, so only the three columns every row needs are
                // treated as fatal when missing.
                if (contactIdIndex < 0 || mimeTypeIndex < 0 || data1Index < 0) {
                    aiLogE(TAG, "queryContactDetails，列索引无效: contactIdIndex=$contactIdIndex, mimeTypeIndex=$mimeTypeIndex, data1Index=$data1Index")
                    return emptyMap() // 关键：必须 return
                }
                var rowCount = 0
                while (cursor.moveToNext()) {
                    rowCount++
                    try {
                        val contactId = cursor.getString(contactIdIndex) ?: ""
                        val mimeType = cursor.getString(mimeTypeIndex) ?: ""
                        val data1 = cursor.getString(data1Index)
                        val tempData2Index = if (data2Index >= 0) cursor.getString(data2Index) else null
                        val data3 = if (data3Index >= 0) cursor.getString(data3Index) else null
                        // Rows of contacts outside the request are skipped here, because the query
                        // selects by MIME type only. A row with null DATA1 is skipped too, even a
                        // structured-name row whose prefix or suffix is set.
                        if (contactId.isNotEmpty() && contactId in wantedIds && data1 != null) {
                            // The first matching row of a contact starts from an all-null
                            // ContactDetails.
                            var details = map[contactId] ?: ContactDetails(null, null, null, null, null)
                            when (mimeType) {
                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE -> {
                                    details = details.copy(nickName = data1)
                                }
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                                    // Looked up per row, not once before the loop; a missing
                                    // column leaves prefix or suffix null.
                                    val data4Index = cursor.getColumnIndex(ContactsContract.Data.DATA4)
                                    val data6Index = cursor.getColumnIndex(ContactsContract.Data.DATA6)
                                    // For StructuredName, DATA4 is the name prefix and DATA6 the
                                    // suffix; null values leave the earlier value in place.
                                    if (data4Index >= 0) cursor.getString(data4Index)?.let { details = details.copy(prefix = it) }
                                    if (data6Index >= 0) cursor.getString(data6Index)?.let { details = details.copy(suffix = it) }
                                }
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                                    details = details.copy(company = data1)
                                }
                                ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE -> {
                                    details = details.copy(relation = data1)
                                }
                            }
                            // Written back for every accepted row, including rows whose MIME type
                            // matches no branch, which leaves details unchanged.
                            map[contactId] = details
                        }
                    } catch (e: Exception) {
                        aiLogE(TAG, "queryContactDetails，读取第 $rowCount 行数据时出错", e)
                    }
                }
                aiLogi(TAG, "queryContactDetails，成功读取 $rowCount 行数据")
            }
        } catch (e: SecurityException) {
            aiLogE(TAG, "queryContactDetails，权限异常", e)
            return emptyMap()
        } catch (e: IllegalArgumentException) {
            aiLogE(TAG, "queryContactDetails，查询参数异常", e)
            return emptyMap()
        } catch (e: Exception) {
            aiLogE(TAG, "queryContactDetails，查询时发生未知异常", e)
            return emptyMap()
        }
        // The count is logged only in debug builds and through the hook when one is set.
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "查询到 ${map.size} 个联系人的详细信息")
        }
        return map
    }

    // ========== 通讯录变化通知实现 ==========

    override fun startContactsObserver(onContactsChanged: () -> Unit) {
        // Without permission no observer is registered and the callback is not stored, so no
        // change is ever reported.
        if (!hasReadContactsPermission()) {
            aiLogW(TAG, "没有读取联系人权限，无法监听通讯录变化")
            return
        }

        // A second start is ignored; the first callback stays in effect until stopContactsObserver
        // runs.
        if (contactsObserver != null) {
            aiLogW(TAG, "通讯录监听器已经启动")
            return
        }

        // Stored before registration so the first notification already has a callback to run.
        onContactsChangedCallback = onContactsChanged

        // =======创建 ContentObserver
        contactsObserver = object : ContentObserver(handler) {
            // Runs on the main thread through handler. Each notification removes the pending
            // runnable and posts it again, so changes 300 ms apart keep pushing it back. The
            // callback runs once, 1000 ms after the last change of the burst.
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                aiLogi(TAG, "observer contact changed: selfChange = $selfChange, uri = $uri")

                // 防抖处理：取消之前的延迟任务，重新设置1000ms延迟
                handler.removeCallbacks(contactsChangeRunnable)
                // 设置新的延迟任务
                if (!isPendingCallback) {
                    isPendingCallback = true
                    aiLogi(TAG, "设置防抖回调，延迟 ${DEBOUNCE_DELAY_MS}ms 执行")
                }
                // Posted after the removal above, so at most one runnable is ever pending.
                handler.postDelayed(contactsChangeRunnable, DEBOUNCE_DELAY_MS)
            }
        }
        // notifyForDescendants = true 监听所有子 URI，包括：
        // - content://com.android.contacts/contacts (联系人主表)
        // - content://com.android.contacts/data (联系人数据，包括手机号)
        // - content://com.android.contacts/raw_contacts (原始联系人)
        context.contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,  // 包括子 URI 的变化
            contactsObserver!!
        )
        // Registration on Contacts.CONTENT_URI with descendants enabled also reports changes under
        // the child URIs listed above.
        aiLogi(TAG, "start obs success")

    }

    /**
     * Does nothing if no observer is registered, so calling it twice or before start is harmless.
     */
    override fun stopContactsObserver() {
        // The observer is unregistered first so no new notification can repost the runnable after
        // it is removed.
        contactsObserver?.let { observer ->
            context.contentResolver.unregisterContentObserver(observer)
            contactsObserver = null
            onContactsChangedCallback = null
            // 清理 Handler 中的 pending 回调
            handler.removeCallbacks(contactsChangeRunnable)
            // Reset so the next started observer logs its first debounce scheduling.
            isPendingCallback = false
            aiLogi(TAG, "stop obs")
        }
    }

}
