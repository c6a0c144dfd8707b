/*
 * Adapts AbstractCache to SnapshotCache: get passes the key to the inherited b, getEntries returns
 * the inherited h. Both are final.
 */
package app.cache;

import com.bytedance.jedi.model.cache.AbstractCache;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseCache<K, V> extends AbstractCache<K, V> implements SnapshotCache<K, V> {
  @Override
  @Nullable
  public final V get(K key) {
    return this.b(key);
  }

  @Override
  @NotNull
  public final List<Pair<K, V>> getEntries() {
    return this.h();
  }
}
