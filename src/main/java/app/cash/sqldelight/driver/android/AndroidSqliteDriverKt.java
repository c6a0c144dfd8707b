/*
 * Holds one private constant, a default cache size of 20.
 */
package app.cash.sqldelight.driver.android;

final public class AndroidSqliteDriverKt {
    private static final int DEFAULT_CACHE_SIZE = 20;
}
