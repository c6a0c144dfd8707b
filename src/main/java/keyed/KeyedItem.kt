/*
 * Abstract base giving subclasses a read-only id and key string.
 */
package keyed

abstract class KeyedItem(val id: String = "", val key: String = "")
