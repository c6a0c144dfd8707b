/*
 * Contract extending b_2 with a nullable per-key get and a non-null list of key-value Pair
 * entries.
 */
package app.cache;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.jedi.model.cache.b_2;

public interface SnapshotCache<K, V> extends b_2<K, V> {
  @Nullable
  V get(K key);

  @NotNull
  List<Pair<K, V>> getEntries();
}
