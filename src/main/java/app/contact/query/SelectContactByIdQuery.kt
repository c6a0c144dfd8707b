/*
 * Fetches the contact row with a given id, binding the id as a Long, and ties the query's
 * listeners to change notifications for the contact table.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectContactByIdQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val id: Long,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  /**
   * Listeners registered here are signalled when the driver reports writes to the contact table,
   * so callers can re-execute.
   */
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("contact", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("contact", listener = listener)
  }

  /**
   * Selects ten columns, including photo_uri, in a fixed order that the mapper reads by position;
   * an id that matches nothing gives an empty cursor.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = -1893368433,
        sql = """
    |SELECT 
    |    id,
    |    user_id,
    |    name,
    |    nick_name,
    |    freq,
    |    sort,
    |    display_name,
    |    photo_uri,
    |    last_modified,
    |    is_encrypted
    |FROM contact
    |WHERE id = ?
  """.trimMargin(),
        mapper = mapper,
        parameters = 1,
        binders = {
          bindLong(0, id)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectContactById"
}
