package com.xiaomi.mis.easyconnect.connectflow

import android.os.Bundle

/**
 * This interface provides MIS connect flow callbacks
 */
interface OnProcessLifecycleCallback {

    fun onProcessLifecycleCallback(stage: Int, extraInfo: Bundle)
    fun onProcessCommand(command: OnProcessCommand)


    /**
     * Handed to onProcessCommand so the implementer can report the dialog's confirm or cancel
     * choice back.
     */
    interface OnProcessCommand {
        /**
         * MIS connect flow dialog click confirm callback
         */
        fun toConfirmCommend(confirm: Boolean)

    }
}
