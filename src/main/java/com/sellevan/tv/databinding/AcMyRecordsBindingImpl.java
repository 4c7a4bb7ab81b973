/*
 * Lets tvGoToLogin pass clicks and focus changes to the bound presenter, and makes totalText show
 * a formatted resource string. The constructor maps the inflated views, builds two position
 * listeners and calls invalidateAll. That sets the full-rebind bit and requests a rebind, so
 * executeBindings later attaches the listeners and sets the text. setPresenter only stores the
 * presenter and marks a bit that executeBindings never checks; the handlers read mPresenter when
 * each event arrives. mDirtyFlags is read and written under the object's monitor.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.FocusListener;
import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;

import com.sellevan.tv.R;

/**
 * Binds the my-records layout. Clicks and focus changes on tvGoToLogin go to the presenter through
 * listeners tagged with a position id.
 */
public class AcMyRecordsBindingImpl extends AcMyRecordsBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills slots 3 to 18 of the bindings array from these ids. Slot 0 is the root
        // layout, and slots 1 and 2 are found through the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_page_icon, 3);
        sViewsWithIds.put(R.id.iv_no_data, 4);
        sViewsWithIds.put(R.id.tv_no_data, 5);
        sViewsWithIds.put(R.id.v_user, 6);
        sViewsWithIds.put(R.id.iv_avatar, 7);
        sViewsWithIds.put(R.id.tv_nickname, 8);
        sViewsWithIds.put(R.id.tv_consumption, 9);
        sViewsWithIds.put(R.id.tv_times, 10);
        sViewsWithIds.put(R.id.tv_days, 11);
        sViewsWithIds.put(R.id.tv_consumption_value, 12);
        sViewsWithIds.put(R.id.tv_times_value, 13);
        sViewsWithIds.put(R.id.tv_days_value, 14);
        sViewsWithIds.put(R.id.tv_time_value, 15);
        sViewsWithIds.put(R.id.v_records, 16);
        sViewsWithIds.put(R.id.vrv_records, 17);
        sViewsWithIds.put(R.id.lv_loading, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener mClickListener;
    @Nullable
    public final View.OnFocusChangeListener mFocusListener;
    // 0x1: presenter changed, 0x2: full rebind
    public long mDirtyFlags = -1L;

    public AcMyRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 19 slots holds indices 0 to 18, one for the root and one for each mapped
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public AcMyRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.sellevan.tv.views.LoadingView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[6]
            , (com.sellevan.tv.views.VerticalRecyclerView) bindings[17]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags mapBindings used to find these views; setRootTag then ties the
        // root view to this binding.
        this.rootLayout.setTag(null);
        this.tvGoToLogin.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new PositionClickListener(this, 1);
        // The ids 1 and 2 reach the handlers as sourceId, but neither handler reads it, so
        // changing them alters no routing.
        mFocusListener = new PositionFocusListener(this, 2);
        // Without the 0x2 bit set here, the first executeBindings pass would attach no listeners
        // and leave totalText unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is discarded; executeBindings
                // reads only 0x2, so nothing it needs is lost.
                mDirtyFlags = 0x2L;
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
        // 20 is the only variable id accepted; any other id changes nothing and returns false.
        if (20 == variableId) {
            setPresenter((FocusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FocusListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The 0x1 bit only makes hasPendingBindings true and triggers a pass that writes no
            // view, since the handlers pick up the new presenter at event time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the bits under the lock, so a bit set while views are being
            // updated starts another pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvGoToLogin.setOnClickListener(mClickListener);
            this.tvGoToLogin.setOnFocusChangeListener(mFocusListener);
            // Formats the total_time string with a second string resource as its one argument,
            // reading both from totalText's resources on each full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, java.lang.String.format(this.totalText.getResources().getString(R.string.total_time), this.totalText.getResources().getString(R.string.m)));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        FocusListener presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // With no presenter set, or a null one, clicks on tvGoToLogin do nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // sourceId is not checked, so every click arriving here goes to onItemSelected with
            // the clicked view.
            presenter.onItemSelected(callbackArg_0);
        }
    }
    @Override
    public final void handleFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // presenter
        FocusListener presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onFocusChange(callbackArg_0, callbackArg_1);
        }
    }
}
