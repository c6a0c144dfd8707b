/*
 * String keys and values for phone-call funnel tracking: field names, result values, payload kinds
 * and failure reasons.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

object PhoneCallFunnelEventParams {
    /**
     * Kept as an opaque string; as a const it is inlined into callers, so changing it means
     * rebuilding them.
     */
    const val PHONE_CALL_FUNNEL_TIP = "1634.0.0.0.53995"

    const val REQUEST_ID = "request_id"
    const val STAGE = "stage"
    const val RESULT = "result"
    const val FAIL_REASON = "fail_reason"
    const val TIMESTAMP = "timestamp"

    const val DIAL_LATENCY_MS = "dial_latency_ms"
    const val CALL_DURATION_MS = "call_duration_ms"
    const val PAYLOAD_TYPE = "payload_type"

    const val RESULT_SUCCESS = "success"
    const val RESULT_FAIL = "fail"

    const val PAYLOAD_FULL_NUMBER = "full_number"
    const val PAYLOAD_TAIL_ONLY = "tail_only"
    const val PAYLOAD_NAME_ONLY = "name_only"
    const val PAYLOAD_EMPTY = "empty"
    const val PAYLOAD_TAIL_WITH_NAME = "tail_with_name"

    /**
     * Failure reasons are plain lowercase strings, like the result and payload values above.
     */
    const val REASON_NO_PHONE_MATCHED = "no_phone_matched"
    const val REASON_EMPTY_PAYLOAD = "empty_payload"
    const val REASON_DIAL_STATE_TIMEOUT = "dial_state_timeout"
    const val REASON_EXCEPTION = "exception"
    const val REASON_ACTION_EXCEPTION = "action_exception"

    /**
     * Same string as ImageQAProcessAIEventParams.EVENT_KEY_TIP, but declared separately here.
     */
    const val EVENT_KEY_TIP = "tip"
}
