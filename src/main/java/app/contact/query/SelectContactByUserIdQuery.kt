/*
 * Looks up a contact by its user_id string, returning at most one row, and registers listeners
 * against the contact table.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectContactByUserIdQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val user_id: String,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("contact", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("contact", listener = listener)
  }

  /**
   * user_id is bound to the only placeholder, at index zero. With LIMIT 1 and no ORDER BY, SQL
   * does not fix which matching row comes back, so a specific row is only guaranteed when user_id
   * is unique.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = 1937458362,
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
    |WHERE user_id = ?
    |LIMIT 1
  """.trimMargin(),
        mapper = mapper,
        parameters = 1,
        binders = {
          bindString(0, user_id)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectContactByUserId"
}
