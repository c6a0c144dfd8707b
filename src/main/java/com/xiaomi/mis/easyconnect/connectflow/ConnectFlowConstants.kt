package com.xiaomi.mis.easyconnect.connectflow

object ConnectFlowConstants {
    /**
     * MIS connect flow common log TAG
     */
    const val TAG = "NearbyConnect"

    /**
     * Max value of request id
     */
    private const val REQUEST_ID_MAX = 255

    /**
     * Request id
     */
    private var REQUEST_ID = 0
    /**
     * Returns the current id, then advances it through 1..255, so 0 comes back only before the
     * first call or after setREQUEST_ID(0).
     */
    fun getREQUEST_ID(): Int {
        // Reading and advancing under one lock gives concurrent callers distinct steps.
        synchronized(requestObj) {
            val requestId: Int = REQUEST_ID
            // Wraps 255 to 255 % 255 + 1 = 1, e.g. 254 -> 255 -> 1.
            REQUEST_ID = REQUEST_ID % REQUEST_ID_MAX + 1
            return requestId
        }
    }

    /**
     * The next getREQUEST_ID returns this value unchanged. A value above 255 is returned once,
     * then the id continues at value % 255 + 1, e.g. 300 then 46.
     */
    fun setREQUEST_ID(requestId: Int) {
        REQUEST_ID = requestId
    }

    /**
     * Request lock
     */
    private val requestObj = Any()



    /**
     * Process type from connect
     */
    const val INTENT_EXTRA_PROCESS_TYPE = "key_process_type"

     /**
      * Need toast when finish process flow
      */
     const val INTENT_EXTRA_IS_NEED_TOAST = "key_is_need_toast"

    /**
     * target device id from connect
     */
    const val INTENT_EXTRA_DEVICE_ID = "key_connect_device_id"

    /**
     * connect status from connect
     */
    const val INTENT_EXTRA_CONNECT_STATUS = "key_connect_status"

    /**
     * default value for PopupDialog Type
     */
    const val POP_DIALOG_UNKNOWN = 0

    /**
     * default value for PopupDialog showing select device list
     */
    const val POP_DIALOG_SELECT_DEVICE_TYPE = 1


    /**
     * default value for PopupDialog showing shared code
     */
    const val POP_DIALOG_SHARE_CODE_TYPE = 2

    /**
     * The waiting time for the connected state
     */
    const val CONNECTED_WAITED_TIME_OUT = 10000L


    /**
     * cancel current connecting on toast dialog displaying
     */
    const val ACTION_CANCEL_PROCESS = "com.xiaomi.mis.ACTION_CANCEL_PROCESS"

    /**
     * trigger connect flow when shared dialog display
     */
    const val ACTION_TRIGGER_DEVICE_CONNECT = "com.xiaomi.mis.ACTION_INTERAL_TRIGGER_DEVICE_CONNECT"

    /**
     * notify connect flow when shared dialog created
     */
    const val ACTION_NOTIFY_SHARED_DIALOG_CREATED = "com.xiaomi.mis.ACTION_SHARED_DIALOG_CREATED_NOTIFY"

    /**
     * notify connect flow when shared dialog closed
     */
    const val ACTION_DIALOG_CLOSE = "com.xiaomi.mis.ACTION_DIALOG_CLOSE"
}
