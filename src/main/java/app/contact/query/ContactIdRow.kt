/*
 * Holds one contact result row as ten typed values. Equality, hashing and copy come from the data
 * class, but toString is replaced.
 */
package app.contact.query

data class ContactIdRow(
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
        // Output keys are snake_case column-style names, and a null nickName, displayName or
        // photoUri prints as null.
        return "SelectContactById(id=$rowId, user_id=$userId, name=$name, nick_name=$nickName, " +
                "freq=$frequency, sort=$sortOrder, display_name=$displayName, photo_uri=$photoUri, " +
                "last_modified=$lastModified, is_encrypted=$encrypted)"
    }
}
