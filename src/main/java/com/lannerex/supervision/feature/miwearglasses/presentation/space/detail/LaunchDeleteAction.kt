/*
 * On the main dispatcher, it removes the bean from the fragment's adapter, deletes it from the
 * database, and posts an O95DelFileEvent for other subscribers. It then rechecks the fragment's
 * item count and shows a success toast.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DelFileEvent
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal class LaunchDeleteAction(
    private val scope: CoroutineScope,
    private val fragment: MediaDetailO95Fragment,
    private val curMediaBean: MediaBean
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so invoke does not wait for the deletion. Every step runs on the
        // main thread, in the order written, and that includes the database delete.
        scope.launch(Dispatchers.Main) {
            fragment.adapter.removeBean(curMediaBean)
            DbHelper.deleteO95Media(curMediaBean)
            EventBus.getDefault().post(O95DelFileEvent(curMediaBean))
            fragment.checkItemCount()
            fragment.launchToast(R.string.tip_file_Space_delete_success)
        }
    }
}
