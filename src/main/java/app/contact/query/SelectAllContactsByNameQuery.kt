/*
 * Runs a parameterized lookup of every contact row whose name equals the given string, sorted by
 * sort ascending and then freq descending, and lets observers re-run it when the contact table
 * changes.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectAllContactsByNameQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val name: String,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  /**
   * Registering under the contact table means any change the driver reports for that table
   * notifies this listener.
   */
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("contact", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("contact", listener = listener)
  }

  /**
   * The name fills the single placeholder; the mapper reads the nine listed columns by position,
   * with no photo_uri. Two rows with sort 1 and freq 5 and 9 come back freq 9 first.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = -599221901,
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
    |WHERE c.name = ?
    |ORDER BY c.sort ASC, c.freq DESC
  """.trimMargin(),
        mapper = mapper,
        parameters = 1,
        binders = {
          bindString(0, name)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectAllContactsByName"
}
