/*
 * Treats a null collection the same as an empty one.
 */
package util.collection;

import java.util.Collection;

public class CollectionUtils2 {

    public static <T> boolean isEmpty(final Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

}
