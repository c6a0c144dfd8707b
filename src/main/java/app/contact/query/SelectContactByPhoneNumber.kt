/*
 * Immutable row of contact columns with value-based equality; nick_name, display_name and
 * photo_uri may be null.
 */
package app.contact.query

data class SelectContactByPhoneNumber(
    val id: Long,
    val user_id: String,
    val name: String,
    val nick_name: String?,
    val freq: Long,
    val sort: Long,
    val display_name: String?,
    val photo_uri: String?,
    val last_modified: Long,
    val is_encrypted: Long,
)
