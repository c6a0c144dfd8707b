/*
 * Holds one contact row with the same ten fields as ContactNameSuffixRow. When printed, only the
 * toString label tells the two apart.
 */
package app.contact.query

data class ContactNameUserIdRow(
    val rowId: Long,
    val userId: String,
    val name: String,
    val nickName: String?,
    val frequency: Long,
    val sortOrder: Long,
    val displayName: String?,
    val photoUri: String?,
    val lastModified: Long,
    val encrypted: Long
) {
    override fun toString(): String {
        // Each Long prints in decimal, and a null String field prints as the word null.
        return "SelectContactByNameAndUserId(id=$rowId, user_id=$userId, name=$name, nick_name=$nickName, " +
                "freq=$frequency, sort=$sortOrder, display_name=$displayName, photo_uri=$photoUri, last_modified=$lastModified, is_encrypted=$encrypted)"
    }
}
