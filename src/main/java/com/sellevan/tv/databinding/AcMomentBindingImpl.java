/*
 * Wraps the ac_moment root with its two id views and no bindable state. Construction maps three
 * slots, passes slots 1 and 2 to the base binding, and clears the root tag. The dirty flag is then
 * set once and cleared on the first executeBindings, which has nothing to apply.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ac_moment has no expressions: the binding only finds the loading view and the comment list by
 * their ids.
 */
public class AcMomentBindingImpl extends AcMomentBinding  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found by its tag layout/ac_moment_0.
    sViewsWithIds = new android.util.SparseIntArray();
    // The numbers are slot indices into the bindings array that mapBindings fills.
    sViewsWithIds.put(com.sellevan.tv.R.id.lv_loading, 1);
    sViewsWithIds.put(com.sellevan.tv.R.id.rv_content, 2);
  }
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final View rootLayout;

  public AcMomentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots cover the root plus the two id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public AcMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable fields, so onFieldChange is never asked to track anything.
    super(bindingComponent, root, 0
        , (com.sellevan.tv.views.LoadingView) bindings[1]
        , (com.sellevan.tv.views.VerticalRecyclerView) bindings[2]
        );
    this.rootLayout = (View) bindings[0];
    // The tag has already been used to find the root, so it is cleared once it has been read.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the initial -1 with the single full-rebind flag.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions, so clearing the flag is all a rebind does.
      mDirtyFlags = 0;
    }
  }
}
