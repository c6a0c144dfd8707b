/*
 * Stores and reads translation records in an ObjectBox box, limited to the current account's user
 * id and keyed by each record's timestamp. Private lookups filter by user id, and the public
 * methods build on them. Writes either update a matching record or insert a new one stamped with
 * the user and bonded device ids. Every public method runs on Dispatchers.IO. Only
 * putOrUpdateTranslateRecord holds the mutex, making its lookup and write one step against other
 * calls to it, while remove uses a store transaction instead.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.db

import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import com.lannerex.supervision.library.db.bean.RecordTranslateBean_
import com.lannerex.supervision.library.db.equalTo
import io.objectbox.BoxStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The store defaults to DbHelper.boxStore; passing another store sends every query and write
 * there.
 */
class RecordTranslateDbHelper(
    private val boxStore: BoxStore = DbHelper.boxStore,
) {
    // 1. Mutex guarding putOrUpdateTranslateRecord
    private val mutex = Mutex()

    // 2. lazy box
    private val boxFor by lazy { boxStore.boxFor(RecordTranslateBean::class.java) }

    companion object {
        private const val TAG = "RecordTranslateDb"
        private const val TIMEOUT_MS = 300L

        const val DEFAULT_PAGE_SIZE = 20L
    }

    /**
     * 查询单条记录
     */
    private suspend fun queryTranslateRecord(recordId: Long): RecordTranslateBean? = withContext(Dispatchers.IO) {
        // A record matches only when both the current user id and the timestamp agree, so the same
        // timestamp under another account is not found; if several match, the first is returned.
        boxFor.query()
            .equalTo(RecordTranslateBean_.userId, AccountManager2.getUserId())
            .equal(RecordTranslateBean_.timestamp, recordId)
            .build()
            .find()
            .firstOrNull()
    }

    /**
     * 底层分页查询
     */
    private suspend fun queryTranslateRecordOffset(offset: Long = 0L, limit: Long): List<RecordTranslateBean> = withContext(Dispatchers.IO) {
        val userId = AccountManager2.getUserId()
        Timber.tag(TAG).d("queryTranslateRecordOffset:$userId,$offset,$limit")
        // Results are newest first; find(offset, limit) skips offset rows and returns at most
        // limit rows.
        boxFor.query()
            .equalTo(RecordTranslateBean_.userId, userId)
            .orderDesc(RecordTranslateBean_.timestamp)
            .build()
            .find(offset, limit)
    }


    // ------------------- 增删改查操作 -------------------

    /**
     * 插入或更新记录 (加锁)
     */
    suspend fun putOrUpdateTranslateRecord(record: RecordTranslateBean?) = withContext(Dispatchers.IO) {
        // 加锁后再查询是否存在并插入或更新
        mutex.withLock {
            // A null record writes nothing and yields null instead of Unit.
            if (record == null) return@withLock null

            // 在锁内部调用查询
            val existBean = queryTranslateRecord(record.timestamp)
            // The stored record keeps its own id, userId and deviceId; only these five fields are
            // copied from the incoming record.
            if (existBean != null) {
                // 更新逻辑
                existBean.srcStr = record.srcStr
                existBean.destStr = record.destStr
                existBean.nickName = record.nickName
                existBean.fileName = record.fileName
                existBean.duration = record.duration
                val put = boxFor.put(existBean)
                Timber.tag(TAG).d("updateTranslateRecord:$record,$put")
            } else {
                // 插入逻辑
                record.userId = AccountManager2.getUserId()
                // With no bonded device, deviceId is stored as 0.
                record.deviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId ?: 0L

                val newId = boxFor.put(record)
                Timber.tag(TAG).d("putTranslateRecord:$record,$newId")
            }
            Unit
        }
    }

    suspend fun queryTranslateRecord(pageNum: Long, pageSize: Long): List<RecordTranslateBean> = withContext(Dispatchers.IO) {
        // Pages start at 1: pageNum 3 with pageSize 20 gives offset 40, and pageNum 0 or below
        // gives offset 0, the same as page 1.
        val offset = if (pageNum > 0) pageSize * (pageNum - 1) else 0L
        Timber.tag(TAG).d("TranslateRecord:$pageNum,$pageSize")
        queryTranslateRecordOffset(offset, pageSize)
    }

    /**
     * 删除记录
     */
    suspend fun remove(item: RecordTranslateBean) {
        withContext(Dispatchers.IO) {
            Timber.d("remove:$item")
            // The lookup and delete share one transaction and match on user id and the item's
            // timestamp, not its object id; no match deletes nothing.
            boxStore.runInTx {
                // 在事务内按 timestamp 查询后删除
                val existBean = boxFor.query()
                    .equalTo(RecordTranslateBean_.userId, AccountManager2.getUserId())
                    .equal(RecordTranslateBean_.timestamp, item.timestamp)
                    .build()
                    .find()
                    .firstOrNull()

                if (existBean != null) {
                    boxFor.remove(existBean)
                }
            }
        }
    }

    /**
     * 更新指定记录
     */
    suspend fun updateTranslateRecord(
        recordId: Long,
        srcStr: String,
        destStr: String,
        duration: Long
    ) = withContext(Dispatchers.IO) {
        val existBean = queryTranslateRecord(recordId)
        // With no match this returns null; otherwise it returns Unit after copying three fields,
        // leaving names and file name as stored.
        if (existBean != null) {
            existBean.srcStr = srcStr
            existBean.destStr = destStr
            existBean.duration = duration
            val put = boxFor.put(existBean)
            Timber.tag(TAG).d("updateTranslateRecord:$existBean,$put")
        } else {
            null
        }
    }
}
