/*
 * Stores per-app notification settings as NotifyAppBean records in ObjectBox, scoped to the
 * current user id from AccountManager2 and, in most queries, to the model code from
 * NotifySpeechTools. Lookups match the user, model and package name case-sensitively, so records
 * of another user are never returned or changed here. saveOrUpdate changes a matching record or
 * inserts the given bean. resetModels moves all of the user's records to one model.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import account.AccountManager2
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.NotifyAppBean
import com.lannerex.supervision.library.db.bean.NotifyAppBean_
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import timber.log.Timber

//用于保存和查询应用的对应状态
object NotifyDbHelper {

    /**
     * Case-sensitive matching means "com.Foo" and "com.foo" count as different packages.
     */
    private val stringOrder = QueryBuilder.StringOrder.CASE_SENSITIVE


    /**
     * Lazy, so the store is fetched only at the first query.
     */
    private val boxStore: BoxStore by lazy {
        DbHelper.getBoxStore()
    }

    private val boxFor: Box<NotifyAppBean> by lazy { boxStore.boxFor(NotifyAppBean::class.java) }

    /**
     * Read again on every access, so after an account switch the queries use the new user.
     */
    private val useId: String
        get() {
            return AccountManager2.getUserId()
        }


    //查询所有的应用通知类型
    fun listNotifyApps(): List<NotifyAppBean> {
        // The MESSAGING_PACKAGE record is left out of this list, but the single-package methods
        // below can still read, change and remove it.
        val ret = boxFor.query()
            .equal(NotifyAppBean_.useId, useId, stringOrder)
            .equal(NotifyAppBean_.model, NotifySpeechTools.modelCode, stringOrder)
            .notEqual(NotifyAppBean_.packageName, MESSAGING_PACKAGE, stringOrder)
            .build().find()

        Timber.d("getListNotifyAppBean %s", ret)

        return ret
    }

    //查询数据库中某个app记录的通知类型
    fun getNotifyType(pkg: String): Int? {
        val ret = boxFor.query()
            .equal(NotifyAppBean_.useId, useId, stringOrder)
            .equal(NotifyAppBean_.model, NotifySpeechTools.modelCode, stringOrder)
            .equal(NotifyAppBean_.packageName, pkg, stringOrder)
            .build().findFirst()

        Timber.d("查询 $pkg 数据库中是否有记录 ${ret}")
        // Null when no record matches the user, model and package.
        return ret?.notifyType
    }

    //删除某个应用通知权限
    fun removeNotifyApp(pkg: String) {
        val bean = boxFor.query()
            .equal(NotifyAppBean_.useId, useId, stringOrder)
            .equal(NotifyAppBean_.model, NotifySpeechTools.modelCode, stringOrder)
            .equal(NotifyAppBean_.packageName, pkg, stringOrder)
            .build().findFirst()

        Timber.d("removeNotifyAppBean %s", bean)

        // When no record matches, nothing is removed and no error is raised.
        bean?.let {
            boxFor.remove(it)
        }
    }



    fun saveOrUpdate(
        notifyAppBean: NotifyAppBean,
        action: NotifyAppBean.() -> Unit = {}
    ) {

        Timber.d("saveOrUpdate bean:%s", notifyAppBean)

        val bean = boxFor.query()
            .equal(NotifyAppBean_.useId, useId, stringOrder)
            .equal(NotifyAppBean_.model, NotifySpeechTools.modelCode, stringOrder)
            .equal(NotifyAppBean_.packageName, notifyAppBean.packageName, stringOrder)
            .build().findFirst()


        Timber.d("saveOrUpdate find:%s",  bean)

        // If a record exists, only action is applied to it and the fields of notifyAppBean are
        // ignored. For example, passing a bean with a new notifyType and no action leaves the
        // stored type as it was. If no record exists, the bean is inserted as given and action is
        // not run.
        val beanToSave = if (bean != null) {
            bean.action()
            bean
        } else {
            notifyAppBean
        }
        // On both paths the record is bound to the current user before it is written.
        beanToSave.useId=useId
        boxFor.put(beanToSave)
    }


    fun resetModels(){

        // This query does not filter by model, so it covers all of the user's records.
        val All = boxFor.query()
            .equal(NotifyAppBean_.useId, useId, stringOrder)
            .order(NotifyAppBean_.model)
            .build().find()




        if(All.size>0){
            All.forEach {
                it.model="4865"
            }
            // All changed records are written back in one put.
            boxFor.put(All)
        }
    }

    const val MESSAGING_PACKAGE = "com.lannerex.messaging"
}
