// Stand-in for ObjectBox's BoxStoreBuilder (io.objectbox:objectbox-java, whose native library is served
// for x86-64 Linux only): builds the in-memory BoxStore from the model and the generated entity infos.
// The store keeps nothing on disk, so the Android context and the store's name choose no directory.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStoreBuilder name(String name) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(model, entities);
    }
}
