/*
 * SDK state machine values, held in SmartInterface.mCurState and sent by name to the callback and
 * the glasses on each phone-side change.
 */
package com.pelrilia.glasses.smart;

public enum SmartGlobalState {
    SDK_NONE,
    SDK_INIT,
    SDK_IMU_START,
    SDK_AQ_STARTED,
    SDK_PARTKING_ORDER_QUERY,
    SDK_PARTKING_CREATE_ORDER_RECEIVED,
    SDK_PARTKING_ORDER_CREATION_INITIATED,
    SDK_PARTKING_ORDER_CREATION_FINISH,
    SDK_BICYCLE_QR_SCAN,
    SDK_BICYCLE_REQUEST_UNLOCK,
    SDK_BICYCLE_ENSURE_UNLOCK,
    SDK_EXIT,
}
