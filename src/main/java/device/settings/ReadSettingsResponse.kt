/*
 * Splits a flat run of key, length, value entries into a map keyed by the key byte. A later
 * duplicate key overwrites the earlier one. For example, 05 02 AA BB 07 00 gives 5 mapped to AA BB
 * and 7 mapped to an empty array.
 */
package device.settings

import ble2.BleResponse2
import timber.log.Timber

class ReadSettingsResponse() : BleResponse2() {
	var settings: HashMap<Byte, ByteArray> = hashMapOf()

	constructor(byteArray: ByteArray) : this() {
		if (byteArray.isEmpty() || byteArray.size < HEADER_SIZE) {
			Timber.e("ReadSettingsResponse data is empty.")
			return
		}
		var size = 0
		var index = 0
		// Each entry: key byte, length byte, then `length` value bytes
		while (byteArray.size >= index + HEADER_SIZE) {
			val cmd = byteArray[index++]
			val env = byteArray[index++]
			size = env.toInt() and 0xFF
			// A value that runs past the end stops parsing, but entries already read are kept.
			if (size > 0) if (byteArray.getOrNull(index + size - 1) != null) {
				val value = byteArray.copyOfRange(index, index + size)
				settings[cmd] = value
			} else {
				Timber.e("ReadSettings value size is wrong. $size")
				return
			}
			else settings[cmd] = byteArrayOf()
			index += size
		}
	}

	override fun toString(): String = "ReadSettingsResponse(settings=$settings)"


	companion object {
		const val HEADER_SIZE = 2
	}
}
