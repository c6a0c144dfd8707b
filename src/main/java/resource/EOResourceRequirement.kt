/*
 * Mutable record of a resource's id, md5, type and relative path.
 */
package resource

data class EOResourceRequirement(
    var resourceId: String? = null,
    var md5: String = "",
    var type: String = "",
    var relativePath: String = ""
)
