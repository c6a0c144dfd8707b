/*
 * Immutable contact row like the other query rows, but with nine columns and no photo_uri.
 */
package app.contact.query

data class SelectFirstByTail(
    val id: Long,
    val user_id: String,
    val name: String,
    val nick_name: String?,
    val freq: Long,
    val sort: Long,
    val display_name: String?,
    val last_modified: Long,
    val is_encrypted: Long,
)
