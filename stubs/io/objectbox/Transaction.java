// Stand-in for ObjectBox's Transaction (io.objectbox:objectbox-java, whose native library is served for
// x86-64 Linux only). The in-memory BoxStore runs writes under its own lock (BoxStore.runInTx), so a
// transaction here only tells a Cursor which store it writes to.
package io.objectbox;

public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
