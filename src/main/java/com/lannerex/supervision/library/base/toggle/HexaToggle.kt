/*
 * Resolves each developer toggle from its key constant. value turns the key into its field's name,
 * reads that field's AnnotationDevHexaToggle default by reflection, and returns the stored value
 * only while developer mode is on; the Boolean getters read any string other than "true", case
 * ignored, as false.
 */
package com.lannerex.supervision.library.base.toggle

/**
 * The developer toggles. Each annotated field holds the key its value is saved under; a saved
 * value counts only while developer mode is on, otherwise the annotation's default applies.
 */
object HexaToggle {
    @AnnotationDevHexaToggle("OTA status", "Release status of the firmware the OTA check asks for", "1", ["0", "1"])
    private const val OTA_STATUS = "toggle_ota_status"

    @AnnotationDevHexaToggle("OTA component", "Component id sent with the OTA check", "1", ["1", "2"])
    private const val OTA_COMPONENT_ID = "toggle_ota_component_id"

    @AnnotationDevHexaToggle("Wi-Fi AP type", "0 auto, 1 to 4 a fixed hotspot type", "0", ["0", "1", "2", "3", "4"])
    private const val DEVICE_WIFI_TYPE = "toggle_device_wifi_type"

    @AnnotationDevHexaToggle("Brightness write", "Write brightness as settings type 1", "false", ["true", "false"])
    private const val BRIGHT_WRITE = "toggle_bright_write"

    @AnnotationDevHexaToggle("Show macId", "Show the device macId in the device list", "false", ["true", "false"])
    private const val MAC_ID = "toggle_mac_id"

    @AnnotationDevHexaToggle("Brightness auto test", "Show the automatic brightness test switch", "false", ["true", "false"])
    private const val BRIGHT_TEST_AUTO = "toggle_bright_test_auto"

    private fun value(key: String): String {
        // The key must be toggle_ plus the field name in lower case: toggle_mac_id finds MAC_ID; a
        // key that breaks this finds no field and throws.
        val default = HexaToggle::class.java.getDeclaredField(key.toFieldName())
            .getAnnotation(AnnotationDevHexaToggle::class.java).defValue
        // With developer mode on but nothing stored, the default comes back through getValue; the
        // trailing default covers a null from it.
        return if (DeveloperToggle.isDeveloperEnabled()) DeveloperToggle.getValue(key, default) ?: default else default
    }

    private fun String.toFieldName() = removePrefix("toggle_").uppercase()

    fun getOtaStatus(): String = value(OTA_STATUS)

    fun getOtaComponentId(): String = value(OTA_COMPONENT_ID)

    val deviceWifiType: String get() = value(DEVICE_WIFI_TYPE)

    val isBrightWriteEnabled: Boolean get() = value(BRIGHT_WRITE).toBoolean()

    fun isMacIdEnabled(): Boolean = value(MAC_ID).toBoolean()

    fun isBrightTestAuto(): Boolean = value(BRIGHT_TEST_AUTO).toBoolean()
}
