/*
 * Upgrade states that are also fetch states: Idle, or DeviceUpgradePath carrying a file path.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

sealed class DeviceOTAUpgradeState : DeviceOTAFetchState() {
    object Idle : DeviceOTAUpgradeState()
    data class DeviceUpgradePath
    constructor(val filePath: String) : DeviceOTAUpgradeState()
}
