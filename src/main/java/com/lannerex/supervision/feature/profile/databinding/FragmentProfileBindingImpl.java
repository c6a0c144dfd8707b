/*
 * Implements the profile binding with no variables. The constructor gets the root and seven
 * buttons from mapBindings, and mDirtyFlags records whether a rebind is pending. invalidateAll
 * sets the flag and requests a rebind. executeBindings only clears the flag, since there are no
 * expressions to evaluate.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lannerex.supervision.feature.profile.ProfileResources;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each button id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so seven ids need eight slots, which is the 8 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ProfileResources.IdResources.logoutButton, 1);
        sViewsWithIds.put(ProfileResources.IdResources.resetPasswordButton, 2);
        sViewsWithIds.put(ProfileResources.IdResources.videoEditor, 3);
        sViewsWithIds.put(ProfileResources.IdResources.videoExplorer, 4);
        sViewsWithIds.put(ProfileResources.IdResources.checkUpgrade, 5);
        sViewsWithIds.put(ProfileResources.IdResources.bleScan, 6);
        sViewsWithIds.put(ProfileResources.IdResources.bleScanStop, 7);
    }

    /**
     * Starts with every bit set so the binding counts as pending from the start; invalidateAll in
     * the constructor then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the static map: 6 and 7 are the two scan buttons, 5 is checkUpgrade and 0
        // is the root ConstraintLayout. Slots 1 to 4 are logout, reset password, video editor and
        // video explorer. The leading 0 is the local field count, so nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // Clears the root view's tag before setRootTag associates the root with this binding.
        this.commonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a change notice never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
