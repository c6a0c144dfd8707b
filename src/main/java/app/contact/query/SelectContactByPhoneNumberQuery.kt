/*
 * Resolves a full phone number to at most one contact through the phone_number join, and notifies
 * listeners on changes to either table.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectContactByPhoneNumberQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val phoneNumber: String,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  /**
   * Both joined tables are registered, so an edit to a number alone triggers a refresh.
   */
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("contact", "phone_number", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("contact", "phone_number", listener = listener)
  }

  /**
   * Matches phoneNumber exactly as bound, with no normalization in this SQL. When one number
   * belongs to several contacts, the lowest sort wins and freq breaks ties, highest first; LIMIT 1
   * returns only that row.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = 908364899,
        sql = """
    |SELECT 
    |    c.id,
    |    c.user_id,
    |    c.name,
    |    c.nick_name,
    |    c.freq,
    |    c.sort,
    |    c.display_name,
    |    c.photo_uri,
    |    c.last_modified,
    |    c.is_encrypted
    |FROM contact c
    |INNER JOIN phone_number pn ON c.id = pn.contact_id
    |WHERE pn.phoneNumber = ?
    |ORDER BY c.sort ASC, c.freq DESC
    |LIMIT 1
  """.trimMargin(),
        mapper = mapper,
        parameters = 1,
        binders = {
          bindString(0, phoneNumber)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectContactByPhoneNumber"
}
