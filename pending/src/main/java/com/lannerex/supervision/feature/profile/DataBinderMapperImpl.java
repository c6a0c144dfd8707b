/*
 * Resolves this module's data-binding layouts: getDataBinder turns a layout resource id into an
 * internal key through layoutIdsByKey, checks the root view's tag, and builds
 * FragmentProfileBindingImpl for the one registered layout. getLayoutId goes the other way, from a
 * tag string to a layout id, and convertBrIdToString turns a binding variable id into its name.
 * The static tables are filled once when the class loads, while the two lookup tables sit in
 * nested holder classes that are initialized only when first used. collectDependencies returns the
 * mappers of the other libraries this module binds with.
 */
package com.lannerex.supervision.feature.profile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannerex.supervision.feature.profile.databinding.FragmentProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal keys start at 1 because SparseIntArray.get returns 0 for an absent id, so a key of
     * 0 means the layout is not handled here.
     */
    private static final int FRAGMENT_PROFILE_ID = 1;

    private static final SparseIntArray layoutIdsByKey = new SparseIntArray(1);

    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

        static {
            layoutIds.put("layout/fragment_profile_0", ProfileResources.LayoutResources.fragment_profile);
        }
    }

    static {
        layoutIdsByKey.put(ProfileResources.LayoutResources.fragment_profile, FRAGMENT_PROFILE_ID);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For the fragment_profile layout id this gives 1; any other id gives 0, skips the block
        // and returns null.
        int key = layoutIdsByKey.get(layoutId);
        if (key > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {

                switch (key) {
                    case FRAGMENT_PROFILE_ID: {
                        // Only the tag layout/fragment_profile_0 is accepted; any other non-null
                        // tag on this layout throws instead of returning null.
                        if ("layout/fragment_profile_0".equals(tag)) {
                            return new FragmentProfileBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                    }
                    default: {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int key = layoutIdsByKey.get(layoutId);
        if (key > 0) {
            // Only the first view's tag is checked, and this overload returns null in every case
            // that doesn't throw.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that isn't in the table.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so every other id gives null.
        final String tmpVal = BrIdLookup.brIdNames.get(localId);
        if (tmpVal == null) {
            return null;
        }
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 8 matches the eight mappers added below.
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
}
