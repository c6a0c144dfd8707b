/*
 * Answers ObjectBox's native calls in Kotlin. ObjectBoxNative maps each long handle the Java side
 * holds (store, transaction, cursor, query builder, condition, query) to a Kotlin object, and the
 * shadow classes look those handles up and act on the objects. A store handle leads to a Db whose
 * entities come from the flat model bytes; entity classes and converters are attached later by the
 * register calls. Cursors assemble records through the collect functions and read them back as
 * entity objects by reflection. Queries are condition lambdas joined at build time and tested
 * against the rows of the cursor's transaction.
 */
package shadows

import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import io.objectbox.config.FlatStoreOptions
import io.objectbox.converter.PropertyConverter
import io.objectbox.exception.DbException
import io.objectbox.exception.NonUniqueResultException
import io.objectbox.model.Model
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Array as JArray
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * ObjectBox's native library (objectbox-jni) is served for x86-64 Linux only, and the phone's copy
 * for Android only, so under Robolectric, on every machine, its JNI calls land here: one in-memory
 * database per store directory (a store opened again on the same directory sees what was committed),
 * with ObjectBox's own Java code (BoxStore, Box, Query, Cursor.put of the generated cursors) in front.
 * Write transactions work on a copy that a commit puts in place, one writer at a time; read
 * transactions see the last commit from their start or renewal.
 */
object ObjectBoxNative {
    /**
     * Every native object the Java side holds by number. Entries leave only through drop, so using
     * a handle after its destroy call throws DbException from of.
     */
    private val handles = ConcurrentHashMap<Long, Any>()
    /**
     * Handles start at 1 and are never reused within one process.
     */
    private val nextHandle = AtomicLong(1)
    /**
     * One Db per directory string. It outlives store handles: nativeDelete drops only the handle,
     * and only removeDb discards the data.
     */
    private val databases = ConcurrentHashMap<String, Db>()

    fun add(value: Any): Long = nextHandle.getAndIncrement().also { handles[it] = value }
    @Suppress("UNCHECKED_CAST")
    fun <T> of(handle: Long): T = (handles[handle] ?: throw DbException("No native object $handle")) as T
    fun drop(handle: Long) { handles.remove(handle) }
    fun db(directory: String) = databases.getOrPut(directory) { Db() }
    fun removeDb(directory: String) = databases.remove(directory) != null

    /**
     * isId comes from bit 1 of the model property's flags. converter is set by
     * nativeRegisterCustomType, and field is looked up on the first read in toEntity and cached.
     */
    class Prop(val id: Int, val name: String, val type: Int, val isId: Boolean) {
        var converter: PropertyConverter<Any?, Any?>? = null
        var field: Field? = null
    }

    /**
     * idProp is null when no property carries the id flag; collect then does not write the key
     * into the record. type is set by nativeRegisterEntityClass, and toEntity throws without it.
     */
    class Entity(val id: Int, val name: String, val props: Map<Int, Prop>) {
        val idProp = props.values.firstOrNull { it.isId }
        var type: Class<*>? = null
    }

    /** A table per entity id: key to record (property id to stored value); the last key per entity. */
    class Data(val tables: HashMap<Int, TreeMap<Long, Map<Int, Any>>> = HashMap(), val lastKeys: HashMap<Int, Long> = HashMap()) {
        /**
         * Copies each table map but shares the record maps inside. Stored records are only ever
         * replaced whole, never changed in place, so a write transaction's changes stay out of the
         * data it was copied from.
         */
        fun copy() = Data(HashMap(tables.mapValues { TreeMap(it.value) }), HashMap(lastKeys))
        fun table(entity: Int) = tables.getOrPut(entity) { TreeMap() }
    }

    /**
     * committed is replaced, never mutated: writers work on copies. A volatile read therefore
     * gives readers a consistent snapshot without locking. The one-permit semaphore admits one
     * write transaction at a time.
     */
    class Db {
        val entities = ConcurrentHashMap<String, Entity>()
        @Volatile var committed = Data()
        val writer = Semaphore(1)
    }

    class Tx(val db: Db, val write: Boolean) {
        /**
         * A write transaction starts on its own copy. A read transaction shares the committed
         * snapshot directly.
         */
        var data: Data = if (write) db.committed.copy() else db.committed
        var active = true
        var recycled = false
        var holdsWriter = write
        /**
         * Entity ids put to or removed from since the last commit; nativeCommit returns them and
         * clears the set.
         */
        val changed = HashSet<Int>()
        /**
         * Clears holdsWriter before releasing, so abort followed by destroy gives the permit back
         * only once.
         */
        fun release() { if (holdsWriter) { holdsWriter = false; db.writer.release() } }
    }

    class Cur(val tx: Tx, val entity: Entity) {
        /**
         * pending is the record being built across collect calls. position is the key of the last
         * entity read, from which nativeNextEntity continues.
         */
        var pending: HashMap<Int, Any>? = null
        var position: Long? = null
        /**
         * Reads the transaction's current data on each access, so it follows commits and renewals.
         * An entity without a table yet gives a fresh empty map.
         */
        val rows get() = tx.data.tables[entity.id] ?: TreeMap()
    }

    fun beginTx(db: Db, write: Boolean): Long {
        // Another writer blocks for up to 30 s for the permit. The semaphore is not reentrant, so
        // the same thread opening a second write transaction while the first is open also waits
        // and then throws.
        if (write && !db.writer.tryAcquire(30, TimeUnit.SECONDS)) throw DbException("Another write transaction stays open")
        return add(Tx(db, write))
    }

    fun entity(db: Db, name: String) = db.entities[name] ?: throw DbException("Unknown entity $name")

    /**
     * Null when the key has no row.
     */
    fun load(cursor: Cur, key: Long): Any? = cursor.rows[key]?.let { toEntity(cursor.entity, it) }

    /** Reads a record back as ObjectBox does: the entity's constructor, then each property's field (null where none is stored). */
    fun toEntity(entity: Entity, record: Map<Int, Any>): Any {
        val type = entity.type ?: throw DbException("Entity ${entity.name} has no class")
        val instance = newInstance(type)
        for (prop in entity.props.values) {
            // Properties whose name matches no field in the class or its superclasses are skipped.
            val field = prop.field ?: findField(type, prop.name)?.also { prop.field = it } ?: continue
            val value = record[prop.id]
            val converter = prop.converter
            when {
                // A missing value sets object fields to null. Primitive fields keep whatever the
                // constructor left in them.
                value == null -> if (!field.type.isPrimitive) field.set(instance, null)
                // A converter receives the stored number in its model type (for example, a Long
                // millis value as a Date) and returns the entity's value.
                converter != null -> field.set(instance, converter.convertToEntityProperty(dbValue(prop.type, value)))
                else -> field.set(instance, fieldValue(field.type, value))
            }
        }
        return instance
    }

    private fun newInstance(type: Class<*>): Any {
        val failure = DbException("${type.name}: no constructor to read it back with")
        // Tries constructors from fewest parameters up and returns the first that succeeds. Each
        // failure is added to one exception as suppressed, and that exception is thrown if none
        // succeeds. Example: a constructor taking (String, Int) is called with ("", 0).
        for (constructor in type.declaredConstructors.filter { !it.isSynthetic }.sortedBy { it.parameterCount }) {
            val args = constructor.parameterTypes.map { p ->
                when {
                    // A one-element primitive array holds that type's zero (0, false or the zero
                    // char), and JArray.get returns it boxed.
                    p.isPrimitive -> JArray.get(JArray.newInstance(p, 1), 0)
                    p == String::class.java -> ""
                    p.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any>()
                    else -> null
                }
            }
            try {
                // Makes private constructors usable by reflection.
                constructor.isAccessible = true
                return constructor.newInstance(*args.toTypedArray())
            } catch (e: Exception) {
                failure.addSuppressed(e)
            }
        }
        throw failure
    }

    /**
     * Walks the class and then each superclass, and returns the first declared field with that
     * name, made accessible.
     */
    private fun findField(type: Class<*>, name: String): Field? =
        generateSequence(type) { it.superclass }.firstNotNullOfOrNull { c ->
            runCatching { c.getDeclaredField(name) }.getOrNull()?.also { it.isAccessible = true }
        }

    /** The value a converter gets, by the model's PropertyType: 1 Bool, 2 Byte, 3 Short, 4 Char, 5 Int, 6 Long, 7 Float, 8 Double, 10 Date, 11 Relation. */
    private fun dbValue(type: Int, value: Any): Any = when (type) {
        // Booleans reach collect as numbers, since the collect signatures carry only strings, byte
        // arrays, longs, ints, floats and doubles. A stored 1 reads back as true and 0 as false.
        1 -> (value as Number).toLong() != 0L
        2 -> (value as Number).toByte()
        3 -> (value as Number).toShort()
        // The stored number is the char's code.
        4 -> (value as Number).toInt().toChar()
        5 -> (value as Number).toInt()
        6, 11 -> (value as Number).toLong()
        7 -> (value as Number).toFloat()
        8 -> (value as Number).toDouble()
        // Dates are stored as epoch milliseconds.
        10 -> Date((value as Number).toLong())
        else -> value
    }

    /**
     * The same conversions as dbValue, chosen by the field's Java type, with both primitive and
     * boxed forms handled.
     */
    private fun fieldValue(type: Class<*>, value: Any): Any? = when (type) {
        java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> (value as Number).toLong() != 0L
        java.lang.Integer.TYPE, java.lang.Integer::class.java -> (value as Number).toInt()
        java.lang.Long.TYPE, java.lang.Long::class.java -> (value as Number).toLong()
        java.lang.Short.TYPE, java.lang.Short::class.java -> (value as Number).toShort()
        java.lang.Byte.TYPE, java.lang.Byte::class.java -> (value as Number).toByte()
        java.lang.Character.TYPE, java.lang.Character::class.java -> (value as Number).toInt().toChar()
        java.lang.Float.TYPE, java.lang.Float::class.java -> (value as Number).toFloat()
        java.lang.Double.TYPE, java.lang.Double::class.java -> (value as Number).toDouble()
        Date::class.java -> Date((value as Number).toLong())
        // String arrays are stored as lists by collect and turned back into arrays here.
        Array<String>::class.java -> (value as List<*>).map { it as String }.toTypedArray()
        else -> if (value is List<*>) ArrayList(value) else if (value is ByteArray) value.copyOf() else value
    }

    /** One collect call's (property id, value) pairs join the record the cursor is writing; the last one stores it. */
    fun collect(cursorHandle: Long, key: Long, flags: Int, vararg pairs: Any?): Long {
        val cursor = of<Cur>(cursorHandle)
        // Flag bit 1 starts a new record. Without it, pairs join the record already pending, or a
        // new one if none is pending.
        if (flags and 1 != 0 || cursor.pending == null) cursor.pending = HashMap()
        val record = cursor.pending!!
        for (i in pairs.indices step 2) {
            val id = pairs[i] as Int
            val value = pairs[i + 1]
            // Pairs with id 0 or a null value are skipped, so the unused slots of the fixed-arity
            // collect calls add nothing and a null property stays absent. Arrays are stored as
            // lists, and lists are copied.
            if (id != 0 && value != null) record[id] = if (value is Array<*>) value.toList() else if (value is List<*>) ArrayList(value) else value
        }
        // Without flag bit 2 the record stays pending, and the key is returned unchanged.
        if (flags and 2 == 0) return key
        cursor.pending = null
        val tx = cursor.tx
        if (!tx.write) throw DbException("Cannot put in a read transaction")
        val entity = cursor.entity.id
        // The last key comes from lastKeys, else from the highest key in the table, else 0.
        // Example: with keys 3 and 7 and no lastKeys entry, last is 7, a put with key 0 gets 8,
        // and lastKeys becomes 8. An explicit key 5 keeps lastKeys at 7.
        val last = tx.data.lastKeys[entity] ?: tx.data.tables[entity]?.lastKey() ?: 0L
        val assigned = if (key == 0L) last + 1 else key
        // lastKeys only grows, so removing the row with the highest key does not let a later
        // auto-assigned key reuse it.
        tx.data.lastKeys[entity] = maxOf(last, assigned)
        // Writes the assigned key into the id property so reads fill the entity's id field.
        cursor.entity.idProp?.let { record[it.id] = assigned }
        // A put with an existing key replaces that whole record.
        tx.data.table(entity)[assigned] = record
        tx.changed += entity
        return assigned
    }

    fun remove(cursor: Cur, key: Long): Boolean {
        if (!cursor.tx.write) throw DbException("Cannot remove in a read transaction")
        // The entity is marked changed only when a row was actually removed.
        return (cursor.tx.data.table(cursor.entity.id).remove(key) != null).also { if (it) cursor.tx.changed += cursor.entity.id }
    }

    // Queries: conditions test a record; the builder ANDs the conditions no and()/or() took in.
    fun interface Condition { fun test(record: Map<Int, Any>): Boolean }

    class Builder(val db: Db, val entity: Entity) {
        /**
         * Conditions keyed by their own handle, in insertion order. nativeCombine removes the two
         * it joins, and nativeBuild ANDs whatever remains.
         */
        val conditions = LinkedHashMap<Long, Condition>()
        /**
         * Pairs of (property id, flags). The first order added is the primary sort key.
         */
        val orders = ArrayList<Pair<Int, Int>>()
    }

    class Q(val db: Db, val entity: Entity, val condition: Condition, val orders: List<Pair<Int, Int>>) {
        fun matches(cursor: Cur): List<Pair<Long, Map<Int, Any>>> {
            // Without any order, rows come back in ascending key order, as the TreeMap keeps them.
            val rows = cursor.rows.entries.filter { condition.test(it.value) }.map { it.key to it.value }
            var comparator: Comparator<Pair<Long, Map<Int, Any>>>? = null
            for ((property, flags) in orders) {
                // Flag bit 2 means case-sensitive, and bit 1 reverses the order to descending.
                val caseSensitive = flags and 2 != 0
                val byProperty = Comparator<Pair<Long, Map<Int, Any>>> { a, b -> compareValues(a.second[property], b.second[property], caseSensitive) }
                    .let { if (flags and 1 != 0) it.reversed() else it }
                // Each later order breaks ties left by the earlier ones.
                comparator = comparator?.thenComparing(byProperty) ?: byProperty
            }
            return if (comparator == null) rows else rows.sortedWith(comparator)
        }
    }

    fun compareValues(a: Any?, b: Any?, caseSensitive: Boolean): Int = when {
        // Null sorts before any value, and two nulls are equal. Example: a null, b 5 gives 0 − 1 =
        // −1.
        a == null || b == null -> (if (a == null) 0 else 1) - (if (b == null) 0 else 1)
        a is String && b is String -> if (caseSensitive) a.compareTo(b) else a.compareTo(b, ignoreCase = true)
        // If either side is a Float or Double, both are compared as doubles. Other numbers are
        // compared as longs, and any other types compare as equal.
        a is Float || a is Double || b is Float || b is Double -> (a as Number).toDouble().compareTo((b as Number).toDouble())
        a is Number && b is Number -> a.toLong().compareTo(b.toLong())
        else -> 0
    }

    fun condition(builder: Long, condition: Condition): Long {
        // The condition is registered as a native object, so its handle can be passed to
        // nativeCombine, and it is also added to the builder.
        val handle = add(condition)
        of<Builder>(builder).conditions[handle] = condition
        return handle
    }

    /**
     * A missing or non-numeric value fails the test. The long, double and string helpers all work
     * this way.
     */
    fun long(builder: Long, property: Int, test: (Long) -> Boolean) =
        condition(builder) { r -> (r[property] as? Number)?.let { test(it.toLong()) } ?: false }

    fun double(builder: Long, property: Int, test: (Double) -> Boolean) =
        condition(builder) { r -> (r[property] as? Number)?.let { test(it.toDouble()) } ?: false }

    fun string(builder: Long, property: Int, test: (String) -> Boolean) =
        condition(builder) { r -> (r[property] as? String)?.let(test) ?: false }
}

@Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
class ShadowNativeLibraryLoader {
    companion object {
        /** Nothing to load: the calls land in ObjectBoxNative. */
        @JvmStatic @Implementation fun __staticInitializer__() = Unit
        @JvmStatic @Implementation fun ensureLoaded() = Unit
    }
}

@Implements(value = BoxStore::class, isInAndroidSdk = false)
class ShadowBoxStore {
    companion object {
        @JvmStatic @Implementation fun nativeGetVersion() = "in-memory"
        @JvmStatic @Implementation fun nativeIsObjectBrowserAvailable() = false
        @JvmStatic @Implementation fun nativeHasFeature(feature: Int) = false
        /**
         * Returns true only if a database existed for the directory.
         */
        @JvmStatic @Implementation fun nativeRemoveDbFiles(directory: String, removeDir: Boolean) = ObjectBoxNative.removeDb(directory)

        @JvmStatic @Implementation
        fun nativeCreateWithFlatOptions(options: ByteArray, model: ByteArray): Long {
            // The directory path decides which Db the store gets. Opening a store again on the
            // same path reuses that Db and everything committed to it.
            val directory = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath()
            val db = ObjectBoxNative.db(directory)
            val m = Model.getRootAsModel(ByteBuffer.wrap(model))
            for (i in 0 until m.entitiesLength()) {
                val e = m.entities(i)
                val props = (0 until e.propertiesLength()).map { e.properties(it) }
                    .associate { p -> p.id().id().toInt() to ObjectBoxNative.Prop(p.id().id().toInt(), p.name(), p.type(), p.flags() and 1L != 0L) }
                // putIfAbsent keeps the first Entity per name, so a second open keeps the class
                // and converters already attached to it.
                db.entities.putIfAbsent(e.name(), ObjectBoxNative.Entity(e.id().id().toInt(), e.name(), props))
            }
            // Every open gets a new handle, even when it points at an existing Db.
            return ObjectBoxNative.add(db)
        }

        @JvmStatic @Implementation
        fun nativeRegisterEntityClass(store: Long, entityName: String, entityClass: Class<*>): Int =
            ObjectBoxNative.entity(ObjectBoxNative.of(store), entityName).also { it.type = entityClass }.id

        @JvmStatic @Implementation
        @Suppress("UNCHECKED_CAST")
        fun nativeRegisterCustomType(store: Long, entityId: Int, propertyId: Int, propertyName: String, converterClass: Class<*>, customType: Class<*>) {
            val entity = ObjectBoxNative.of<ObjectBoxNative.Db>(store).entities.values.first { it.id == entityId }
            val prop = entity.props.values.first { it.name == propertyName }
            // The converter is looked up on the entity by property name and created through its
            // no-argument constructor.
            prop.converter = converterClass.getDeclaredConstructor().newInstance() as PropertyConverter<Any?, Any?>
        }

        @JvmStatic @Implementation fun nativeIsReadOnly(store: Long) = false
        /**
         * Drops only the store handle. The Db stays registered under its directory.
         */
        @JvmStatic @Implementation fun nativeDelete(store: Long) = ObjectBoxNative.drop(store)
        /**
         * Replaces the committed data with an empty Data. Open transactions keep the Data they
         * already hold.
         */
        @JvmStatic @Implementation fun nativeDropAllData(store: Long) { ObjectBoxNative.of<ObjectBoxNative.Db>(store).committed = ObjectBoxNative.Data() }
        @JvmStatic @Implementation fun nativeBeginTx(store: Long) = ObjectBoxNative.beginTx(ObjectBoxNative.of(store), true)
        @JvmStatic @Implementation fun nativeBeginReadTx(store: Long) = ObjectBoxNative.beginTx(ObjectBoxNative.of(store), false)
        /**
         * Reports 0.
         */
        @JvmStatic @Implementation fun nativeCleanStaleReadTransactions(store: Long) = 0
        @JvmStatic @Implementation fun nativeSetDbExceptionListener(store: Long, listener: Any?) = Unit
        @JvmStatic @Implementation fun nativeSetDebugFlags(store: Long, flags: Int) = Unit
        @JvmStatic @Implementation fun nativeDiagnose(store: Long) = "in-memory store"
    }
}

@Implements(value = Transaction::class, isInAndroidSdk = false)
class ShadowTransaction {
    private fun tx(handle: Long) = ObjectBoxNative.of<ObjectBoxNative.Tx>(handle)

    @Implementation protected fun nativeDestroy(handle: Long) {
        // Releases the write permit if the transaction still holds it, then forgets the handle.
        tx(handle).release()
        ObjectBoxNative.drop(handle)
    }

    @Implementation protected fun nativeCommit(handle: Long): IntArray {
        // Publishes the transaction's data as committed, then continues on a fresh copy, so later
        // writes in the same transaction stay private until the next commit. The write permit is
        // kept until abort or destroy.
        val tx = tx(handle)
        tx.db.committed = tx.data
        tx.data = tx.data.copy()
        return tx.changed.toIntArray().also { tx.changed.clear() }
    }

    @Implementation protected fun nativeAbort(handle: Long) {
        // Discards uncommitted changes by copying the committed data again, marks the transaction
        // inactive, and gives the write permit back.
        val tx = tx(handle)
        tx.data = tx.db.committed.copy()
        tx.changed.clear()
        tx.active = false
        tx.release()
    }

    @Implementation protected fun nativeReset(handle: Long) = nativeRenew(handle)
    @Implementation protected fun nativeRecycle(handle: Long) { tx(handle).apply { recycled = true; active = false } }
    /**
     * A read transaction renewed here sees the latest commit.
     */
    @Implementation protected fun nativeRenew(handle: Long) { tx(handle).apply { data = db.committed; recycled = false; active = true } }

    /**
     * The cursor reads the transaction's data on each access, so it sees that transaction's own
     * uncommitted writes and any renewal.
     */
    @Implementation protected fun nativeCreateCursor(handle: Long, entityName: String, entityClass: Class<*>): Long {
        val tx = tx(handle)
        return ObjectBoxNative.add(ObjectBoxNative.Cur(tx, ObjectBoxNative.entity(tx.db, entityName)))
    }

    @Implementation protected fun nativeIsActive(handle: Long) = tx(handle).active
    /**
     * Reports every transaction as owned by the calling thread.
     */
    @Implementation protected fun nativeIsOwnerThread(handle: Long) = true
    @Implementation protected fun nativeIsRecycled(handle: Long) = tx(handle).recycled
    @Implementation protected fun nativeIsReadOnly(handle: Long) = !tx(handle).write
}

@Implements(value = Cursor::class, isInAndroidSdk = false)
class ShadowCursor {
    @Implementation protected fun nativeDestroy(cursor: Long) = ObjectBoxNative.drop(cursor)
    @Implementation protected fun nativeGetAllEntities(cursor: Long): List<Any> =
        ObjectBoxNative.of<ObjectBoxNative.Cur>(cursor).let { c -> c.rows.values.mapTo(ArrayList()) { ObjectBoxNative.toEntity(c.entity, it) } }
    /**
     * A maxCount above 0 caps the count; 0 or less counts every row.
     */
    @Implementation protected fun nativeCount(cursor: Long, maxCount: Long): Long =
        ObjectBoxNative.of<ObjectBoxNative.Cur>(cursor).rows.size.toLong().let { if (maxCount > 0) minOf(it, maxCount) else it }
    @Implementation protected fun nativeDeleteAll(cursor: Long) {
        val c = ObjectBoxNative.of<ObjectBoxNative.Cur>(cursor)
        // The keys are copied first, because removing rows from the live table while iterating it
        // would fail.
        c.rows.keys.toList().forEach { ObjectBoxNative.remove(c, it) }
    }
    /**
     * The same handle is returned: the cursor reaches its rows through the transaction, which
     * renews separately.
     */
    @Implementation protected fun nativeRenew(cursor: Long) = cursor
    @Implementation protected fun nativeSetBoxStoreForEntities(cursor: Long, boxStore: Any?) = Unit
    @Implementation protected fun nativePropertyId(cursor: Long, name: String): Int =
        ObjectBoxNative.of<ObjectBoxNative.Cur>(cursor).entity.props.values.first { it.name == name }.id

    companion object {
        private fun cur(handle: Long) = ObjectBoxNative.of<ObjectBoxNative.Cur>(handle)

        @JvmStatic @Implementation fun nativeDeleteEntity(cursor: Long, key: Long) = ObjectBoxNative.remove(cur(cursor), key)
        /**
         * Moves the position only when the key exists.
         */
        @JvmStatic @Implementation fun nativeSeek(cursor: Long, key: Long) = cur(cursor).rows.containsKey(key).also { if (it) cur(cursor).position = key }
        /**
         * Setting the position on a hit is what lets nativeNextEntity continue from this entity.
         */
        @JvmStatic @Implementation fun nativeGetEntity(cursor: Long, key: Long) = ObjectBoxNative.load(cur(cursor), key).also { if (it != null) cur(cursor).position = key }
        @JvmStatic @Implementation fun nativeFirstEntity(cursor: Long): Any? = cur(cursor).rows.firstEntry()?.let { nativeGetEntity(cursor, it.key) }
        @JvmStatic @Implementation fun nativeNextEntity(cursor: Long): Any? {
            val c = cur(cursor)
            // Null when nothing has been read yet or no higher key exists.
            val key = c.position?.let { c.rows.higherKey(it) } ?: return null
            return nativeGetEntity(cursor, key)
        }

        /**
         * The digits in the name count the parameter groups: 3 strings, 1 byte array, 3 longs, 3
         * ints, 1 float, 1 double. All pairs are forwarded in order, and collect skips slots whose
         * id is 0.
         */
        @JvmStatic @Implementation
        fun collect313311(
            cursor: Long, keyIfComplete: Long, flags: Int,
            idStr1: Int, valueStr1: String?, idStr2: Int, valueStr2: String?, idStr3: Int, valueStr3: String?,
            idBA1: Int, valueBA1: ByteArray?,
            idLong1: Int, valueLong1: Long, idLong2: Int, valueLong2: Long, idLong3: Int, valueLong3: Long,
            idInt1: Int, valueInt1: Int, idInt2: Int, valueInt2: Int, idInt3: Int, valueInt3: Int,
            idFloat1: Int, valueFloat1: Float, idDouble1: Int, valueDouble1: Double,
        ) = ObjectBoxNative.collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
            idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3,
            idFloat1, valueFloat1, idDouble1, valueDouble1)

        /**
         * 4 strings and 3 byte arrays.
         */
        @JvmStatic @Implementation
        fun collect430000(
            cursor: Long, keyIfComplete: Long, flags: Int,
            idStr1: Int, valueStr1: String?, idStr2: Int, valueStr2: String?, idStr3: Int, valueStr3: String?, idStr4: Int, valueStr4: String?,
            idBA1: Int, valueBA1: ByteArray?, idBA2: Int, valueBA2: ByteArray?, idBA3: Int, valueBA3: ByteArray?,
        ) = ObjectBoxNative.collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4,
            idBA1, valueBA1, idBA2, valueBA2, idBA3, valueBA3)

        @JvmStatic @Implementation
        fun collect400000(
            cursor: Long, keyIfComplete: Long, flags: Int,
            idStr1: Int, valueStr1: String?, idStr2: Int, valueStr2: String?, idStr3: Int, valueStr3: String?, idStr4: Int, valueStr4: String?,
        ) = ObjectBoxNative.collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4)

        /**
         * 2 longs, no ints, 3 floats, 3 doubles.
         */
        @JvmStatic @Implementation
        fun collect002033(
            cursor: Long, keyIfComplete: Long, flags: Int,
            idLong1: Int, valueLong1: Long, idLong2: Int, valueLong2: Long,
            idFloat1: Int, valueFloat1: Float, idFloat2: Int, valueFloat2: Float, idFloat3: Int, valueFloat3: Float,
            idDouble1: Int, valueDouble1: Double, idDouble2: Int, valueDouble2: Double, idDouble3: Int, valueDouble3: Double,
        ) = ObjectBoxNative.collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idFloat1, valueFloat1,
            idFloat2, valueFloat2, idFloat3, valueFloat3, idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3)

        @JvmStatic @Implementation
        fun collect004000(
            cursor: Long, keyIfComplete: Long, flags: Int,
            idLong1: Int, valueLong1: Long, idLong2: Int, valueLong2: Long, idLong3: Int, valueLong3: Long, idLong4: Int, valueLong4: Long,
        ) = ObjectBoxNative.collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4)

        @JvmStatic @Implementation
        fun collectStringList(cursor: Long, keyIfComplete: Long, flags: Int, idStringList: Int, stringList: List<String>?) =
            ObjectBoxNative.collect(cursor, keyIfComplete, flags, idStringList, stringList)

        /**
         * The array is stored as a list and rebuilt into a String array by fieldValue on read.
         */
        @JvmStatic @Implementation
        fun collectStringArray(cursor: Long, keyIfComplete: Long, flags: Int, idStringArray: Int, stringArray: Array<String>?) =
            ObjectBoxNative.collect(cursor, keyIfComplete, flags, idStringArray, stringArray)
    }
}

@Implements(value = QueryBuilder::class, isInAndroidSdk = false)
class ShadowQueryBuilder {
    private fun builder(handle: Long) = ObjectBoxNative.of<ObjectBoxNative.Builder>(handle)

    @Implementation protected fun nativeCreate(storeHandle: Long, entityName: String): Long {
        val db = ObjectBoxNative.of<ObjectBoxNative.Db>(storeHandle)
        return ObjectBoxNative.add(ObjectBoxNative.Builder(db, ObjectBoxNative.entity(db, entityName)))
    }

    @Implementation protected fun nativeDestroy(handle: Long) = ObjectBoxNative.drop(handle)

    /**
     * Snapshots the conditions and orders left on the builder, so later builder calls don't change
     * this query. The conditions are ANDed, and a builder with no conditions matches every row.
     */
    @Implementation protected fun nativeBuild(handle: Long): Long {
        val b = builder(handle)
        val all = b.conditions.values.toList()
        return ObjectBoxNative.add(ObjectBoxNative.Q(b.db, b.entity, { r -> all.all { it.test(r) } }, b.orders.toList()))
    }

    @Implementation protected fun nativeOrder(handle: Long, propertyId: Int, flags: Int) { builder(handle).orders += propertyId to flags }

    /**
     * Each condition can be combined only once: both are removed here, and a handle already taken
     * makes the !! throw. The combined condition takes their place.
     */
    @Implementation protected fun nativeCombine(handle: Long, condition1: Long, condition2: Long, combineUsingOr: Boolean): Long {
        val conditions = builder(handle).conditions
        val a = conditions.remove(condition1)!!
        val b = conditions.remove(condition2)!!
        return ObjectBoxNative.condition(handle) { r -> if (combineUsingOr) a.test(r) || b.test(r) else a.test(r) && b.test(r) }
    }

    /**
     * Ignores the alias.
     */
    @Implementation protected fun nativeSetParameterAlias(conditionHandle: Long, alias: String) = Unit
    @Implementation protected fun nativeNull(handle: Long, propertyId: Int) = ObjectBoxNative.condition(handle) { it[propertyId] == null }
    @Implementation protected fun nativeNotNull(handle: Long, propertyId: Int) = ObjectBoxNative.condition(handle) { it[propertyId] != null }
    @Implementation protected fun nativeEqual(handle: Long, propertyId: Int, value: Long) = ObjectBoxNative.long(handle, propertyId) { it == value }
    /**
     * A missing or non-numeric value counts as not equal, so the condition passes.
     */
    @Implementation protected fun nativeNotEqual(handle: Long, propertyId: Int, value: Long) =
        ObjectBoxNative.condition(handle) { (it[propertyId] as? Number)?.toLong() != value }
    @Implementation protected fun nativeLess(handle: Long, propertyId: Int, value: Long, withEqual: Boolean) =
        ObjectBoxNative.long(handle, propertyId) { it < value || withEqual && it == value }
    @Implementation protected fun nativeGreater(handle: Long, propertyId: Int, value: Long, withEqual: Boolean) =
        ObjectBoxNative.long(handle, propertyId) { it > value || withEqual && it == value }
    /**
     * Both bounds are inclusive.
     */
    @Implementation protected fun nativeBetween(handle: Long, propertyId: Int, value1: Long, value2: Long) =
        ObjectBoxNative.long(handle, propertyId) { it in value1..value2 }
    /**
     * negate flips the result, turning the test into not-in.
     */
    @Implementation protected fun nativeIn(handle: Long, propertyId: Int, values: IntArray, negate: Boolean) =
        ObjectBoxNative.long(handle, propertyId) { (it.toInt() in values) != negate }
    @Implementation protected fun nativeIn(handle: Long, propertyId: Int, values: LongArray, negate: Boolean) =
        ObjectBoxNative.long(handle, propertyId) { (it in values) != negate }

    /**
     * The second argument is ignoreCase, so caseSensitive is passed negated.
     */
    @Implementation protected fun nativeEqual(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { it.equals(value, !caseSensitive) }
    /**
     * A missing value counts as not equal, so the condition passes.
     */
    @Implementation protected fun nativeNotEqual(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean) =
        ObjectBoxNative.condition(handle) { !((it[propertyId] as? String)?.equals(value, !caseSensitive) ?: false) }
    @Implementation protected fun nativeContains(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { it.contains(value, !caseSensitive) }
    /**
     * Tests the list form that string lists and arrays take in storage.
     */
    @Implementation protected fun nativeContainsElement(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean) =
        ObjectBoxNative.condition(handle) { r -> (r[propertyId] as? List<*>)?.any { (it as String).equals(value, !caseSensitive) } ?: false }
    @Implementation protected fun nativeStartsWith(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { it.startsWith(value, !caseSensitive) }
    @Implementation protected fun nativeEndsWith(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { it.endsWith(value, !caseSensitive) }
    /**
     * Ordering uses compareValues, honouring caseSensitive.
     */
    @Implementation protected fun nativeLess(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean, withEqual: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { ObjectBoxNative.compareValues(it, value, caseSensitive).let { c -> c < 0 || withEqual && c == 0 } }
    @Implementation protected fun nativeGreater(handle: Long, propertyId: Int, value: String, caseSensitive: Boolean, withEqual: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { ObjectBoxNative.compareValues(it, value, caseSensitive).let { c -> c > 0 || withEqual && c == 0 } }
    @Implementation protected fun nativeIn(handle: Long, propertyId: Int, values: Array<String>, caseSensitive: Boolean) =
        ObjectBoxNative.string(handle, propertyId) { s -> values.any { it.equals(s, !caseSensitive) } }
    @Implementation protected fun nativeLess(handle: Long, propertyId: Int, value: Double, withEqual: Boolean) =
        ObjectBoxNative.double(handle, propertyId) { it < value || withEqual && it == value }
    @Implementation protected fun nativeGreater(handle: Long, propertyId: Int, value: Double, withEqual: Boolean) =
        ObjectBoxNative.double(handle, propertyId) { it > value || withEqual && it == value }
    @Implementation protected fun nativeBetween(handle: Long, propertyId: Int, value1: Double, value2: Double) =
        ObjectBoxNative.double(handle, propertyId) { it in value1..value2 }
}

@Implements(value = Query::class, isInAndroidSdk = false)
class ShadowQuery {
    private fun query(handle: Long) = ObjectBoxNative.of<ObjectBoxNative.Q>(handle)
    /**
     * Runs the query over the cursor's transaction data, so uncommitted writes in the same write
     * transaction are visible.
     */
    private fun rows(handle: Long, cursor: Long) = query(handle).matches(ObjectBoxNative.of(cursor))
    /**
     * Applies offset first, then limit, where a limit of 0 means none. Example: 10 matches with
     * offset 2 and limit 3 give the third to fifth rows.
     */
    private fun page(handle: Long, cursor: Long, offset: Long, limit: Long) =
        rows(handle, cursor).drop(offset.toInt()).let { if (limit > 0) it.take(limit.toInt()) else it }

    @Implementation protected fun nativeDestroy(handle: Long) = ObjectBoxNative.drop(handle)
    /**
     * The clone shares the condition and order list with the original under a new handle.
     */
    @Implementation protected fun nativeClone(handle: Long) = query(handle).let { ObjectBoxNative.add(ObjectBoxNative.Q(it.db, it.entity, it.condition, it.orders)) }
    @Implementation protected fun nativeFind(handle: Long, cursor: Long, offset: Long, limit: Long): List<Any> =
        page(handle, cursor, offset, limit).mapTo(ArrayList()) { ObjectBoxNative.toEntity(query(handle).entity, it.second) }
    @Implementation protected fun nativeFindIds(handle: Long, cursor: Long, offset: Long, limit: Long) =
        page(handle, cursor, offset, limit).map { it.first }.toLongArray()
    @Implementation protected fun nativeFindFirst(handle: Long, cursor: Long): Any? =
        rows(handle, cursor).firstOrNull()?.let { ObjectBoxNative.toEntity(query(handle).entity, it.second) }
    /**
     * Returns 0 when nothing matches.
     */
    @Implementation protected fun nativeFindFirstId(handle: Long, cursor: Long) = rows(handle, cursor).firstOrNull()?.first ?: 0L
    @Implementation protected fun nativeFindUnique(handle: Long, cursor: Long): Any? = unique(handle, cursor)?.let { ObjectBoxNative.toEntity(query(handle).entity, it.second) }
    @Implementation protected fun nativeFindUniqueId(handle: Long, cursor: Long) = unique(handle, cursor)?.first ?: 0L
    @Implementation protected fun nativeCount(handle: Long, cursor: Long) = rows(handle, cursor).size.toLong()
    @Implementation protected fun nativeRemove(handle: Long, cursor: Long): Long {
        val c = ObjectBoxNative.of<ObjectBoxNative.Cur>(cursor)
        // Returns how many matching rows were actually removed.
        return rows(handle, cursor).count { ObjectBoxNative.remove(c, it.first) }.toLong()
    }
    @Implementation protected fun nativeToString(handle: Long) = "Query of ${query(handle).entity.name}"
    @Implementation protected fun nativeDescribeParameters(handle: Long) = ""

    private fun unique(handle: Long, cursor: Long) = rows(handle, cursor).also {
        // More than one match throws, and no match returns null.
        if (it.size > 1) throw NonUniqueResultException("Query does not have a unique result (result count: ${it.size})")
    }.firstOrNull()
}
