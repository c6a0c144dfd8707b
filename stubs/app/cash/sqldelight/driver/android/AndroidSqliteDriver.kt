/*
 * Opens the platform SQLite database through SQLiteOpenHelper, creating or migrating it with the
 * schema, and hands queries, transactions and listener calls to an inner driver over that
 * database.
 */
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

/**
 * Stand-in for SQLDelight's android-driver (app.cash.sqldelight:android-driver, not served):
 * a SqlDriver over the platform SQLite, with the constructor the callers use.
 */
class AndroidSqliteDriver(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    context: Context,
    name: String?,
) : SqlDriver {
    private val database: SQLiteDatabase = object : SQLiteOpenHelper(context, name, null, schema.version.toInt()) {
        override fun onCreate(db: SQLiteDatabase) {
            schema.create(DatabaseDriver(db))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(DatabaseDriver(db), oldVersion.toLong(), newVersion.toLong())
        }
    }.writableDatabase

    private val delegate = DatabaseDriver(database)

    override fun <R> executeQuery(identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?) =
        delegate.executeQuery(identifier, sql, mapper, parameters, binders)

    override fun execute(identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?) =
        delegate.execute(identifier, sql, parameters, binders)

    override fun newTransaction() = delegate.newTransaction()
    override fun currentTransaction() = delegate.currentTransaction()
    override fun addListener(vararg queryKeys: String, listener: Query.Listener) = delegate.addListener(*queryKeys, listener = listener)
    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) = delegate.removeListener(*queryKeys, listener = listener)
    override fun notifyListeners(vararg queryKeys: String) = delegate.notifyListeners(*queryKeys)
    override fun close() = database.close()

    private class DatabaseDriver(private val db: SQLiteDatabase) : SqlDriver {
        private val listeners = mutableMapOf<String, MutableSet<Query.Listener>>()
        private val transactions = ThreadLocal<Transacter.Transaction>()

        private class Statement(private val args: Array<Any?>) : SqlPreparedStatement {
            override fun bindBytes(index: Int, bytes: ByteArray?) { args[index] = bytes }
            override fun bindLong(index: Int, long: Long?) { args[index] = long }
            override fun bindDouble(index: Int, double: Double?) { args[index] = double }
            override fun bindString(index: Int, string: String?) { args[index] = string }
            override fun bindBoolean(index: Int, boolean: Boolean?) { args[index] = boolean?.let { if (it) 1L else 0L } }
        }

        private fun bind(program: SQLiteProgram, args: Array<Any?>) = args.forEachIndexed { i, value ->
            when (value) {
                null -> program.bindNull(i + 1)
                is ByteArray -> program.bindBlob(i + 1, value)
                is Long -> program.bindLong(i + 1, value)
                is Double -> program.bindDouble(i + 1, value)
                else -> program.bindString(i + 1, value.toString())
            }
        }

        private fun args(parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?) =
            arrayOfNulls<Any?>(parameters).also { binders?.invoke(Statement(it)) }

        // identifier is ignored here, so each call compiles its SQL afresh, unlike SQLDelight's
        // driver, which caches prepared statements by identifier.
        override fun <R> executeQuery(identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?): QueryResult<R> {
            val args = args(parameters, binders)
            val cursor = db.rawQueryWithFactory({ d, driver, table, query -> bind(query, args); android.database.sqlite.SQLiteCursor(driver, table, query) }, sql, null, "")
            return cursor.use { mapper(AndroidCursor(it, null)) }
        }

        override fun execute(identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?): QueryResult<Long> {
            val statement = db.compileStatement(sql)
            return statement.use {
                bind(it, args(parameters, binders))
                QueryResult.Value(it.executeUpdateDelete().toLong())
            }
        }

        override fun newTransaction(): QueryResult<Transacter.Transaction> {
            val enclosing = transactions.get()
            db.beginTransaction()
            val transaction = object : Transacter.Transaction() {
                override val enclosingTransaction = enclosing
                override fun endTransaction(successful: Boolean): QueryResult<Unit> {
                    if (successful) db.setTransactionSuccessful()
                    db.endTransaction()
                    transactions.set(enclosing)
                    return QueryResult.Unit
                }
            }
            transactions.set(transaction)
            return QueryResult.Value(transaction)
        }

        override fun currentTransaction(): Transacter.Transaction? = transactions.get()

        override fun addListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
            queryKeys.forEach { listeners.getOrPut(it) { mutableSetOf() }.add(listener) }
        }

        override fun removeListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
            queryKeys.forEach { listeners[it]?.remove(listener) }
        }

        override fun notifyListeners(vararg queryKeys: String) {
            synchronized(listeners) { queryKeys.flatMap { listeners[it].orEmpty() }.toSet() }.forEach { it.queryResultsChanged() }
        }

        override fun close() = db.close()
    }
}
