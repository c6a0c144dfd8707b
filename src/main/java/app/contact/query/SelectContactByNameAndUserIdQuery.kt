/*
 * Looks up the single contact matching both a name and a user_id, watching the contact table for
 * changes so observers can refresh.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectContactByNameAndUserIdQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val name: String,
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
   * Binders fill the placeholders by zero-based index: name goes to the first ?, user_id to the
   * second. If several rows match, ORDER BY id DESC with LIMIT 1 keeps the highest id, so ids 4
   * and 9 yield 9.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = -483760194,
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
    |WHERE name = ? AND user_id = ?
    |ORDER BY id DESC
    |LIMIT 1
  """.trimMargin(),
        mapper = mapper,
        parameters = 2,
        binders = {
          bindString(0, name)
          bindString(1, user_id)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectContactByNameAndUserId"
}
