/*
 * Stores and reads chat records for the signed-in account through one ObjectBox box, and every
 * suspend method runs on the IO dispatcher. Records split on whether streamId is set: stream
 * records are read per session or per bound device, while records without one are paged
 * newest-first and returned oldest-first. putChatRecord stamps each record with the current user
 * and bound device, which is what the user and device filters later match on. The image methods
 * track records through two flags, pulled from glasses and uploaded to cloud, and hand matches out
 * as waitingUploadImage.
 */
package com.lannerex.supervision.feature.selteto.presentation.chat

import account.AccountManager2
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.lannerex.supervision.library.db.bean.ChatRecord_
import com.lannerex.supervision.library.db.bean.waitingUploadImage
import com.lannerex.supervision.library.db.equalTo
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbFullException
import io.objectbox.exception.FileCorruptException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 聊天记录数据库读写
 */
@StabilityInferred(parameters = 0)
class ChatHistoryDbHelper(
    private val boxStore: BoxStore = DbHelper.getBoxStore()
) {
    companion object {
        private const val TAG = "ChatHistory"
    }

    /**
     * Created on first use, so building the helper does not touch the store until a method runs.
     */
    private val boxFor : Box<ChatRecord> by lazy {
         boxStore.boxFor(ChatRecord::class.java)
    }

    /**
     * Arguments are positional and must follow waitingUploadImage's parameter order.
     */
    private fun toWaitingUploadImage(record: ChatRecord): waitingUploadImage {
        return waitingUploadImage(
            record.fileId,
            record.imageName,
            record.isPulledFromGlasses,
            record.isUploadedToCloud,
            record.timestamp
        )
    }

    /**
     * 查询所有chatStream类型的对话记录
     */
    suspend fun queryAllStreamRecord(sessionId: String): List<ChatRecord> =
        withContext(Dispatchers.IO) {
            val currentUserId = AccountManager2.getUserId()
            Timber.tag(TAG).d("queryAllStreamRecord:$sessionId")
            // use closes the built query once find returns.
            return@withContext boxFor.query()
                .equalTo(ChatRecord_.userId, currentUserId)
                .notNull(ChatRecord_.streamId)
                .equalTo(ChatRecord_.sessionId,sessionId)
                .order(ChatRecord_.timestamp)
                .build()
                .use { it.find() };
        }

    /**
     * 清除对应sessionId的流式记录
     */
    suspend fun clearStreamRecord(sessionId: String) = withContext(Dispatchers.IO) {
        val currentUserId = AccountManager2.getUserId()
        val query = boxFor.query()
            .equalTo(ChatRecord_.userId, currentUserId)
            .notNull(ChatRecord_.streamId)
            .equalTo(ChatRecord_.sessionId,sessionId)
            .build()
        // remove returns how many records were deleted, and that count is only logged.
        val removedCount = query.remove()
        Timber.tag(TAG).d("clearStreamRecord:$sessionId,count:$removedCount")
        query.close()
    }

    suspend fun getRecordsBySessionId(sessionId: String): List<ChatRecord> = withContext(Dispatchers.IO) {
        // Unlike queryAllStreamRecord, this returns both stream and non-stream records of the
        // session, in ascending time order.
        boxFor.query()
            .equalTo(ChatRecord_.userId, AccountManager2.getUserId())
            .equalTo(ChatRecord_.sessionId, sessionId)
            .order(ChatRecord_.timestamp)
            .build()
            .find()
    }

    /**
     * Deletes every record of the session for the current user, stream or not, whereas
     * clearStreamRecord keeps records without a streamId.
     */
    suspend fun deleteRecordsBySessionId(sessionId: String) = withContext(Dispatchers.IO) {
        val query = boxFor.query()
            .equalTo(ChatRecord_.userId, AccountManager2.getUserId())
            .equalTo(ChatRecord_.sessionId, sessionId)
            .build()
        query.remove()
        query.close()
    }

    /**
     * 查询当前用户和设备的所有流式对话记录
     */
    suspend fun queryAllStreamRecords(): List<ChatRecord> = withContext(Dispatchers.IO) {
        val currentUserId = AccountManager2.getUserId()
        // With no bonded device the id falls back to 0, which is the same value putChatRecord
        // stores in that case.
        val deviceId = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId ?: 0L
        Timber.tag(TAG).d("queryAllStreamRecords: userId=$currentUserId, deviceId=$deviceId")

        boxStore.callInReadTx {
            boxFor
                .query()
                .equalTo(ChatRecord_.userId, currentUserId)
                .equal(ChatRecord_.deviceId, deviceId)
                .notNull(ChatRecord_.streamId)
                .order(ChatRecord_.timestamp)
                .build()
                .find()
        }
    }

    /**
     * 查询所有用户对话记录(分页)
     * @param pageNum 起始页
     * @param pageSize 页面数量
     */
    suspend fun queryUserRecord(pageNum: Long, pageSize: Long): List<ChatRecord> =
        withContext(Dispatchers.IO) {
            // pageNum counts from 1: pageNum 3 with pageSize 20 gives offset 40, and pageNum 0 or
            // 1 gives offset 0.
            val offset = if (pageNum > 0) {
                pageSize * (pageNum - 1)
            } else {
                0L
            }
            Timber.tag(TAG).d("queryUserRecord:$pageNum,$pageSize")
            queryUserRecordOffset(offset, pageSize)
        }

    private suspend fun queryUserRecordOffset(offset: Long = 0L, limit: Long): List<ChatRecord> =
        withContext(Dispatchers.IO) {
            boxStore.callInReadTx {
                val currentUserId = AccountManager2.getUserId()
                val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
                var deviceId = device?.deviceId
                if (deviceId == null) deviceId = 0L
                Timber.tag(TAG).d("queryUserRecordOffset:$currentUserId,$offset,$limit,$deviceId")
                // Ordering newest first before applying offset and limit picks the newest window.
                // sortedBy then turns that window back to ascending order. For example, with 50
                // records, page 1 of size 20 returns the 20 newest, oldest of them first.
                boxFor
                    .query()
                    .equalTo(ChatRecord_.userId, currentUserId)
                    .equal(ChatRecord_.deviceId, deviceId
                    )
                    .isNull(ChatRecord_.streamId)
                    .orderDesc(ChatRecord_.timestamp)
                    .build()
                    .find(offset, limit)
                    .sortedBy { it.timestamp }
            }
        }

    /**
     * Matches on dialogId alone, with no user or device filter. A corrupt database file yields an
     * empty list instead of an exception.
     */
    suspend fun queryUserRecord(dialogId: String): List<ChatRecord> =
        withContext(Dispatchers.IO) {
            try {
                boxStore.callInReadTx {
                    boxFor
                        .query()
                        .equalTo(ChatRecord_.dialogId, dialogId)
                        .build()
                        .find()
                }
            } catch (e: FileCorruptException) {
                Timber.e("queryUserRecord onError, corrupt -> $e")
                emptyList()
            }
        }


    //根据图片名称查询本地数据库记录
    private suspend fun queryImageNameRecord(imageName: String): List<ChatRecord> =
        withContext(Dispatchers.IO) {
            // Callers take only firstOrNull of this result, so when several records share an image
            // name, only the first one found is changed.
            return@withContext boxFor.query()
                .equalTo(ChatRecord_.imageName, imageName)
                .build()
                .find();
        }

    suspend fun putChatRecord(record: ChatRecord) = withContext(Dispatchers.IO) {
        try {
            // userId and deviceId are overwritten on every save, whatever the caller set. Any
            // exception is logged and swallowed, so callers cannot tell that a save failed.
            record.userId = AccountManager2.getUserId()
            val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
            var deviceId = device?.deviceId
            if (deviceId == null) deviceId = 0L
            record.deviceId = deviceId
            val res = boxFor.put(record)
            Timber
                .tag(TAG)
                .d("putChatRecord:$record,$res,${record.sessionId}")
        } catch (e: DbFullException) {
            Timber.tag(TAG).e("DbFullException e -> ${e.message}")
        } catch (e: Exception) {
            Timber.tag(TAG).e("Exception e -> ${e.message}")
        }
    }

    //查询所有未从眼镜拉取的图片记录
    suspend fun getNotPulledImages(minValidTimeStamp: Long): List<waitingUploadImage> =
        withContext(Dispatchers.IO) {
            // Keeps image records not yet pulled whose timestamp is strictly greater than
            // minValidTimeStamp. It then drops entries without a fileId or imageName and keeps
            // only the first entry for each image name.
            return@withContext boxFor.query()
                .notNull(ChatRecord_.imageName)
                .equal(ChatRecord_.isPulledFromGlasses, false)
                .greater(ChatRecord_.timestamp, minValidTimeStamp)
                .build()
                .find()
                .map {
                    toWaitingUploadImage(it)
                }
                .filter { it.fileId.isNotNullOrEmpty() && it.imageName.isNotNullOrEmpty() }
                .distinctBy {
                    it.imageName
                }; //排除脏数据
        }

    //更新本地数据库图片云存储状态
    suspend fun updateWaitingUploadImageCloudStatue(
        imageName: String?, isUploadedToCloud: Boolean, timestamp: Long
    ): Long? = withContext(Dispatchers.IO) {
        var res: Long? = null
        // With a null imageName nothing is updated or removed and the result is null.
        val record = imageName?.let { queryImageNameRecord(it).firstOrNull() };
        if (record != null) {
            record.isUploadedToCloud = isUploadedToCloud;
            record.timestamp = timestamp;
            boxFor.put(record);
        }
        // After the update, every record with this name still marked as not pulled is deleted,
        // including the one just saved if its flag is false. The returned value is the number
        // removed.
        if (imageName != null){
            res = boxFor.query()
                .notNull(ChatRecord_.imageName)
                .equalTo(ChatRecord_.imageName, imageName)
                .equal(ChatRecord_.isPulledFromGlasses,false)
                .build()
                .use { it.remove() };
        }
        res
    }

    suspend fun getPendingUploadTasks(minValidTimeStamp: Long): List<waitingUploadImage> =
        withContext(Dispatchers.IO) {
            // Uses the same filtering as getNotPulledImages, but selects images already pulled
            // from the glasses and not yet uploaded.
            return@withContext boxFor.query().notNull(ChatRecord_.imageName).equal(ChatRecord_.isPulledFromGlasses, true
            ).equal(ChatRecord_.isUploadedToCloud, false
            ).greater(ChatRecord_.timestamp, minValidTimeStamp
            ).build().find()
                .map {
                    toWaitingUploadImage(it)
                }.filter { it.fileId.isNotNullOrEmpty() && it.imageName.isNotNullOrEmpty() }
                .distinctBy {
                    it.imageName
                }; //排除脏数据
        }

    suspend fun updateWaitingUploadImageGlassesStatue(
        imageName: String?, isPulledFromGlasses: Boolean, timestamp: Long
    ): Long? = withContext(Dispatchers.IO) {
        // The if/else is the block's value: the id returned by put when a matching record exists,
        // otherwise null.
        val record = imageName?.let { queryImageNameRecord(it).firstOrNull() }
        //根据实体 查询是否有匹配图片存储在本地数据库内
        if (record != null) {
            record.isPulledFromGlasses = isPulledFromGlasses;
            record.timestamp = timestamp
            boxFor.put(record)
        } else {
            null
        }
    }

}
