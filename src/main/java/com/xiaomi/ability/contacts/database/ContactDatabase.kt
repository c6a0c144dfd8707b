/*
 * Declares the database entry point: a transacter that exposes the generated contact queries, with
 * a companion whose schema and invoke both delegate to extension functions on this interface's
 * class that hand back the concrete implementation.
 */
package com.xiaomi.ability.contacts.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.xiaomi.ability.contacts.database.aimiwearability.newInstance
import com.xiaomi.ability.contacts.database.aimiwearability.schema
import app.contact.query.ContactDatabaseQueries

interface ContactDatabase : Transacter {
    val contactDatabaseQueries: ContactDatabaseQueries

    companion object {
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = ContactDatabase::class.schema

        operator fun invoke(driver: SqlDriver): ContactDatabase =
            ContactDatabase::class.newInstance(driver)
    }
}
