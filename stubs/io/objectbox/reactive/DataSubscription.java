// Stand-in for ObjectBox's DataSubscription (io.objectbox:objectbox-java, whose native library is
// served for x86-64 Linux only): cancelling it stops the deliveries of a query observer.
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();

    boolean isCanceled();
}
