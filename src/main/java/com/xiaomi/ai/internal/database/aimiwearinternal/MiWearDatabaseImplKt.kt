/*
 * Extensions on the MiWearDatabase class object that return MiWearDatabaseImpl.Schema and build a
 * MiWearDatabaseImpl from a driver, so callers see only the interface.
 */
@file:JvmName("MiWearDatabaseImplKt")

package com.xiaomi.ai.internal.database.aimiwearinternal

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.xiaomi.ai.internal.database.MiWearDatabase

import kotlin.reflect.KClass

internal val KClass<MiWearDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = MiWearDatabaseImpl.Schema

internal fun KClass<MiWearDatabase>.newInstance(driver: SqlDriver): MiWearDatabase = MiWearDatabaseImpl(driver)
