/*
 * Finds one contact whose name matches and that owns a phone number with the given tail, joining
 * contact to phone_number; because both tables feed the result, listeners watch both.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectContactByNameAndSuffixQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val name: String,
  public val tail: String,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  /**
   * Watching phone_number as well as contact means a changed or removed phone row also notifies
   * observers.
   */
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("contact", "phone_number", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("contact", "phone_number", listener = listener)
  }

  /**
   * The inner join drops contacts without a matching phone row; among matches the lowest sort
   * wins, then the highest freq, so sort 2 beats sort 3 whatever their freq.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = -539152183,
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
    |WHERE c.name = ? AND pn.tail = ?
    |ORDER BY c.sort ASC, c.freq DESC
    |LIMIT 1
  """.trimMargin(),
        mapper = mapper,
        parameters = 2,
        binders = {
          bindString(0, name)
          bindString(1, tail)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectContactByNameAndSuffix"
}
