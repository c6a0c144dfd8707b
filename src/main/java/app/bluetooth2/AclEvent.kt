/*
 * Wraps an ACL action string and a Bluetooth device, either possibly null, as a value type whose
 * equals and hashCode both use the two fields.
 */
package app.bluetooth2

import android.bluetooth.BluetoothDevice

public class AclEvent(val action: String?, val bluetoothDevice: BluetoothDevice?) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as AclEvent
        if (action == that.action) {
            // A null device only matches another null device, while actions compare with ==, which
            // is null-safe in Kotlin.
            if (bluetoothDevice != null) {
                if (bluetoothDevice == that.bluetoothDevice) {
                    return true
                }
            } else if (that.bluetoothDevice == null) {
                return true
            }
        }
        return false
    }

    public override fun hashCode(): Int {
        var result = if (action != null) action.hashCode() else 0
        // Null fields contribute 0, which keeps the hash consistent with equals.
        result = 31 * result + if (bluetoothDevice != null) bluetoothDevice.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "AclEvent{" +
                "action=" + action +
                ", bluetoothDevice=" + bluetoothDevice +
                '}'
    }
}
