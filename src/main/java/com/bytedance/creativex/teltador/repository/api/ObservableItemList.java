/*
 * Keyless data source whose value is a list of MaterialCategory entries.
 */
package com.bytedance.creativex.teltador.repository.api;

import com.bytedance.jedi.model.keyless.KeylessDataSource;

import java.util.List;

public interface ObservableItemList extends KeylessDataSource<List<? extends MaterialCategory>> {
    
}
