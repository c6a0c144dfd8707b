/*
 * Bundles BLE scan filters with the settings they are scanned under.
 */
package blescan

import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanSettings

open class ScanConfig(val filters: List<ScanFilter>, val settings: ScanSettings)
