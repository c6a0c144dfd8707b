/*
 * Supplies the concrete contact database and its version-1 schema. The internal extensions on the
 * interface's class are what the interface's companion calls, so both construction and schema
 * lookup route here. The schema creates a contact table and a phone_number table linked by contact
 * id, then five indexes.
 */
package com.xiaomi.ability.contacts.database.aimiwearability

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.xiaomi.ability.contacts.database.ContactDatabase
import kotlin.reflect.KClass
import app.contact.query.ContactDatabaseQueries

internal val KClass<ContactDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = ContactDatabaseImpl.Schema

internal fun KClass<ContactDatabase>.newInstance(driver: SqlDriver): ContactDatabase =
    ContactDatabaseImpl(driver)

/**
 * The same driver backs both the inherited transaction handling and the single queries object.
 */
class ContactDatabaseImpl(
    driver: SqlDriver,
) : TransacterImpl(driver), ContactDatabase {
    override val contactDatabaseQueries: ContactDatabaseQueries = ContactDatabaseQueries(driver)

    public object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        // Table statements run before index statements because each index names a table that must
        // already exist; each call passes no statement identifier and zero bound parameters, and
        // trimMargin strips each line up to its leading bar.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> = QueryResult.Unit.also {
            driver.execute(null, """
                |CREATE TABLE contact (
                |    id INTEGER PRIMARY KEY AUTOINCREMENT,
                |    user_id TEXT NOT NULL UNIQUE,
                |    name TEXT NOT NULL,
                |    nick_name TEXT,
                |    freq INTEGER NOT NULL DEFAULT 0,
                |    sort INTEGER NOT NULL DEFAULT 0,
                |    display_name TEXT,
                |    photo_uri TEXT,
                |    last_modified INTEGER NOT NULL DEFAULT 0,
                |    is_encrypted INTEGER NOT NULL DEFAULT 0,
                |    created_at INTEGER NOT NULL DEFAULT 0
                |)
                """.trimMargin(), 0)
            // Each phone_number row points at one contact row through contact_id; the cascade
            // clause removes a contact's numbers when that contact is deleted, wherever the
            // database enforces foreign keys.
            driver.execute(null, """
                |CREATE TABLE phone_number (
                |    id INTEGER PRIMARY KEY AUTOINCREMENT,
                |    contact_id INTEGER NOT NULL,
                |    type INTEGER NOT NULL,
                |    tail TEXT NOT NULL,
                |    number_seq INTEGER NOT NULL,
                |    phoneNumber TEXT NOT NULL,
                |    created_at INTEGER NOT NULL DEFAULT 0,
                |    FOREIGN KEY (contact_id) REFERENCES contact(id) ON DELETE CASCADE
                |)
                """.trimMargin(), 0)
            driver.execute(null, "CREATE INDEX idx_contact_name ON contact(name)", 0)
            driver.execute(null, "CREATE INDEX idx_contact_user_id ON contact(user_id)", 0)
            driver.execute(null, "CREATE INDEX idx_phone_tail ON phone_number(tail)", 0)
            driver.execute(null, "CREATE INDEX idx_phone_number ON phone_number(phoneNumber)", 0)
            driver.execute(null, "CREATE INDEX idx_contact_phone ON phone_number(contact_id)", 0)
        }

        // Executes nothing and ignores the callbacks, returning the unit result for any version
        // pair.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
