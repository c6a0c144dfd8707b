package com.pelrilia.glasses.intention.helper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Bounded map ordered by timestamp. It keeps the maxSize largest keys, not the most recently
 * inserted ones.
 */
public class TimestampMap<K, V> {
    /**
     * Shared instance with the default capacity of 5. Maps built with the public constructors are
     * separate from it.
     */
    private static volatile TimestampMap instance = null;

    private final TreeMap<Long, V> map = new TreeMap<>();
    private final int maxSize;

    /**
     * 创建一个 timestamp map，只保留时间戳最新的 5 个值。
     * 需要保存更多值时使用 {@link #TimestampMap(int)} 构造函数。
     */
    public TimestampMap() {
        this(5);
    }

    /**
     * 创建一个 timestamp map，只保留时间戳最新的 {@code maxSize} 个值。
     *
     * @param maxSize 最多保存的值数
     */
    public TimestampMap(int maxSize) {
        super();
        this.maxSize = maxSize;
    }

    public static TimestampMap getInstance() {
        if (instance == null) {
            synchronized (TimestampMap.class) {
                if (instance == null) {
                    instance = new TimestampMap();
                }
            }
        }
        return instance;
    }

    /**
     * 返回与指定时间戳关联的值。
     *
     * @param timestamp 要检索其值的时间戳
     *
     * @return 存储的值，如果没有存储的值则为 null。
     */
    public V get(long timestamp) {
        return map.get(timestamp);
    }

    /**
     * 返回底层的 map。
     */
    public Map<Long, V> getAll() {
        // Returns the live TreeMap. Entries added through it skip the maxSize trim in put().
        return map;
    }

    /**
     * 返回最早的时间戳，没有存储时间戳时返回 {@code null}。
     */
    public Long getEarliestTimestamp() {
        return map.isEmpty() ? null : map.firstKey();
    }

    /**
     * 返回最近的时间戳，没有存储时间戳时返回 {@code null}。
     */
    public Long getLatestTimestamp() {
        return map.isEmpty() ? null : map.lastKey();
    }

    /**
     * 没有存储任何映射时返回 {@code true}
     */
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * 将值与时间戳关联存储，已有的同一时间戳的值被覆盖。
     * 超出 maxSize 时删除最早的时间戳。
     *
     * @param timestamp 时间戳
     * @param value     要存储的值
     */
    public void put(long timestamp, V value) {
        // Overwriting an existing timestamp does not grow the map, so nothing is evicted.
        map.put(timestamp, value);

        // Each put adds at most one key, so one removal restores the bound. Eviction takes the
        // smallest key: with maxSize 2 holding 10 and 20, put(5) stores 5 and removes it at once.
        if (map.size() > maxSize) {
            map.remove(map.firstKey());
        }
    }

    /**
     * 删除时间戳的映射 (如果有的话)。
     *
     * @param timestamp 要删除其映射的时间戳
     *
     * @return 该时间戳之前的值，不存在时为 null。
     */
    public V remove(long timestamp) {
        return map.remove(timestamp);
    }

    /**
     * @return 存储的映射数
     */
    public int size() {
        return map.size();
    }

    /**
     * @return 底层 map 的字符串表示
     */
    @Override
    public String toString() {
        return map.toString();
    }
}
