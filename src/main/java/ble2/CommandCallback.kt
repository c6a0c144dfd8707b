package ble2

/**
 * Result of one BLE command: the master calls onSuccess with the parsed reply, or onFailure with
 * an error code (timeouts are -15).
 */
interface CommandCallback<out T : BleResponse2> {
    fun onSuccess(code: Int, response: @UnsafeVariance T)

    fun onFailure(code: Int, message: String?)
}
