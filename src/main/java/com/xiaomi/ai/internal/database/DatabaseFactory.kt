/*
 * Opens the SQLDelight database in the Android SQLite file miwear.db, creating it from the
 * generated schema when absent.
 */
package com.xiaomi.ai.internal.database

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

object DatabaseFactory {
    fun create(context: Context): MiWearDatabase {
        val driver = AndroidSqliteDriver(
            schema = MiWearDatabase.schema,
            context = context,
            name = "miwear.db"
        )
        return MiWearDatabase(driver)
    }
}
