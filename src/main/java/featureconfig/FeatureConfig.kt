package featureconfig

/**
 * Feature switches of the app build.
 */
object FeatureConfig {
    /** The glasses report their alert status (battery, temperature, storage). */
    fun isAlertStatusSupported(): Boolean = true
}
