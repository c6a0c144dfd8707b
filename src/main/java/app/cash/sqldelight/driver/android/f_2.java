/*
 * Empty holder class whose private constructor stops it being instantiated.
 */
package app.cash.sqldelight.driver.android;

public final class f_2 {
    private f_2() {
    }
}
