/*
 * Lists all phone rows belonging to one contact, ordered by number_seq, and re-notifies listeners
 * whenever the phone_number table changes.
 */
package app.contact.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectPhoneNumbersByContactIdQuery<out T : Any>(
  val database: ContactDatabaseQueries,
  public val contact_id: Long,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  /**
   * Only phone_number is watched, since the query never reads contact.
   */
  override fun addListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).addListener("phone_number", listener = listener)
  }

  override fun removeListener(listener: Listener) {
    ContactDatabaseQueries.driverOf(database).removeListener("phone_number", listener = listener)
  }

  /**
   * contact_id is bound as a Long; rows come back with number_seq ascending, so sequences 2, 0, 1
   * return as 0, 1, 2. A contact with no numbers yields an empty cursor.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      ContactDatabaseQueries.driverOf(database).executeQuery(
    identifier = -1884696027,
        sql = """
    |SELECT
    |    id,
    |    contact_id,
    |    type,
    |    tail,
    |    number_seq,
    |    phoneNumber,
    |    created_at
    |FROM phone_number
    |WHERE contact_id = ?
    |ORDER BY number_seq ASC
  """.trimMargin(),
        mapper = mapper,
        parameters = 1,
        binders = {
          bindLong(0, contact_id)
        }
  )

  override fun toString(): String = "ContactDatabase.sq:SelectPhoneNumbersByContactId"
}
