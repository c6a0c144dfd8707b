/*
 * Reads and writes RecordingBean rows in ObjectBox, with every query scoped to the signed-in user
 * id and the current device model. Within that scope, a recording is identified by its fileDnPath,
 * which saveOrUpdate uses to choose between updating a row and inserting a new one.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import account.AccountManager2
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.RecordingBean
import com.lannerex.supervision.library.db.bean.RecordingBean_
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import timber.log.Timber

/**
 * 录音数据库操作工具类
 */
object RecordingDbHelper {
    /**
     * Created on first use rather than when the class loads.
     */
    private val boxStore: BoxStore by lazy { DbHelper.getBoxStore() }
    private val boxFor: Box<RecordingBean> by lazy { boxStore.boxFor(RecordingBean::class.java) }
    /**
     * A getter, so each query reads the current account id instead of one cached at startup.
     */
    private val getUserId: String get() = AccountManager2.getUserId()
    /**
     * Every string filter matches exact case.
     */
    private val caseSensitiveOrder = QueryBuilder.StringOrder.CASE_SENSITIVE

    /**
     * 列出当前设备型号和当前账户的录音记录
     */
    fun listRecordings(): List<RecordingBean> {
        // Sorting by descending objectId puts the most recently inserted records first.
        return boxFor.query()
            .equal(RecordingBean_.useId, getUserId, caseSensitiveOrder)
            .equal(RecordingBean_.model, DeviceTypeManager.getDeviceModel(), caseSensitiveOrder)
            .orderDesc(RecordingBean_.objectId).build().find().also {
                Timber.d("getListRecordingBean %s", it)
            }
    }

    /**
     * 根据双端录音文件路径查找录音记录
     */
    fun findByPaths(pathDN: String, pathUP: String): RecordingBean? {
        // All four conditions must match; only the first hit is returned, or null if there is
        // none.
        return boxFor.query()
            .equal(RecordingBean_.useId, getUserId, caseSensitiveOrder)
            .equal(RecordingBean_.model, DeviceTypeManager.getDeviceModel(), caseSensitiveOrder)
            .equal(RecordingBean_.fileDnPath, pathDN, caseSensitiveOrder)
            .equal(RecordingBean_.fileUpPath, pathUP, caseSensitiveOrder)
            .build()
            .findFirst()
            .also { Timber.d("查询 $pathDN 数据库中是否有记录 $it") }
    }

    /**
     * 根据下行录音文件路径删除录音记录
     */
    fun removeByDnPath(fileDnPath: String) {
        val recordingBean = boxFor.query()
            .equal(RecordingBean_.useId, getUserId, caseSensitiveOrder)
            .equal(RecordingBean_.model, DeviceTypeManager.getDeviceModel(), caseSensitiveOrder)
            .equal(RecordingBean_.fileDnPath, fileDnPath, caseSensitiveOrder)
            .build()
            .findFirst().also { Timber.d("removeRecordingBean %s", it) }

        // If nothing matches, nothing is removed; if several records share the path, only the
        // first one is deleted.
        recordingBean?.let {
            boxFor.remove(it)
        }
    }

    /**
     * 保存或更新录音记录
     * @param bean 新的录音记录
     */
    fun saveOrUpdate(bean: RecordingBean, block: (RecordingBean) -> Unit = {}) {
        Timber.d("saveOrUpdate bean:%s", bean)

        val existingBean = boxFor.query()
            .equal(RecordingBean_.useId, getUserId, caseSensitiveOrder)
            .equal(RecordingBean_.model, DeviceTypeManager.getDeviceModel(), caseSensitiveOrder)
            .equal(RecordingBean_.fileDnPath, bean.fileDnPath, caseSensitiveOrder)
            .build()
            .findFirst().also { Timber.d("saveOrUpdate find:%s", it) }

        // When a match exists, the incoming bean is not saved; block edits the stored record
        // instead, so with the default empty block only useId changes.
        val resultBean = if (existingBean != null) {
            block(existingBean)
            existingBean
        } else {
            bean
        }

        // useId is set in both cases, so the record appears in later user-scoped queries.
        resultBean.useId = getUserId

        // put updates the existing row by its id, or inserts the new bean.
        boxFor.put(resultBean)
    }
}
