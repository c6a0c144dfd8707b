package app.cash.sqldelight.driver.android;

final public class c_2 {
    /**
     * Private compile-time constant, so only this class can read it.
     */
    private static final int a = 20;
}
