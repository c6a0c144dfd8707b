/*
 * Resolves this module's data-binding layouts and binding-variable names, but all three static
 * tables are empty or nearly so, so it binds no layout itself. It also lists the mappers of other
 * modules in collectDependencies.
 */
package com.lannerex.supervision.feature.videoeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key and the table has no entries, so this check
    // never throws and every layoutId gets null.
    if (viewTagRequired.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read, which would otherwise throw.
    if (view == null || view.length == 0) {
      return null;
    }
    if (viewTagRequired.get(layoutId) > 0) {
      boolean isNotMerge = view[0].getTag() == null;
      if (isNotMerge) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown key; only id 0 has a name, "_all".
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the eight mappers added below, and the list keeps them in the order
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.mi.health.nearby.DataBinderMapperImpl());
    result.add(new com.xiaomi.fitness.connect.DataBinderMapperImpl());
    result.add(new com.xiaomi.fitness.crypt.DataBinderMapperImpl());
    result.add(new com.xiaomi.fitness.device.DataBinderMapperImpl());
    result.add(new com.xiaomi.fitness.miot.ble.DataBinderMapperImpl());
    result.add(new com.xiaomi.fitness.miot.core.DataBinderMapperImpl());
    return result;
  }

  private static final SparseIntArray viewTagRequired = new SparseIntArray(0);

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

    @Override
    public int getLayoutId(String tag) {
      // A null tag gives 0, and so does any other tag, since the lookup map holds no entries.
      if (tag == null) {
        return 0;
      }
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }

}
