/*
 * Holds at most one data source observer and forwards change notifications to it, so with none
 * registered the notify calls do nothing.
 */
package com.bytedance.ies.nle.editor_jni

open class INLEMultiEditorDataSourceAdapterObserver {

    private var mObserver: AdapterDataSourceObserver? = null

    interface AdapterDataSourceObserver {
        fun onDataSourceChanged()

        fun notifySingleDataChanged(pos: Int, needRender: Boolean)
    }

    fun notifyDataSetChanged() {
        mObserver?.onDataSourceChanged()
    }

    fun notifySingleDataChanged(pos: Int, needRender: Boolean) {
        mObserver?.notifySingleDataChanged(pos, needRender)
    }

    fun registerDataSourceObserver(observer: AdapterDataSourceObserver) {
        // Replaces any earlier observer, so only the latest registration gets notifications.
        this.mObserver = observer
    }

    fun unRegisterDataSourceObserver() {
        this.mObserver = null
    }
}
