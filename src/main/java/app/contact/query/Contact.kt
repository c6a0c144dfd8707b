/*
 * Holds one contact row as immutable values, with nullable fields for nick name, display name and
 * photo URI.
 */
package app.contact.query

public data class Contact(
  public val id: Long,
  public val user_id: String,
  public val name: String,
  public val nick_name: String?,
  public val freq: Long,
  public val sort: Long,
  public val display_name: String?,
  public val photo_uri: String?,
  public val last_modified: Long,
  public val is_encrypted: Long,
  public val created_at: Long,
)
