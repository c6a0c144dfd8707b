package com.lannerex.lib.channel.model

/**
 * Tells the glasses families apart by model code.
 */
object DeviceModelManager {
    /** MiWear glasses: an upgradable model code or an O97 code. */
    fun isMiWearModel(model: String?): Boolean =
        DeviceCodeChecker.isUpgradableCodeText(model) || DeviceCodeChecker.isO97Code(model)
}
