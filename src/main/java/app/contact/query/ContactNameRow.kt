/*
 * Holds one contact row with the fields of ContactIdRow except photoUri, nine values in all, and
 * replaces only toString.
 */
package app.contact.query

data class ContactNameRow(
    val rowId: Long,
    val userId: String,
    val name: String,
    val nickName: String?,
    val frequency: Long,
    val sortOrder: Long,
    val displayName: String?,
    val lastModified: Long,
    val encrypted: Long
) {
    override fun toString(): String {
        // encrypted prints under the key is_encrypted as its raw Long value.
        return "SelectAllContactsByName(id=$rowId, user_id=$userId, name=$name, nick_name=$nickName, " +
                "freq=$frequency, sort=$sortOrder, display_name=$displayName, last_modified=$lastModified, is_encrypted=$encrypted)"
    }
}
