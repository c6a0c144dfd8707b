package com.bytedance.creativex.teltador.repository.api;

import app.cache.SnapshotCache;

/**
 * 键值数据源接口
 */
public interface KeyValueSource <KEY, DATA> extends SnapshotCache<KEY, DATA> {
    
}
