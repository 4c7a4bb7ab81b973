/*
 * Concrete binding for view_social that only finds and keeps views. mapBindings fills a five-slot
 * array, the constructor passes slots 1 to 4 to the base class, and it keeps slot 0 as rootLayout.
 * With no variables or observed fields, invalidateAll and executeBindings just set and clear a
 * single dirty bit.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSocialBindingImpl extends ViewSocialBinding  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot; for example, vrv_content goes to slot 3, which becomes
    // contentList.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.sellevan.tv.R.id.iv_no_data, 1);
    sViewsWithIds.put(com.sellevan.tv.R.id.tv_no_data, 2);
    sViewsWithIds.put(com.sellevan.tv.R.id.vrv_content, 3);
    sViewsWithIds.put(com.sellevan.tv.R.id.v_emergency, 4);
  }
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ViewSocialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ViewSocialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[4]
        , (com.sellevan.tv.views.VerticalRecyclerView) bindings[3]
        );
    // Slot 0 is the root, kept here because the base class declares no field for it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass; after it, hasPendingBindings reports false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
