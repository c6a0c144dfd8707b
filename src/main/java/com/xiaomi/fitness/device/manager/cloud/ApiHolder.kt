/*
 * Builds a new SecretData on every read of secret, taking the service id from ServerConfig.
 */
package com.xiaomi.fitness.device.manager.cloud

import com.lannerex.supervision.library.base.basecommon.config.ServerConfig

object ApiHolder {

    val secret: SecretData
        get() {
            return SecretData(true, "glasses/", arrayOf("data"), ServerConfig.getHealthServiceId(), 2)
        }
}
