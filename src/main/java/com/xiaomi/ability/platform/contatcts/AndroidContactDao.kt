/*
 * Stores a wearable's contacts and their phone numbers in a local SQLite database and answers
 * lookups by name, phone suffix or full number. The constructor opens the database file once,
 * deleting it first if a probe query fails on it. Every public method switches to the IO
 * dispatcher and reads the shared `database` field at call time, so a reopen by `cleanupDatabase`
 * is seen by later calls. Writes that touch a contact and its numbers run in one transaction. Read
 * results pass through `convertToUserCommon` to become `UserPhoneInfo.User`. Failures come back as
 * `InnerExecutionResult.Error`, or as 0, an empty list or null for some reads.
 */
package com.xiaomi.ability.platform.contatcts

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.contact.query.PhoneNumber
import com.xiaomi.ability.contacts.database.ContactDatabase
import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.IContactDao
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Implements `IContactDao` over a single database file named by `CONTACT_DB_NAME`; the context is
 * used only to resolve that file's path and to build drivers.
 */
class AndroidContactDao (
    private val context: Context
) : IContactDao {

    /**
     * Builds the shared user model from column values that each query returns under its own names,
     * such as `rowId` or `id` and `freq` or `frequency`. Callers always pass the contact's row id
     * as `id`, which is the key that `updateContact` and the phone-number table use. `freq` and
     * `sort` are narrowed with `toInt`, so values outside the Int range wrap instead of failing.
     * `isEncrypted` is true only for exactly 1; 0, 2 or any other stored value gives false.
     * `photoUri` is always null here, even when `replaceAllContacts` stored one.
     */
    private fun convertToUserCommon(
        id: Long,
        userId: String,
        name: String,
        nickName: String?,
        freq: Long,
        sort: Long,
        displayName: String?,
        lastModified: Long,
        isEncrypted: Long,
        phoneNumberRows: List<PhoneNumber>
    ): UserPhoneInfo.User {
        // Keeps the phone rows in the order the query returned them and narrows `type` and
        // `numberSeq` from Long to Int.
        val phoneList = phoneNumberRows.map { phoneNumberRow ->
            UserPhoneInfo.PhoneNumber(
                type = phoneNumberRow.type.toInt(),
                tail = phoneNumberRow.tail,
                numberSeq = phoneNumberRow.numberSeq.toInt(),
                phoneNumber = phoneNumberRow.phoneNumber
            )
        }
        
        return UserPhoneInfo.User(
            userId = userId,
            name = name,
            nickName = nickName,
            phoneList = phoneList,
            freq = freq.toInt(),
            sort = sort.toInt(),
            id = id,
            displayName = displayName,
            photoUri = null,
            lastModified = lastModified,
            isEncrypted = isEncrypted == 1L
        )
    }

    /**
     * Declared `var` so that `cleanupDatabase` can swap in a new database; it is assigned in
     * `init` before any method can run.
     */
    private var database: ContactDatabase
    /**
     * Owns the open connection behind `database`; it is replaced together with `database` and
     * closed by `cleanupDatabase`.
     */
    private var contactsDriver: AndroidSqliteDriver

    companion object {
        /**
         * Passed as the tag to every log call, and prefixed with `TAG_PREFIX` for the debug hook.
         */
        private const val TAG = "=tel= AndroidContactDao"
        /**
         * Resolved through `getDatabasePath`, so the file lives in the app's standard databases
         * directory.
         */
        private const val CONTACT_DB_NAME = "contact_database.db"
    }

    /**
     * Guards the two bulk write paths, `insertContact` and `replaceAllContacts`. The method
     * returns true when it cannot tell, which means a missing directory or any exception lets the
     * write go ahead.
     */
    private fun checkStorageSpace(): Boolean {
        return try {
            val dbPath = context.getDatabasePath(CONTACT_DB_NAME)
            val dbDir = dbPath.parentFile
            // Before the first driver has created the file the directory may not exist yet; this
            // counts as enough space.
            if (dbDir == null || !dbDir.exists()) {
                aiLogW(TAG, "无法检查存储空间，数据库目录不存在")
                return true
            }

            val freeSpaceBytes = dbDir.freeSpace
            val minRequiredBytes = 10 * 1024 * 1024L // 10MB
            // Uses a strict comparison: with exactly 10,485,760 bytes free the result is false,
            // and with one byte more it is true.
            val hasEnoughSpace = freeSpaceBytes > minRequiredBytes
            hasEnoughSpace
        } catch (e: Exception) {
            aiLogE(TAG, "检查存储空间失败", e)
            true
        }
    }

    /**
     * 清理数据库文件，用于解决磁盘I/O错误
     */
    private suspend fun cleanupDatabase() {
        // Removes only the file at the CONTACT_DB_NAME path. The driver is closed first and the
        // database field is reopened on a fresh file afterwards.
        try {
            // The caller, `insertContact`, catches and logs the rethrown error, so a failed
            // cleanup does not end its retry loop.
            aiLogi(TAG, "开始清理数据库")
            
            val dbPath = context.getDatabasePath(CONTACT_DB_NAME)
            // Closes the driver before deleting the file so the file is not removed while the open
            // driver still holds it.
            contactsDriver.close()
            if (dbPath.exists()) {
                val deleted = dbPath.delete()
                aiLogi(TAG, "删除数据库文件: $deleted")
            }
            // Opening a new driver on a missing file creates it from `ContactDatabase.Schema`, so
            // the database starts with the current tables and no rows.
            contactsDriver = AndroidSqliteDriver(ContactDatabase.Schema, context, CONTACT_DB_NAME)
            database = ContactDatabase(contactsDriver)
            
            aiLogi(TAG, "数据库清理完成")
            
        } catch (e: Exception) {
            aiLogE(TAG, "清理数据库失败", e)
            // Rethrows after logging, so a half-finished cleanup is never reported as success.
            throw e
        }
    }

    /**
     * Runs once at construction and must finish before any method runs. A probe driver is opened
     * only when the file already exists. If reading the phone-number table throws, the file is
     * treated as built from an incompatible schema and deleted, and the lines after this block
     * recreate it empty.
     */
    init {
        val contactDatabase = File(context.getDatabasePath(CONTACT_DB_NAME).absolutePath)
        if (contactDatabase.exists()) {
            try {
                val driver = AndroidSqliteDriver(ContactDatabase.Schema, context, CONTACT_DB_NAME)
                val db = ContactDatabase(driver)
                try {
                    // The query's rows are discarded; only whether it throws matters.
                    db.contactDatabaseQueries.selectAllPhoneNumbers().executeAsList()
                } finally {
                    // Closes the probe driver even on failure so the delete below and the new
                    // driver do not compete with it for the file.
                    driver.close()
                }
            } catch (e: Exception) {
                aiLogW(TAG, "现有数据库表结构不匹配，需要重新创建: ${e.message}")
                aiLogi(TAG, "删除旧数据库文件: ${contactDatabase.absolutePath}")
                // The return value is not checked; if the delete fails, the driver below reopens
                // the old file.
                contactDatabase.delete()
            }
        }
        
        contactsDriver = AndroidSqliteDriver(ContactDatabase.Schema, context, CONTACT_DB_NAME)
        database = ContactDatabase(contactsDriver)
        aiLogi(TAG, "数据库初始化完成")
    }

    /**
     * Returns 0 when the query throws, so a caller cannot tell a failure from an empty table.
     */
    override suspend fun countContacts(): Int {
        return withContext(Dispatchers.IO) {
            try {
                val result = database.contactDatabaseQueries.selectContactCount().executeAsOne()
                result.toInt()
            } catch (e: Exception) {
                aiLogE(TAG, "countContacts failed", e)
                0
            }
        }
    }

    /**
     * Removes every contact in one statement without a transaction around it; any error is
     * returned, not thrown.
     */
    override suspend fun deleteAllContacts(): InnerExecutionResult<Unit> {
        return withContext(Dispatchers.IO){
            try {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + TAG, "deleteAllContacts")
                }
                database.contactDatabaseQueries.deleteAllContacts()
                InnerExecutionResult.Success(Unit)
            } catch (e: Exception) {
                aiLogE(TAG, "deleteAllContacts, error for e = ${e.message}")
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Takes the contact's row id, as set by `convertToUserCommon`, not the `userId` string.
     */
    override suspend fun deleteContact(userId: Long): InnerExecutionResult<Unit> {
        return withContext(Dispatchers.IO){
            try {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + TAG, "deleteContact")
                }
                database.contactDatabaseQueries.deleteContact(userId)
                InnerExecutionResult.Success(Unit)
            } catch (e: Exception) {
                aiLogE(TAG, "deleteContact, error for e = ${e.message}")
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Upserts one contact keyed by `userId` and replaces all of its phone numbers. Each attempt
     * runs in a transaction, so a failure rolls back the contact row and its numbers together. The
     * loop makes up to three attempts. A unique-constraint error first tries `updateContact` on
     * the clashing row. An error whose message contains `SQLITE_IOERR` wipes and recreates the
     * database before the next attempt. The waits are 1000 ms after the first failure and 2000 ms
     * after the second. After the third failure no wait follows and the method returns the generic
     * error at the end.
     */
    override suspend fun insertContact(user: UserPhoneInfo.User): InnerExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                aiLogi(TAG, "Insert contact")
                
                // 检查存储空间
                if (!checkStorageSpace()) {
                    aiLogW(TAG, "存储空间不足，无法插入联系人")
                    // Returns before any database work, so a low-space failure is never retried.
                    return@withContext InnerExecutionResult.Error(Exception("存储空间不足"))
                }
                
                // 使用事务确保一致性
                var retryCount = 0
                val maxRetries = 3
                
                while (retryCount < maxRetries) {
                    try {
                        database.transaction {
                            var contactRowId = 0L
                             // Looks the contact up by `userId` inside the transaction so that the
                             // choice between update and insert and the write that follows see the
                             // same state.
                             val existingContact = database.contactDatabaseQueries.selectContactByUserId(user.userId).executeAsOneOrNull()
                             if (existingContact != null) {
                                 aiLogi(TAG, "联系人已存在, 执行更新操作")
                                 // Only the row id is taken from the stored contact; all other
                                 // columns are overwritten from `user`.
                                 contactRowId = existingContact.id
                                 
                                 database.contactDatabaseQueries.updateContact(
                                     user_id = user.userId,
                                     name = user.name,
                                     nick_name = user.nickName,
                                     freq = user.freq.toLong(),
                                     sort = user.sort.toLong(),
                                     display_name = user.displayName,
                                     photo_uri = null,
                                     last_modified = user.lastModified,
                                     is_encrypted = if (user.isEncrypted) 1L else 0L,
                                     id = contactRowId
                                 )
                                 
                                 // Clears the old numbers so that the loop below leaves exactly
                                 // `user.phoneList` for this contact.
                                 database.contactDatabaseQueries.deletePhoneNumbersByContactId(contactRowId)
                             } else {
                                 database.contactDatabaseQueries.insertContact(
                                     user_id = user.userId,
                                     name = user.name,
                                     nick_name = user.nickName,
                                     freq = user.freq.toLong(),
                                     sort = user.sort.toLong(),
                                     display_name = user.displayName,
                                     photo_uri = null,
                                     last_modified = user.lastModified,
                                     is_encrypted = if (user.isEncrypted) 1L else 0L,
                                     created_at = System.currentTimeMillis()
                                 )
                                 
                                 // Reads the new row back by `userId` to learn its row id, which
                                 // the phone rows need as their foreign key.
                                 val existingContactAfterInsert = database.contactDatabaseQueries.selectContactByUserId(user.userId).executeAsOneOrNull()
                                 contactRowId = existingContactAfterInsert?.id ?: 0L
                                 
                                 if (contactRowId == 0L) {
                                     // Second lookup by name and the tail of the first listed
                                     // number; this uses `selectContactByNameAndSuffix`, the same
                                     // query as the public lookup, and takes its `rowId`.
                                     val phoneSuffix = user.phoneList.firstOrNull()?.tail ?: ""
                                     val fallbackContact = database.contactDatabaseQueries.selectContactByNameAndSuffix(user.name, phoneSuffix).executeAsOneOrNull()
                                     contactRowId = fallbackContact?.rowId ?: 0L
                                 }
                                 
                                 if (contactRowId == 0L) {
                                     aiLogW(TAG, "insert failed")
                                     // Throwing inside `transaction` rolls back the contact
                                     // insert. The message does not contain the unique-constraint
                                     // text, so the catch below counts it as a normal failed
                                     // attempt.
                                     throw Exception("无法获取插入的联系人ID")
                                 }
                             }
                            
                             // Numbers are inserted in list order, all inside the same
                             // transaction; the groups of 10 do not split it. Each row gets its
                             // own timestamp from the moment it is inserted.
                             user.phoneList.chunked(10).forEach { batch ->
                                 batch.forEach { phoneNumber ->
                                     database.contactDatabaseQueries.insertPhoneNumber(
                                         contactRowId,
                                         phoneNumber.type.toLong(),
                                         phoneNumber.tail,
                                         phoneNumber.numberSeq.toLong(),
                                         phoneNumber.phoneNumber,
                                         System.currentTimeMillis()
                                     )
                                 }
                             }
                            
                            aiLogi(TAG, "insert all phone success, phoneListCount: ${user.phoneList.size}")
                        }
                        // Reached only when the transaction completed without throwing.
                        return@withContext InnerExecutionResult.Success(Unit)
                        
                    } catch (e: Exception) {
                        // 特殊处理唯一约束冲突
                        if (e.message?.contains("UNIQUE constraint") == true || 
                            e.message?.contains("SQLITE_CONSTRAINT_UNIQUE") == true) {
                            // A message test is used because the error is recognised by text, not
                            // by exception type. Either phrase sends the error down this branch.
                            aiLogW(TAG, "检测到唯一约束冲突, 尝试更新操作: ${e.message}")
                            
                            // 尝试更新操作
                            try {
                                val conflictContact = database.contactDatabaseQueries.selectContactByUserId(user.userId).executeAsOneOrNull()
                                if (conflictContact != null) {
                                    // Runs `updateContact` outside the failed transaction, with
                                    // the clashing row's id copied into `user`, since
                                    // `updateContact` keys only on `id`.
                                    val updateResult = updateContact(user.copy(id = conflictContact.id))
                                    if (updateResult is InnerExecutionResult.Success) {
                                        aiLogi(TAG, "唯一约束冲突后更新成功")
                                        // Ends the retry loop with success even though the insert
                                        // attempt itself failed.
                                        return@withContext InnerExecutionResult.Success(Unit)
                                    }
                                }
                            } catch (updateException: Exception) {
                                aiLogE(TAG, "唯一约束冲突后更新失败", updateException)
                            }
                            
                            // When the update path fails or finds no row, this counts as one
                            // attempt. Waits grow as 1000 ms times the attempt count. On the third
                            // conflict the loop stops without waiting.
                            retryCount++
                            if (retryCount < maxRetries) {
                                delay(1000L * retryCount)
                                continue
                            }
                            aiLogE(TAG, "唯一约束冲突处理失败，已达到最大重试次数", e)
                            break
                        }
                        
                        // Any other error, including the row-id failure thrown above, counts as an
                        // attempt. The message is logged with the attempt number, such as 2/3.
                        retryCount++
                        aiLogW(TAG, "插入联系人失败，重试 $retryCount/$maxRetries: ${e.message}")
                        if (retryCount < maxRetries) {
                            // The delay comes before any cleanup, so on an I/O error the database
                            // is recreated only after the wait and just before the next attempt.
                            delay(1000L * retryCount)
                            
                            // 特殊处理磁盘I/O错误
                            if (e.message?.contains("SQLITE_IOERR") == true) {
                                aiLogW(TAG, "检测到磁盘I/O错误，尝试清理数据库")
                                try {
                                    // Wipes every stored contact, not just this one. The next
                                    // attempt then inserts into an empty database.
                                    cleanupDatabase()
                                } catch (cleanupException: Exception) {
                                    aiLogE(TAG, "清理数据库失败", cleanupException)
                                }
                            }
                        }
                    }
                }
                
                // Reached after three failed attempts or after the conflict branch breaks out of
                // the loop; the specific error is only logged, not returned.
                InnerExecutionResult.Error(Exception("插入联系人失败"))
            } catch (e: Exception) {
                // Catches errors raised outside the per-attempt handler, such as an exception
                // thrown by a logging call.
                aiLogE(TAG, "insert contact failed after 3 retries", e)
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Replaces the whole table set with `users` in one transaction. If any insert fails, the
     * delete is rolled back as well and the previous contacts remain. Unlike `insertContact`, this
     * method stores `photoUri` and writes one shared timestamp, `now`, on every row. It does not
     * retry.
     */
    override suspend fun replaceAllContacts(users: List<UserPhoneInfo.User>): InnerExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            // The space check happens before the transaction starts, so with too little space
            // nothing is deleted.
            if (!checkStorageSpace()) {
                aiLogW(TAG, "replaceAllContacts, 存储空间不足")
                return@withContext InnerExecutionResult.Error(Exception("存储空间不足"))
            }
            val start = System.currentTimeMillis()
            try {
                var contactsInserted = 0
                var phonesInserted = 0
                val q = database.contactDatabaseQueries
                // Taken once so that all contacts and numbers from one replace carry the same
                // creation time.
                val now = System.currentTimeMillis()
                database.transaction {
                    // The delete runs inside the same transaction as the inserts, so readers never
                    // see the cleared tables on their own.
                    q.deleteAllContacts()
                    users.forEach { user ->
                        q.insertContact(
                            user_id = user.userId,
                            name = user.name,
                            nick_name = user.nickName,
                            freq = user.freq.toLong(),
                            sort = user.sort.toLong(),
                            display_name = user.displayName,
                            photo_uri = user.photoUri,
                            last_modified = user.lastModified,
                            is_encrypted = if (user.isEncrypted) 1L else 0L,
                            created_at = now
                        )
                        contactsInserted++
                        val rowId = q.lastInsertRowId().executeAsOne()
                        // A new set for each contact, so duplicate numbers are removed only within
                        // one contact, never across contacts.
                        val seen = HashSet<String>()
                        // Keeps a number only when its cleaned form has not been seen yet for this
                        // contact: if two entries clean to the same string, only the first in list
                        // order is stored. The raw `phoneNumber`, not the cleaned one, is what
                        // gets written.
                        user.phoneList.filter { seen.add(com.xiaomi.ability.contacts.PhoneNumberUtils.cleanPhoneNumber(it.phoneNumber)) }.forEach { p ->
                            q.insertPhoneNumber(rowId, p.type.toLong(), p.tail, p.numberSeq.toLong(), p.phoneNumber, now)
                            phonesInserted++
                        }
                    }
                }
                // Measured from before the storage check up to commit, so the logged cost includes
                // that check and the transaction.
                val cost = System.currentTimeMillis() - start
                // The counters are logged only on success; after a rollback they are discarded
                // with the failed result.
                aiLogi(TAG, "replaceAllContacts done, contacts=$contactsInserted, phones=$phonesInserted, cost=${cost}ms")
                InnerExecutionResult.Success(Unit)
            } catch (e: Exception) {
                aiLogE(TAG, "replaceAllContacts failed", e)
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Runs one phone query per contact after the contact query, so the number of queries grows
     * with the number of contacts. Any exception gives an empty list and is not logged.
     */
    override suspend fun selectAllContacts(): List<UserPhoneInfo.User> {
        return withContext(Dispatchers.IO) {
            try {
                val query = database.contactDatabaseQueries.selectAllContacts()
                // The contacts keep the order returned by the query, and that order carries
                // through to the result.
                var contactList = query.executeAsList()
                contactList.map { 
                    val rowId = it.rowId
                    val phoneNumbers = database.contactDatabaseQueries.selectPhoneNumbersByContactId(rowId).executeAsList()
                    convertToUserCommon(
                        id = rowId,
                        userId = it.userId,
                        name = it.name,
                        nickName = it.nickName,
                        freq = it.freq,
                        sort = it.sort,
                        displayName = it.displayName,
                        lastModified = it.lastModified,
                        isEncrypted = it.isEncrypted,
                        phoneNumberRows = phoneNumbers
                    )
                } 
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Tries in order: presence check, exact query, a same-name scan that matches the end of each
     * cleaned number, then a fuzzy pass that only logs counts. Exact or scan matches are returned
     * as a user; otherwise the result is Success(null). Exceptions become `Error`.
     */
    override suspend fun selectContactByNameAndSuffix(name: String, phoneSuffix: String): InnerExecutionResult<UserPhoneInfo.User?> {
        return withContext(Dispatchers.IO) {
            try {
                if (LOG_DEBUG) {
                    // Logs only whether the inputs are empty, never their values.
                    val message = "查询联系人，参数: hasName=${name.isNotEmpty()}, hasPhoneSuffix=${phoneSuffix.isNotEmpty()}"
                    mLogHooker?.d(TAG_PREFIX + TAG, message)
                }
                
                val hasAnyContact = database.contactDatabaseQueries.selectHasAnyContact().executeAsOneOrNull()
                // A null row is taken to mean the table holds no contacts, and the method returns
                // no match without running the queries below.
                if (hasAnyContact == null) {
                    aiLogW(TAG, "数据库中没有联系人数据，需要先同步通讯录")
                    return@withContext InnerExecutionResult.Success(null)
                }
                
                val result = database.contactDatabaseQueries.selectContactByNameAndSuffix(name, phoneSuffix).executeAsOneOrNull()
                if (result != null) {
                    aiLogi(TAG, "success-find contact")
                    
                    // Loads all of the contact's numbers, not just the ones that matched, so the
                    // user is returned complete.
                    val phoneNumbers = database.contactDatabaseQueries.selectPhoneNumbersByContactId(result.rowId).executeAsList()
                    aiLogi(TAG, "phone size: ${phoneNumbers.size}")
                    
                    val user = convertToUserCommon(
                        id = result.rowId,
                        userId = result.userId,
                        name = result.name,
                        nickName = result.nickName,
                        freq = result.frequency,
                        sort = result.sortOrder,
                        displayName = result.displayName,
                        lastModified = result.lastModified,
                        isEncrypted = result.encrypted,
                        phoneNumberRows = phoneNumbers
                    )
                    InnerExecutionResult.Success(user)
                } else {
                    // Applies only to suffixes of 5 to 12 characters. For example, suffix "54321"
                    // (length 5) hits a contact whose cleaned number "0987654321" ends with those
                    // five characters. A 4-character suffix skips this scan.
                    if (name.isNotEmpty() && phoneSuffix.length in 5..12) {
                        val byName = database.contactDatabaseQueries.selectAllContactsByName(name).executeAsList()
                        aiLogi(TAG, "long-suffix fallback, byName=${byName.size}, suffixLen=${phoneSuffix.length}")
                        byName.forEach { contact ->
                            val phones = database.contactDatabaseQueries.selectPhoneNumbersByContactId(contact.rowId).executeAsList()
                            if (phones.isNotEmpty()) {
                                for (p in phones) {
                                    val num = com.xiaomi.ability.contacts.PhoneNumberUtils.cleanPhoneNumber(p.phoneNumber)
                                    // The length check keeps `takeLast` from returning a shorter
                                    // whole string. A cleaned number shorter than the suffix
                                    // cannot match.
                                    if (num.length >= phoneSuffix.length && num.takeLast(phoneSuffix.length) == phoneSuffix) {
                                        aiLogi(TAG, "long-suffix fallback hit: id=${contact.rowId}")
                                        // Returns the first hit in query order for contacts and
                                        // then for numbers; any later matches are not looked at.
                                        return@withContext InnerExecutionResult.Success(
                                            convertToUserCommon(
                                                id = contact.rowId,
                                                userId = contact.userId,
                                                name = contact.name,
                                                nickName = contact.nickName,
                                                freq = contact.frequency,
                                                sort = contact.sortOrder,
                                                displayName = contact.displayName,
                                                lastModified = contact.lastModified,
                                                isEncrypted = contact.encrypted,
                                                phoneNumberRows = phones
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    aiLogW(TAG, "try fuzzy contains")
                    val allContacts = database.contactDatabaseQueries.selectAllContacts().executeAsList()
                    // Case-insensitive substring match on the stored name. The matches are used
                    // only for the count logged below.
                    val fuzzyByName = allContacts.filter { it.name.contains(name, ignoreCase = true) }
                    if (fuzzyByName.isNotEmpty()) aiLogi(TAG, "fuzzy name match count=${fuzzyByName.size}")
                    val allPhones = database.contactDatabaseQueries.selectAllPhoneNumbers().executeAsList()
                    // Substring match on the stored `tail`, not on the full number; like the name
                    // pass, it only feeds the log.
                    val fuzzyPhones = allPhones.filter { it.tail.contains(phoneSuffix) }
                    if (fuzzyPhones.isNotEmpty()) aiLogi(TAG, "fuzzy tail match count=${fuzzyPhones.size}")
                    // The fuzzy pass never changes the result; when neither the exact query nor
                    // the scan found a contact, the method returns no match.
                    InnerExecutionResult.Success(null)
                }
            } catch (e: Exception) {
                aiLogE(TAG, "查询联系人时异常", e)
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Passes `phoneNumber` to the query as given, without the cleaning used by the suffix scans.
     * Errors are returned without being logged.
     */
    override suspend fun selectContactByPhoneNumber(phoneNumber: String): InnerExecutionResult<UserPhoneInfo.User?> {
        return withContext(Dispatchers.IO) {
            try {
                val result = database.contactDatabaseQueries.selectContactByPhoneNumber(phoneNumber).executeAsOneOrNull()
                if (result != null) {
                    // This query's result names the row id `id`, not `rowId`. It is the same key
                    // that `selectPhoneNumbersByContactId` expects.
                    val phoneNumbers = database.contactDatabaseQueries.selectPhoneNumbersByContactId(result.id).executeAsList()
                    val user = convertToUserCommon(
                        id = result.id,
                        userId = result.user_id,
                        name = result.name,
                        nickName = result.nick_name,
                        freq = result.freq,
                        sort = result.sort,
                        displayName = result.display_name,
                        lastModified = result.last_modified,
                        isEncrypted = result.is_encrypted,
                        phoneNumberRows = phoneNumbers
                    )
                    InnerExecutionResult.Success(user)
                } else {
                    InnerExecutionResult.Success(null)
                }
            } catch (e: Exception) {
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Returns the first contact in the order `selectAllContactsByName` yields them, or null when
     * there is none.
     */
    override suspend fun selectFirstByName(name: String): InnerExecutionResult<UserPhoneInfo.User?> {
        return withContext(Dispatchers.IO) {
            try {
                // An empty name returns no match without querying.
                if (name.isEmpty()) return@withContext InnerExecutionResult.Success(null)
                val byName = database.contactDatabaseQueries.selectAllContactsByName(name).executeAsList()
                val first = byName.firstOrNull() ?: return@withContext InnerExecutionResult.Success(null)
                val phones = database.contactDatabaseQueries.selectPhoneNumbersByContactId(first.rowId).executeAsList()
                val user = convertToUserCommon(
                    id = first.rowId,
                    userId = first.userId,
                    name = first.name,
                    nickName = first.nickName,
                    freq = first.frequency,
                    sort = first.sortOrder,
                    displayName = first.displayName,
                    lastModified = first.lastModified,
                    isEncrypted = first.encrypted,
                    phoneNumberRows = phones
                )
                InnerExecutionResult.Success(user)
            } catch (e: Exception) {
                aiLogE(TAG, "selectFirstByName error", e)
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Tries the `selectFirstByTail` query first. For 5 to 12 character suffixes it then scans
     * every contact, with no name filter, and matches the end of each cleaned number the same way
     * `selectContactByNameAndSuffix` does. Any exception comes back as `Error`.
     */
    override suspend fun selectFirstByTail(phoneSuffix: String): InnerExecutionResult<UserPhoneInfo.User?> {
        return withContext(Dispatchers.IO) {
            try {
                // An empty suffix returns no match before any query runs.
                if (phoneSuffix.isEmpty()) return@withContext InnerExecutionResult.Success(null)
                val q = database.contactDatabaseQueries.selectFirstByTail(phoneSuffix).executeAsOneOrNull()
                if (q != null) {
                    val phones = database.contactDatabaseQueries.selectPhoneNumbersByContactId(q.id).executeAsList()
                    val user = convertToUserCommon(
                        id = q.id,
                        userId = q.user_id,
                        name = q.name,
                        nickName = q.nick_name,
                        freq = q.freq,
                        sort = q.sort,
                        displayName = q.display_name,
                        lastModified = q.last_modified,
                        isEncrypted = q.is_encrypted,
                        phoneNumberRows = phones
                    )
                    return@withContext InnerExecutionResult.Success(user)
                }
                if (phoneSuffix.length in 5..12) {
                    val all = database.contactDatabaseQueries.selectAllContacts().executeAsList()
                    // Issues one phone query per contact until a hit, so with no match the scan
                    // reads every contact's numbers.
                    for (c in all) {
                        val phones = database.contactDatabaseQueries.selectPhoneNumbersByContactId(c.rowId).executeAsList()
                        // Contacts without numbers are skipped before the inner loop.
                        if (phones.isEmpty()) continue
                        for (p in phones) {
                            val num = com.xiaomi.ability.contacts.PhoneNumberUtils.cleanPhoneNumber(p.phoneNumber)
                            if (num.length >= phoneSuffix.length && num.takeLast(phoneSuffix.length) == phoneSuffix) {
                                aiLogi(TAG, "selectFirstByTail long-suffix fallback hit")
                                return@withContext InnerExecutionResult.Success(
                                    convertToUserCommon(
                                        id = c.rowId,
                                        userId = c.userId,
                                        name = c.name,
                                        nickName = c.nickName,
                                        freq = c.freq,
                                        sort = c.sort,
                                        displayName = c.displayName,
                                        lastModified = c.lastModified,
                                        isEncrypted = c.isEncrypted,
                                        phoneNumberRows = phones
                                    )
                                )
                            }
                        }
                    }
                }
                // Also reached when the suffix length is outside 5 to 12 and the query found
                // nothing.
                InnerExecutionResult.Success(null)
            } catch (e: Exception) {
                aiLogE(TAG, "selectFirstByTail error", e)
                InnerExecutionResult.Error(e)
            }
        }
    }

    /**
     * Overwrites the row whose id is `user.id` and replaces all of its numbers in one transaction.
     * `user.id` must be a row id, such as one set by `convertToUserCommon` or by the copy in
     * `insertContact`. `userId` is written as data, not used to find the row. Errors are returned
     * without being logged.
     */
    override suspend fun updateContact(user: UserPhoneInfo.User): InnerExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                database.transaction {
                    database.contactDatabaseQueries.updateContact(
                        user_id = user.userId,
                        name = user.name,
                        nick_name = user.nickName,
                        freq = user.freq.toLong(),
                        sort = user.sort.toLong(),
                        display_name = user.displayName,
                        photo_uri = null,
                        last_modified = user.lastModified,
                        is_encrypted = if (user.isEncrypted) 1L else 0L,
                        id = user.id
                    )

                    // Deletes before inserting so that numbers dropped from `phoneList` do not
                    // remain. The transaction means a failure partway through restores the old
                    // numbers.
                    database.contactDatabaseQueries.deletePhoneNumbersByContactId(user.id)
                    
                    // Unlike `replaceAllContacts`, this inserts every entry, including ones whose
                    // cleaned numbers are equal, each with its own insert-time timestamp.
                    user.phoneList.forEach { phoneNumber ->
                        database.contactDatabaseQueries.insertPhoneNumber(
                            user.id,
                            phoneNumber.type.toLong(),
                            phoneNumber.tail,
                            phoneNumber.numberSeq.toLong(),
                            phoneNumber.phoneNumber,
                            System.currentTimeMillis()
                        )
                    }
                }
                InnerExecutionResult.Success(Unit)
            } catch (e: Exception) {
                InnerExecutionResult.Error(e)
            }
        }
    }
}
