// Stand-in for ObjectBox's IdGetter (io.objectbox:objectbox-java, whose native library is served for
// x86-64 Linux only): reads an entity's @Id value for the in-memory store in io.objectbox.BoxStore.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
