// Stand-in for ObjectBox's DataObserver (io.objectbox:objectbox-java, whose native library is served
// for x86-64 Linux only): receives a query's results from the in-memory store.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
