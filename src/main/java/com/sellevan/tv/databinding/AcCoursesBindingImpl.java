/*
 * Locates the views of the courses layout once and meets the binding lifecycle without binding any
 * data. There are no variables and no observed objects, so each rebind only clears the single
 * dirty bit that invalidateAll sets.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public class AcCoursesBindingImpl extends AcCoursesBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every child view is found by id, and only the root at index 0 is found another way.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_course_type, 1);
        sViewsWithIds.put(R.id.vrv_content, 2);
        sViewsWithIds.put(R.id.tv_page_info, 3);
        sViewsWithIds.put(R.id.lv_loading, 4);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public AcCoursesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AcCoursesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observables, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (LoadingView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (VerticalRecyclerView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it keeps hasPendingBindings true until executeBindings
                // runs.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to apply, a rebind only resets the flags, so hasPendingBindings
        // reports false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
