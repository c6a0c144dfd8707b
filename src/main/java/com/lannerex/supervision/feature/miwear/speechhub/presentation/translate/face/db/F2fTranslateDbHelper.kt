/*
 * Stores face-to-face translation records in ObjectBox and filters each query by the current user
 * id from AccountManager2. Writes go through putOrUpdateTranslateRecord. Under a mutex it either
 * updates the text of a stored record or inserts a new one stamped with user and device ids, then
 * starts a trim that keeps each user's newest records within MAX_RECORD_SIZE. Reads fetch one
 * group either in full or a page at a time, in ascending timestamp order. All work runs on
 * Dispatchers.IO, and deletes run inside BoxStore transactions.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.db

import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord_
import com.lannerex.supervision.library.db.equalTo
import io.objectbox.Box
import io.objectbox.BoxStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * <pre>
 * desc   : 面对面翻译数据操作类
 * </pre>
 */
class F2fTranslateDbHelper(private val boxStore: BoxStore = DbHelper.boxStore) {

    companion object {
        private const val TAG = "F2fTranslateDb"
        const val DEFAULT_PAGE_SIZE = 20L 

        // 默认页面大小
        private const val MAX_RECORD_SIZE = 1000L // 最多存1000条记录
    }

    /**
     * Opened lazily, so building the helper does not touch the store until the first read or
     * write.
     */
    private val boxFor: Box<F2fTranslateRecord> by lazy {
        boxStore.boxFor(F2fTranslateRecord::class.java)
    }

    /**
     * Makes the lookup-then-put in putOrUpdateTranslateRecord atomic, so two concurrent calls with
     * the same id cannot both take the insert branch.
     */
    private val mutex = Mutex()

    /**
     * 数据库最大数据量1000条,如果大于1000条,则删除最早的记录
     */
    private suspend fun checkAndRemoveLimitData() {
        withContext(Dispatchers.IO) {
            //1.获取当前用户id
            val userId = AccountManager2.getUserId()
            boxStore.runInTx {
                //2:查询数据库的所有数据是否大于1000条的数据，如果查询是大于1000条，就删除最开始的多余的数据
                val emptyQuery = boxFor.query()
                val customQuery = emptyQuery.equalTo(F2fTranslateRecord_.userId, userId)
                // Sorting newest first and reading one row at offset MAX_RECORD_SIZE finds the
                // 1001st newest record. With 1003 records this is the third oldest, and it and the
                // two older ones are removed, leaving 1000. Any newer record that shares its
                // timestamp is removed too.
                val records =
                    customQuery.orderDesc(F2fTranslateRecord_.timestamp).build().find(MAX_RECORD_SIZE, 1)
                // An empty result means the user has at most MAX_RECORD_SIZE records, so only a
                // log line is written.
                records.firstOrNull()?.let { offset1000Data ->
                    val firstOffset1000Time = offset1000Data.timestamp
                    //3:删除该条及更早的所有内容
                    boxFor.query().equalTo(F2fTranslateRecord_.userId, userId)
                        .lessOrEqual(F2fTranslateRecord_.timestamp, firstOffset1000Time).build()
                        .remove()
                } ?: Timber.d("当前不足${MAX_RECORD_SIZE}条数据.")
            }
        }
    }

    suspend fun clearData() {
        withContext(Dispatchers.IO) {
            Timber.d("clearData")
            // removeAll applies no userId filter, so records of every user are deleted.
            boxStore.runInTx {
                val emptyQuery = boxFor
                emptyQuery.removeAll()
            }
        }
    }

    /**
     * Returns the first record matching both userId and recordId, or null. It is called only while
     * the mutex is held.
     */
    private suspend fun queryTranslateRecord(recordId: String): F2fTranslateRecord? =
        withContext(Dispatchers.IO) {
            val userId = AccountManager2.getUserId()
            val emptyQuery = boxFor.query()
            val customQuery = emptyQuery.equalTo(F2fTranslateRecord_.userId, userId)
                .equalTo(F2fTranslateRecord_.id, recordId)
            customQuery.build().find().firstOrNull()
        }

    /**
     * 插入 or 更新数据
     *
     * @param record 更新数据记录
     */
    suspend fun putOrUpdateTranslateRecord(record: F2fTranslateRecord?) =
        withContext(Dispatchers.IO) {
            // A null record returns null without opening a query or the mutex.
            record ?: return@withContext null
            mutex.withLock {
                val findResult = queryTranslateRecord(
                    record.id
                )
                // On a match, only srcStr and destStr are copied from the incoming record. Putting
                // the stored entity then updates it in place, and every other field of the
                // incoming record is ignored.
                findResult?.let {
                    //更新
                    it.srcStr = record.srcStr
                    it.destStr = record.destStr
                    val storedId = boxFor.put(it)
                    Timber.tag(TAG).d("updateTranslateRecord:$record,$storedId")
                } ?: let {
                    //插入
                    // 记录userId
                    record.userId = AccountManager2.getUserId()
                    // With no bonded device the record gets deviceId 0L.
                    val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
                    // 记录当前绑定设备的deviceId
                    record.deviceId = bondDevice?.deviceId ?: 0L
                    //插入
                    val storedId = boxFor.put(record)
                    Timber.tag(TAG).d("putTranslateRecord:$record,$storedId")

                    // 检查并删除超出上限的数据
                    MainScope().launch {
                        // The trim runs in a new MainScope coroutine, outside the mutex, and then
                        // switches to IO. The caller returns before the trim finishes.
                        checkAndRemoveLimitData()
                    }
                }
            }
        }

    /**
     * 获取所有的面对面翻译记录
     */
    suspend fun queryAllTranslateRecordsByGroupId(groupId: Long = 0): MutableList<F2fTranslateRecord> =
        withContext(Dispatchers.IO) {
            val userId = AccountManager2.getUserId()
            Timber.tag(TAG)
                .d("queryAllTranslateRecordsByGroupId:userId:$userId, groupId:$groupId")
            // Returns the whole group, oldest first, with groupId 0 by default.
            val list = boxFor.query().equalTo(F2fTranslateRecord_.userId, userId)
                .equal(F2fTranslateRecord_.groupId, groupId).order(F2fTranslateRecord_.timestamp)
                .build().find()
            list
        }

    // 分页普通排序（正序）
    suspend fun queryTranslateRecord(
        pageNum: Long,
        pageSize: Long,
        groupId: Long = 0L
    ): List<F2fTranslateRecord> = withContext(Dispatchers.IO) {
        // Pages start at 1: pageNum 3 with pageSize 20 gives offset 40, and pageNum 0 or a
        // negative value gives offset 0.
        val offset = if (pageNum > 0) (pageNum - 1) * pageSize else 0L
        Timber.tag(TAG).d("TranslateRecord:$pageNum,$pageSize")
        // Since the offset counts from the newest record, page 1 holds the newest pageSize
        // records.
        queryTranslateRecordOffset(offset, pageSize, groupId)
    }

    /**
     * 分页查询。
     */
    suspend fun queryTranslateRecordAsc(
        pageNum: Long, pageSize: Long, groupId: Long = 0L
    ): List<F2fTranslateRecord> = withContext(Dispatchers.IO) {
        // Here the offset counts from the oldest record, so page 1 holds the earliest pageSize
        // records of the group.
        val offset = if (pageNum > 0) pageSize * (pageNum - 1) else 0L
        val userId = AccountManager2.getUserId()
        Timber.tag(TAG).d("TranslateRecord:userId:$userId,$pageNum,$pageSize")
        val emptyQuery = boxFor
        emptyQuery.query().equalTo(F2fTranslateRecord_.userId, userId)
            .equal(F2fTranslateRecord_.groupId, groupId)
            .order(F2fTranslateRecord_.timestamp).build()
            .find(offset, pageSize)
    }

    // 分页降序排列（内部取reverse）
    private suspend fun queryTranslateRecordOffset(
        offset: Long,
        limit: Long,
        groupId: Long
    ): List<F2fTranslateRecord> = withContext(Dispatchers.IO) {
        val userId = AccountManager2.getUserId()
        Timber.tag(TAG).d("queryTranslateRecordOffset:$userId,$offset,$limit")
        // Takes a page sorted newest first, then reverses it by timestamp so each page reads
        // oldest to newest.
        val list = boxFor.query().equalTo(F2fTranslateRecord_.userId, userId)
            .equal(F2fTranslateRecord_.groupId, groupId)
            .orderDesc(F2fTranslateRecord_.timestamp)
            .build().find(offset, limit)
        list.sortedBy { it.timestamp }
    }

    suspend fun remove(item: F2fTranslateRecord) = withContext(Dispatchers.IO) {

        Timber.d("remove:$item")
        // Deletes only a record that has both the item's id and the current userId, and does
        // nothing if none matches.
        boxStore.runInTx {
            val userId = AccountManager2.getUserId()
            val emptyQuery = boxFor.query()
            val customQuery = emptyQuery.equalTo(F2fTranslateRecord_.userId, userId)
                .equalTo(F2fTranslateRecord_.id, item.id)
            customQuery.build().find().firstOrNull()?.let {
                boxFor.remove(it)
            }
        }
    }

    suspend fun removeItemByGroupId(groupId: Long) = withContext(Dispatchers.IO) {
        boxStore.runInTx {
            val userId = AccountManager2.getUserId()
            val emptyQuery = boxFor.query().equalTo(F2fTranslateRecord_.userId, userId)
                .equal(F2fTranslateRecord_.groupId, groupId)
            val customQuery = emptyQuery.build()
            val list = customQuery.find()
            // Removes every record of the group for this user; the log reports how many were
            // found.
            if (list.isNotEmpty()) {
                boxFor.remove(list)
            }
            Timber.d("removeItemByGroupId:$groupId,${list.size}")
        }
    }

}
