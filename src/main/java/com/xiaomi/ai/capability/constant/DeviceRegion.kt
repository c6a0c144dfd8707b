/*
 * Source-retained annotation whose companion holds integer region codes 0 through 3.
 */
package com.xiaomi.ai.capability.constant

@Retention(AnnotationRetention.SOURCE)
annotation class DeviceRegion {
    companion object {

        const val IN = 0
        const val RU = 1
        const val EEA = 2

        const val SGP = 3


    }
}
