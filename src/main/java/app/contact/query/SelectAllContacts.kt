/*
 * Holds one row of selectAllContacts in SELECT order, with id exposed as rowId and the other
 * columns in camel case.
 */
package app.contact.query

public data class SelectAllContacts(
  val `rowId`: kotlin.Long,
  val `userId`: kotlin.String,
  val `name`: kotlin.String,
  val `nickName`: kotlin.String?,
  val `freq`: kotlin.Long,
  val `sort`: kotlin.Long,
  val `displayName`: kotlin.String?,
  val `photoUri`: kotlin.String?,
  val `lastModified`: kotlin.Long,
  val `isEncrypted`: kotlin.Long,
) {
  /**
   * Prints the SQL column names instead of the property names; for example, rowId appears as id=.
   */
  public override fun toString(): kotlin.String =
      "SelectAllContacts(id=$rowId, user_id=$userId, name=$name, nick_name=$nickName, freq=$freq, sort=$sort, display_name=$displayName, photo_uri=$photoUri, last_modified=$lastModified, is_encrypted=$isEncrypted)"
}
