package maps

/** Tracking parameters without their unset (null) entries. */
fun Map<String, Any?>.toParamMap(): Map<String, Any> =
    entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
