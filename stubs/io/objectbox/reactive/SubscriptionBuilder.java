// Stand-in for ObjectBox's SubscriptionBuilder (io.objectbox:objectbox-java, whose native library is
// served for x86-64 Linux only): Query.subscribe() hands one back, and observer() starts the deliveries.
package io.objectbox.reactive;

import io.objectbox.annotation.apihint.Internal;

import java.util.function.Function;

public class SubscriptionBuilder<T> {
    private final Function<DataObserver<T>, DataSubscription> start;

    @Internal
    public SubscriptionBuilder(Function<DataObserver<T>, DataSubscription> start) {
        this.start = start;
    }

    /** Delivers the current results at once, then again after each committed change to the entity. */
    public DataSubscription observer(DataObserver<T> observer) {
        return start.apply(observer);
    }
}
