/*
 * Treats a set-command reply as successful only when the inherited code equals 0x00.
 */
package device.commoninfo

import ble2.BleResponse2

class SetCommonInfoResponse(bytes: ByteArray):BleResponse2(){
	private var success = false

	val isSuccess
		get() = code == 0x00
	override fun toString(): String {
		return "SetCommonInfoResponse(isSuccess=$isSuccess)"
	}


}
