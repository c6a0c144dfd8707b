/*
 * Immutable contact row with the same ten columns as SelectContactByPhoneNumber; is_encrypted is a
 * Long, not a Boolean.
 */
package app.contact.query

data class SelectContactByUserId(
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
