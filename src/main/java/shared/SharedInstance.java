/*
 * Singleton whose one instance is created eagerly in INSTANCE, while the private constructor
 * prevents any other.
 */
package shared;

import org.jetbrains.annotations.NotNull;

public final class SharedInstance {

    private SharedInstance() {
    }

    @NotNull
    static public final SharedInstance INSTANCE = new SharedInstance();

}
