package settings

/** Default settings bound in the base Kodein module. */
class DefaultSettings
