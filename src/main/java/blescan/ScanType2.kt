/*
 * A closed set of two scan modes: single (1) and batch (2).
 */
package blescan

sealed class ScanType2(val type: Int) {
    object SingleScanType : ScanType2(1)
    object BatchScanType : ScanType2(2)
}
