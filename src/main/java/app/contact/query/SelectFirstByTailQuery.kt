/*
 * Picks the best-ranked contact owning any phone number with a given tail, joining contact to
 * phone_number and listening to both tables.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectFirstByTailQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val tail: String,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("contact", "phone_number", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("contact", "phone_number", listener = listener)
  }

  /**
   * Only the tail filters here, so every contact with that tail competes; ranking is sort
   * ascending, then freq descending, and LIMIT 1 keeps the first. The selected columns omit
   * photo_uri, so positional mapping must follow this nine-column order.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = 845170068,
        sql = """
    |SELECT
    |    c.id,
    |    c.user_id,
    |    c.name,
    |    c.nick_name,
    |    c.freq,
    |    c.sort,
    |    c.display_name,
    |    c.last_modified,
    |    c.is_encrypted
    |FROM contact c
    |INNER JOIN phone_number pn ON c.id = pn.contact_id
    |WHERE pn.tail = ?
    |ORDER BY c.sort ASC, c.freq DESC
    |LIMIT 1
  """.trimMargin(),
        mapper = mapper,
        parameters = 1,
        binders = {
          bindString(0, tail)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectFirstByTail"
}
