/*
 * Holds one contact row with the same ten fields, in the same order, as ContactIdRow. Being a
 * separate type, it never equals a ContactIdRow that has identical values.
 */
package app.contact.query

data class ContactNameSuffixRow(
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
        // frequency prints as freq and sortOrder prints as sort.
        return "SelectContactByNameAndSuffix(id=$rowId, user_id=$userId, name=$name, nick_name=$nickName, " +
                "freq=$frequency, sort=$sortOrder, display_name=$displayName, photo_uri=$photoUri, last_modified=$lastModified, is_encrypted=$encrypted)"
    }
}
