/*
 * Concrete binding for view_game that maps a three-slot array. Slot 0 is the root
 * ConstraintLayout, located by tag, and slots 1 and 2 are the content list and emergency view,
 * located by id. It has no variables and no observed fields. Its only dirty bit, 0x1, comes from
 * invalidateAll, and executeBindings just clears it without touching any view.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.views.VerticalRecyclerView;

public class ViewGameBindingImpl extends ViewGameBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vrv_content, 1);
        // These two ids fill slots 1 and 2; slot 0 is the root, which is found through its tag.
        sViewsWithIds.put(R.id.v_emergency, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ViewGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 sizes the bindings array to match the highest slot index used, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (VerticalRecyclerView) bindings[1]
            );
        // The root ConstraintLayout is kept in this class rather than passed up, since the
        // superclass constructor takes only the other two views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit ever set, so a pending pass exists only after
                // invalidateAll.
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
            // Returns true for every variable id without storing the value or scheduling a rebind.
            return true;
    }

    /**
     * @return true if the field identified by the variable ID needs to be updated
     * otherwise, false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags is the entire pass; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
