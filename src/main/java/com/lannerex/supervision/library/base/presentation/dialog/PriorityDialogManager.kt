/*
 * Shows queued dialogs one at a time, highest priority first. showDialog enqueues an entry and
 * calls displayTopPriorityDialog, which polls only when no added dialog is tracked and no show is
 * pending. It then shows the dialog and watches its lifecycle. When that dialog is destroyed or
 * dismissed through this object, the state is reset and the next entry is shown. Shared state sits
 * behind one lock, except in clearQueue and hasDialogWithTag.
 */
package com.lannerex.supervision.library.base.presentation.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import timber.log.Timber

object PriorityDialogManager {

    private const val TAG = "PriorityDialogManager"


    /**
     * Max-heap on priority value: poll returns the largest value first, so CRITICAL(6) comes out
     * before LOW(2).
     */
    private val dialogQueue: PriorityQueue<DialogEntry> =
        java.util.PriorityQueue(
            compareByDescending<DialogEntry> { it.priority.value }as kotlin.Comparator<DialogEntry>
        )
    /**
     * Dialog most recently polled; null when the queue was empty or after a dismiss through this
     * object.
     */
    private var currentDialog: DialogFragment? = null
    /**
     * True from the hand-off to show until ON_DESTROY or a dismiss here; while it is true, no new
     * entry is polled.
     */
    private val transactionPending = AtomicBoolean(false)
    /**
     * Reentrant because showDialog and both dismiss methods call displayTopPriorityDialog while
     * already holding it.
     */
    private val lock = ReentrantLock()

    /**
     * 展示弹窗队列中优先级最高的dialog
     */
    private fun displayTopPriorityDialog() {
        lock.withLock {
            Timber.tag(TAG).i("displayTopPriorityDialog dialogQueue %s ", dialogQueue.map {
                "${it.tag} : ${it.priority}"
            }.toList())
            if ((currentDialog == null || !currentDialog!!.isAdded) && !transactionPending.get()) {
                // Removes the entry before showing it; an empty queue yields null and just clears
                // currentDialog.
                val item = dialogQueue.poll()
                currentDialog = item?.dialogFragment
                if (item != null) {
                    transactionPending.set(true)
                    // 弹窗执行逻辑
                    if (item.fragmentManager.isDestroyed) {
                        // The entry is dropped unshown; currentDialog keeps a dialog that is not
                        // added, so the next call may poll again.
                        transactionPending.set(false)
                        Timber.d(
                            "currentDialog item.fragmentManager.isDestroyed %s", item
                                .fragmentManager.isDestroyed
                        )
                        return
                    }
                    // show commits asynchronously, so isAdded may still be false just after;
                    // transactionPending stops the check above from polling again in that window.
                    currentDialog?.show(item.fragmentManager, item.tag)
                    //监听生命周期
                    item.dialogFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (Lifecycle.Event.ON_DESTROY == event) {
                                Timber.tag(TAG)
                                    .i("currentDialog destroy %s", currentDialog)
                                currentDialog = null
                                transactionPending.set(false)
                                displayTopPriorityDialog()
                                item.dialogFragment.lifecycle.removeObserver(this)
                            }
                        }

                    })
                }
            } else {
                Timber.tag(TAG).i("currentDialog %s isAdded %s",currentDialog,currentDialog?.isAdded)
                Timber.tag(TAG).i("currentDialog 是否空 %s isTransactionPending %s", currentDialog != null, transactionPending)
            }
        }
    }


    fun dismissCurrentDialogByTag(dialogTag : String){
        lock.withLock {
            val currentDialogTag =  currentDialog?.tag
            Timber.tag(TAG).i("dismissCurrentDialogByTag currentDialogTag= $currentDialogTag, dialogTag=$dialogTag")
            // Acts only when the tag matches the tracked dialog; queued entries with that tag stay
            // queued.
            if (currentDialog?.tag == dialogTag){
                // Allowing state loss lets the dismissal go ahead even after the host has saved
                // its state.
                currentDialog?.dismissAllowingStateLoss()
                currentDialog = null
                transactionPending.set(false)
                displayTopPriorityDialog()
            }
        }
    }
    /**
     * 清空弹窗队列
     */
    fun clearQueue() {
        // Runs without the lock; a dialog already showing stays up.
        dialogQueue.clear()
    }

    /**
     * 取消当前弹窗
     */
    fun dismissCurrentDialog() {
        lock.withLock {
            Timber.tag(TAG).i("currentDialog dismissCurrentDialog %s", currentDialog)
            currentDialog?.dismissAllowingStateLoss()
            // State is reset before polling, so the next entry can show at once without waiting
            // for the old dialog's ON_DESTROY.
            currentDialog = null
            transactionPending.set(false)
            displayTopPriorityDialog()
        }
    }


    /**
     * 显示弹窗
     * @param priority 优先级
     */
    fun showDialog(
        dialog: DialogFragment,
        fm: FragmentManager,
        fragmentTag: String,
        priority: DialogPriority,
    ) {
        lock.withLock {
            // Duplicate tags are not rejected; hasDialogWithTag can be checked beforehand.
            dialogQueue.add(DialogEntry(dialog, fm, fragmentTag, priority))
            Timber.tag(TAG).i("showDialog dialogQueue %s ", dialogQueue)
            displayTopPriorityDialog()
        }
    }


    /**
     * 弹窗队列中是否存在
     */
    fun hasDialogWithTag(fragmentTag: String): Boolean {
        // Looks at both the waiting entries and the tracked dialog, reading them without taking
        // the lock.
        val existingDialog = dialogQueue.find { it.tag == fragmentTag }
        return existingDialog != null || currentDialog?.tag == fragmentTag
    }


}
