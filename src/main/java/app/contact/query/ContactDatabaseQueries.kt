/*
 * Wraps a SQLDelight driver with typed reads and writes over the contact and phone_number tables.
 * Each read comes in two overloads. One takes a mapper lambda that receives the cursor's columns
 * in SELECT order. The other passes a row-class constructor as that mapper. Reads are registered
 * under table names, so listeners re-run them when a write in this class calls notifyQueries for
 * those tables, and every write here emits both tables. Inherited transaction support lets callers
 * group insertContact, lastInsertRowId and the insertPhoneNumber calls that take the resulting
 * contact_id.
 */
package app.contact.query

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Holds no state beyond the driver inherited from TransacterImpl. Each statement carries a fixed
 * integer identifier. The driver can key prepared statements on that identifier, and each write
 * passes the same number to notifyQueries.
 */
public class ContactDatabaseQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Rows come back ordered by sort ascending, with freq descending breaking ties. For example,
   * (sort, freq) rows (1,5), (1,9) and (0,2) come back as (0,2), (1,9), (1,5).
   */
  public fun selectAllContacts(): Query<SelectAllContacts> = selectAllContacts { id, user_id, name,
      nick_name, freq, sort, display_name, photo_uri, last_modified, is_encrypted ->
    SelectAllContacts(
      id,
      user_id,
      name,
      nick_name,
      freq,
      sort,
      display_name,
      photo_uri,
      last_modified,
      is_encrypted
    )
  }

  /**
   * Cursor indexes 0 to 9 follow the SELECT list. The !! on non-null columns throws
   * NullPointerException if the database holds NULL there, while nick_name, display_name and
   * photo_uri stay nullable. Writes that emit "contact" make listeners re-run this query.
   */
  public fun <T : Any> selectAllContacts(mapper: (
    id: kotlin.Long,
    user_id: kotlin.String,
    name: kotlin.String,
    nick_name: kotlin.String?,
    freq: kotlin.Long,
    sort: kotlin.Long,
    display_name: kotlin.String?,
    photo_uri: kotlin.String?,
    last_modified: kotlin.Long,
    is_encrypted: kotlin.Long,
  ) -> T): Query<T> = Query(1_967_629_969, arrayOf("contact"), driver,
      "ContactDatabase.sq", "SelectAllContacts",
      "SELECT \n    c.id,\n    c.user_id,\n    c.name,\n    c.nick_name,\n    c.freq,\n    c.sort,\n    c.display_name,\n    c.photo_uri,\n    c.last_modified,\n    c.is_encrypted\nFROM contact c\nORDER BY c.sort ASC, c.freq DESC")
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * Unlike the other contact reads, this row carries created_at instead of photo_uri and
   * last_modified.
   */
  public fun selectAllContactsByName(name: kotlin.String): Query<ContactNameRow> =
      selectAllContactsByName(name) { id, user_id, name_, nick_name, freq, sort, display_name,
      is_encrypted, created_at ->
    ContactNameRow(
      id,
      user_id,
      name_,
      nick_name,
      freq,
      sort,
      display_name,
      is_encrypted,
      created_at
    )
  }

  /**
   * SelectAllContactsByNameQuery receives this instance and name. The mapper fixes a nine-column
   * order with created_at at index 8, so that query's SELECT list must produce the columns in this
   * order.
   */
  public fun <T : Any> selectAllContactsByName(
    name: kotlin.String,
    mapper: (
      id: kotlin.Long,
      user_id: kotlin.String,
      name: kotlin.String,
      nick_name: kotlin.String?,
      freq: kotlin.Long,
      sort: kotlin.Long,
      display_name: kotlin.String?,
      is_encrypted: kotlin.Long,
      created_at: kotlin.Long,
    ) -> T,
  ): Query<T> = SelectAllContactsByNameQuery(this, name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun selectAllPhoneNumbers(): Query<PhoneNumber> = selectAllPhoneNumbers { id, contact_id,
      type, tail, number_seq, phoneNumber, created_at ->
    PhoneNumber(
      id,
      contact_id,
      type,
      tail,
      number_seq,
      phoneNumber,
      created_at
    )
  }

  /**
   * Rows are grouped by contact_id and ordered by number_seq within each contact. For example,
   * contact 3 with seq 2 and seq 1 lists seq 1 first, and both come before any row of contact 4.
   * tail and phoneNumber are read as non-null.
   */
  public fun <T : Any> selectAllPhoneNumbers(mapper: (
    id: kotlin.Long,
    contact_id: kotlin.Long,
    type: kotlin.Long,
    tail: kotlin.String,
    number_seq: kotlin.Long,
    phoneNumber: kotlin.String,
    created_at: kotlin.Long,
  ) -> T): Query<T> = Query(-1_146_910_662, arrayOf("phone_number"),
      driver, "ContactDatabase.sq",
      "SelectAllPhoneNumbers",
      "SELECT \n    id,\n    contact_id,\n    type,\n    tail,\n    number_seq,\n    phoneNumber,\n    created_at\nFROM phone_number\nORDER BY contact_id, number_seq")
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!
    )
  }

  public fun selectContactById(id: kotlin.Long): Query<ContactIdRow> = selectContactById(id) { id_,
      user_id, name, nick_name, freq, sort, display_name, photo_uri, last_modified, is_encrypted ->
    ContactIdRow(
      id_,
      user_id,
      name,
      nick_name,
      freq,
      sort,
      display_name,
      photo_uri,
      last_modified,
      is_encrypted
    )
  }

  /**
   * If no contact matches, executeAsOneOrNull yields null and executeAsOne throws; executeAsOne
   * also throws when more than one row comes back.
   */
  public fun <T : Any> selectContactById(id: kotlin.Long,
      mapper: (
    id: kotlin.Long,
    user_id: kotlin.String,
    name: kotlin.String,
    nick_name: kotlin.String?,
    freq: kotlin.Long,
    sort: kotlin.Long,
    display_name: kotlin.String?,
    photo_uri: kotlin.String?,
    last_modified: kotlin.Long,
    is_encrypted: kotlin.Long,
  ) -> T): Query<T> = SelectContactByIdQuery(this, id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  public fun selectContactByNameAndSuffix(name: kotlin.String, tail: kotlin.String):
      Query<ContactNameSuffixRow> = selectContactByNameAndSuffix(name, tail) { id, user_id, name_,
      nick_name, freq, sort, display_name, photo_uri, last_modified, is_encrypted ->
    ContactNameSuffixRow(
      id,
      user_id,
      name_,
      nick_name,
      freq,
      sort,
      display_name,
      photo_uri,
      last_modified,
      is_encrypted
    )
  }

  /**
   * Both name and tail go to SelectContactByNameAndSuffixQuery. The ten-column mapping is the same
   * as selectContactById, so the row types are interchangeable field by field.
   */
  public fun <T : Any> selectContactByNameAndSuffix(
    name: kotlin.String,
    tail: kotlin.String,
    mapper: (
      id: kotlin.Long,
      user_id: kotlin.String,
      name: kotlin.String,
      nick_name: kotlin.String?,
      freq: kotlin.Long,
      sort: kotlin.Long,
      display_name: kotlin.String?,
      photo_uri: kotlin.String?,
      last_modified: kotlin.Long,
      is_encrypted: kotlin.Long,
    ) -> T,
  ): Query<T> = SelectContactByNameAndSuffixQuery(this, name,
      tail) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  public fun selectContactByNameAndUserId(
    name: kotlin.String,
    user_id: kotlin.String,
  ): Query<ContactNameUserIdRow> = selectContactByNameAndUserId(name, user_id) { id, user_id_,
      name_, nick_name, freq, sort, display_name, photo_uri, last_modified, is_encrypted ->
    ContactNameUserIdRow(
      id,
      user_id_,
      name_,
      nick_name,
      freq,
      sort,
      display_name,
      photo_uri,
      last_modified,
      is_encrypted
    )
  }

  /**
   * The outer user_id argument filters the rows, while the mapper's user_id parameter receives the
   * column value read at index 1.
   */
  public fun <T : Any> selectContactByNameAndUserId(
    name: kotlin.String,
    user_id: kotlin.String,
    mapper: (
      id: kotlin.Long,
      user_id: kotlin.String,
      name: kotlin.String,
      nick_name: kotlin.String?,
      freq: kotlin.Long,
      sort: kotlin.Long,
      display_name: kotlin.String?,
      photo_uri: kotlin.String?,
      last_modified: kotlin.Long,
      is_encrypted: kotlin.Long,
    ) -> T,
  ): Query<T> = SelectContactByNameAndUserIdQuery(this, name, user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  public fun selectContactByPhoneNumber(phoneNumber: kotlin.String):
      Query<SelectContactByPhoneNumber> = selectContactByPhoneNumber(phoneNumber) { id, user_id,
      name, nick_name, freq, sort, display_name, photo_uri, last_modified, is_encrypted ->
    SelectContactByPhoneNumber(
      id,
      user_id,
      name,
      nick_name,
      freq,
      sort,
      display_name,
      photo_uri,
      last_modified,
      is_encrypted
    )
  }

  /**
   * The phone number string is handed to the query class unchanged, and the result uses the same
   * ten-column contact layout as the other single-contact lookups.
   */
  public fun <T : Any> selectContactByPhoneNumber(phoneNumber: kotlin.String,
      mapper: (
    id: kotlin.Long,
    user_id: kotlin.String,
    name: kotlin.String,
    nick_name: kotlin.String?,
    freq: kotlin.Long,
    sort: kotlin.Long,
    display_name: kotlin.String?,
    photo_uri: kotlin.String?,
    last_modified: kotlin.Long,
    is_encrypted: kotlin.Long,
  ) -> T): Query<T> = SelectContactByPhoneNumberQuery(this, phoneNumber) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  public fun selectContactByUserId(user_id: kotlin.String): Query<SelectContactByUserId> =
      selectContactByUserId(user_id) { id, user_id_, name, nick_name, freq, sort, display_name,
      photo_uri, last_modified, is_encrypted ->
    SelectContactByUserId(
      id,
      user_id_,
      name,
      nick_name,
      freq,
      sort,
      display_name,
      photo_uri,
      last_modified,
      is_encrypted
    )
  }

  /**
   * The mapper's parameter names carry a __ prefix, but their positions and types match the other
   * ten-column contact mappers, so the same lambda fits each of them.
   */
  public fun <T : Any> selectContactByUserId(user_id: kotlin.String,
      mapper: (
    __id: kotlin.Long,
    __user_id: kotlin.String,
    __name: kotlin.String,
    __nick_name: kotlin.String?,
    __freq: kotlin.Long,
    __sort: kotlin.Long,
    __display_name: kotlin.String?,
    __photo_uri: kotlin.String?,
    __last_modified: kotlin.Long,
    __is_encrypted: kotlin.Long,
  ) -> T): Query<T> = SelectContactByUserIdQuery(this, user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * COUNT(*) always yields exactly one row, holding 0 for an empty table, so executeAsOne does not
   * throw here.
   */
  public fun selectContactCount(): Query<kotlin.Long> = Query(1_435_789_042, arrayOf("contact"),
      driver, "ContactDatabase.sq", "SelectContactCount", "SELECT COUNT(*) FROM contact")
      { cursor ->
    cursor.getLong(0)!!
  }

  public fun selectFirstByTail(tail: kotlin.String): Query<SelectFirstByTail> =
      selectFirstByTail(tail) { id, user_id, name, nick_name, freq, sort, display_name,
      last_modified, is_encrypted ->
    SelectFirstByTail(
      id,
      user_id,
      name,
      nick_name,
      freq,
      sort,
      display_name,
      last_modified,
      is_encrypted
    )
  }

  /**
   * The cursor has nine columns with no photo_uri, so last_modified sits at index 7 and
   * is_encrypted at index 8.
   */
  public fun <T : Any> selectFirstByTail(tail: kotlin.String,
      mapper: (
    id: kotlin.Long,
    user_id: kotlin.String,
    name: kotlin.String,
    nick_name: kotlin.String?,
    freq: kotlin.Long,
    sort: kotlin.Long,
    display_name: kotlin.String?,
    last_modified: kotlin.Long,
    is_encrypted: kotlin.Long,
  ) -> T): Query<T> = SelectFirstByTailQuery(this, tail) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  /**
   * Yields a single row holding 1 when at least one contact exists and no row when the table is
   * empty. Callers therefore read it with executeAsOneOrNull and treat null as empty. LIMIT 1
   * stops the scan at the first row.
   */
  public fun selectHasAnyContact(): Query<kotlin.Long> = Query(2_003_772_683, arrayOf("contact"),
      driver, "ContactDatabase.sq", "SelectHasAnyContact", "SELECT 1 FROM contact LIMIT 1")
      { cursor ->
    cursor.getLong(0)!!
  }

  public fun selectPhoneNumbersByContactId(contactId: kotlin.Long): Query<PhoneNumber>
      = selectPhoneNumbersByContactId(contactId) { id, contact_id, type, tail, number_seq,
      phoneNumber, created_at ->
    PhoneNumber(
      id,
      contact_id,
      type,
      tail,
      number_seq,
      phoneNumber,
      created_at
    )
  }

  /**
   * Uses the same seven-column order as selectAllPhoneNumbers, so a mapper written for one works
   * for the other.
   */
  public fun <T : Any> selectPhoneNumbersByContactId(contactId: kotlin.Long,
      mapper: (
    id: kotlin.Long,
    contact_id: kotlin.Long,
    type: kotlin.Long,
    tail: kotlin.String,
    number_seq: kotlin.Long,
    phoneNumber: kotlin.String,
    created_at: kotlin.Long,
  ) -> T): Query<T> = SelectPhoneNumbersByContactIdQuery(this, contactId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!
    )
  }

  public fun deleteAllContacts() {
    // The final 0 is the parameter count, since the statement has no placeholders.
    driver.execute(869_933_730, "DELETE FROM contact", 0)
    // The statement itself only deletes from contact, yet the notification also names
    // phone_number, so observers of either table re-query.
    notifyQueries(869_933_730) { emit ->
      emit("contact")
      emit("phone_number")
    }
  }

  public fun deleteContact(id: kotlin.Long) {
    driver.execute(-845_401_938, """DELETE FROM contact WHERE id = ?""", 1) {
      // Binder indexes are zero-based: index 0 fills the single ? placeholder.
      bindLong(0, id)
    }
    notifyQueries(-845_401_938) { emit ->
      emit("contact")
      emit("phone_number")
    }
  }

  /**
   * id is not in the column list, so the database assigns it. Call lastInsertRowId afterwards on
   * the same connection, for example inside one transaction, to read it back.
   */
  public fun insertContact(
    user_id: kotlin.String,
    name: kotlin.String,
    nick_name: kotlin.String?,
    freq: kotlin.Long,
    sort: kotlin.Long,
    display_name: kotlin.String?,
    photo_uri: kotlin.String?,
    last_modified: kotlin.Long,
    is_encrypted: kotlin.Long,
    created_at: kotlin.Long,
  ) {
    driver.execute(-1_152_137_248, """
        |INSERT INTO contact (
        |    user_id,
        |    name,
        |    nick_name,
        |    freq,
        |    sort,
        |    display_name,
        |    photo_uri,
        |    last_modified,
        |    is_encrypted,
        |    created_at
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          // Positions 0 to 9 must follow the column list exactly. A null nick_name, display_name
          // or photo_uri binds as SQL NULL.
          bindString(0, user_id)
          bindString(1, name)
          bindString(2, nick_name)
          bindLong(3, freq)
          bindLong(4, sort)
          bindString(5, display_name)
          bindString(6, photo_uri)
          bindLong(7, last_modified)
          bindLong(8, is_encrypted)
          bindLong(9, created_at)
        }
    notifyQueries(-1_152_137_248) { emit ->
      emit("contact")
      emit("phone_number")
    }
  }

  public fun deletePhoneNumbersByContactId(contact_id: kotlin.Long) {
    // Removes every phone row for one contact. A contact_id with no rows deletes nothing and still
    // notifies listeners.
    driver.execute(1_360_379_062, """DELETE FROM phone_number WHERE contact_id = ?""", 1) {
      bindLong(0, contact_id)
    }
    notifyQueries(1_360_379_062) { emit ->
      emit("contact")
      emit("phone_number")
    }
  }

  public fun insertPhoneNumber(
    contact_id: kotlin.Long,
    type: kotlin.Long,
    tail: kotlin.String,
    number_seq: kotlin.Long,
    phoneNumber: kotlin.String,
    created_at: kotlin.Long,
  ) {
    // id is left for the database to assign. contact_id ties the row to a contact, and number_seq
    // orders it within that contact in the phone-number reads.
    driver.execute(-1_861_648_873, """
        |INSERT INTO phone_number (
        |    contact_id,
        |    type,
        |    tail,
        |    number_seq,
        |    phoneNumber,
        |    created_at
        |) VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // Bind order must match the six-column list, with index 0 holding contact_id and index 5
          // holding created_at.
          bindLong(0, contact_id)
          bindLong(1, type)
          bindString(2, tail)
          bindLong(3, number_seq)
          bindString(4, phoneNumber)
          bindLong(5, created_at)
        }
    notifyQueries(-1_861_648_873) { emit ->
      emit("contact")
      emit("phone_number")
    }
  }

  /**
   * Built without a table list, so it is an ExecutableQuery that no listener re-runs. SQLite's
   * last_insert_rowid() reports the most recent successful insert on the current connection, so it
   * is meaningful only right after insertContact or insertPhoneNumber on that connection.
   */
  public fun lastInsertRowId(): ExecutableQuery<kotlin.Long> = Query(1_018_421_087,
      driver, "ContactDatabase.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * created_at is not in the SET list, so it keeps the value written by insertContact.
   */
  public fun updateContact(
    user_id: kotlin.String,
    name: kotlin.String,
    nick_name: kotlin.String?,
    freq: kotlin.Long,
    sort: kotlin.Long,
    display_name: kotlin.String?,
    photo_uri: kotlin.String?,
    last_modified: kotlin.Long,
    is_encrypted: kotlin.Long,
    id: kotlin.Long,
  ) {
    driver.execute(-2_136_580_144, """
        |UPDATE contact SET
        |    user_id = ?,
        |    name = ?,
        |    nick_name = ?,
        |    freq = ?,
        |    sort = ?,
        |    display_name = ?,
        |    photo_uri = ?,
        |    last_modified = ?,
        |    is_encrypted = ?
        |WHERE id = ?
        """.trimMargin(), 10) {
          bindString(0, user_id)
          bindString(1, name)
          bindString(2, nick_name)
          bindLong(3, freq)
          bindLong(4, sort)
          bindString(5, display_name)
          bindString(6, photo_uri)
          bindLong(7, last_modified)
          bindLong(8, is_encrypted)
          // id is bound last because the WHERE placeholder follows the nine SET placeholders. If
          // no row has this id, nothing changes, but listeners are still notified.
          bindLong(9, id)
        }
    notifyQueries(-2_136_580_144) { emit ->
      emit("contact")
      emit("phone_number")
    }
  }

  internal companion object {
    /**
     * Exposes the driver inherited from TransacterImpl to code in the same module.
     */
    fun driverOf(database: ContactDatabaseQueries): SqlDriver = database.driver
  }
}
