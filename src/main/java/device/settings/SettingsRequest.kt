/*
 * Declares a BleResponse2 subtype that takes bytes and adds no members.
 */
package device.settings

import ble2.BleResponse2

class SettingsRequest(bytes: ByteArray):BleResponse2()
