/*
 * Wires the My Courses tabs and add button to one shared pair of callbacks. Construction maps
 * eight slots and creates a click callback and a focus callback bound to this binding, then
 * schedules a full rebind. That first executeBindings attaches the callbacks to the views. Setting
 * the listener later only stores it, because each callback reads mListener when the event fires.
 * Every tab and the button therefore reach the same listener, which must tell them apart by the
 * view it receives.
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
 * Forwards clicks on the two tabs and the add button to listener.onItemSelected, and the tabs'
 * focus changes to listener.onFocusChange. Every view is found by its id.
 */
public class AcMyCoursesBindingImpl extends AcMyCoursesBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag layout/ac_my_courses_0.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 match the base constructor's arguments below, for example tv_add in slot 3
        // becomes tvGoToAdd.
        sViewsWithIds.put(R.id.tv_collected, 1);
        sViewsWithIds.put(R.id.tv_learned, 2);
        sViewsWithIds.put(R.id.tv_add, 3);
        sViewsWithIds.put(R.id.iv_no_data, 4);
        sViewsWithIds.put(R.id.tv_no_data, 5);
        sViewsWithIds.put(R.id.lv_loading, 6);
        sViewsWithIds.put(R.id.vrv_content, 7);
    }
    // views
    @NonNull
    public final View rootLayout;
    // listeners; each has one source, so the id is not checked
    @NonNull
    public final View.OnClickListener mClickListener;
    @NonNull
    public final View.OnFocusChangeListener mFocusListener;
    // 0x1: listener changed, 0x2: full rebind
    public long mDirtyFlags = -1L;

    public AcMyCoursesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root plus the seven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AcMyCoursesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's field order, not slot order: slot 4
        // (iv_no_data) comes first as ivEmpty.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.sellevan.tv.views.LoadingView) bindings[6]
            , (com.sellevan.tv.views.VerticalRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A single instance of each listener is shared by every view that gets one.
        mClickListener = new PositionClickListener(this, 1);
        mFocusListener = new PositionFocusListener(this, 2);
        // This sets the full-rebind flag, so the next executeBindings attaches the callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the initial -1 with only the full-rebind flag.
                mDirtyFlags = 0x2L;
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
        // 20 is the id the screens' handler variables share.
        if (20 == variableId) {
            // A variable of any other type throws ClassCastException here.
            setListener((FocusListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable FocusListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The callbacks read mListener at event time, so no view needs rewiring.
            mDirtyFlags |= 0x1L;
        }
        // This tells observers of property 20 that the listener changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A listener change alone sets only 0x1, so this block is skipped and the views keep their
        // callbacks.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvCollected.setOnClickListener(mClickListener);
            this.tvCollected.setOnFocusChangeListener(mFocusListener);
            this.tvLearned.setOnClickListener(mClickListener);
            this.tvLearned.setOnFocusChangeListener(mFocusListener);
            // The add button gets a click callback only, so its focus changes never reach the
            // listener.
            this.tvGoToAdd.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        FocusListener listener = mListener;
        if (listener != null) {
            // The clicked view is passed on, since that is the only way the listener can tell the
            // two tabs and the button apart.
            listener.onItemSelected(callbackArg_0);
        }
    }

    @Override
    public final void handleFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        FocusListener listener = mListener;
        if (listener != null) {
            // Only the two tabs get the focus callback, so this runs just for them, with the
            // gained or lost flag.
            listener.onFocusChange(callbackArg_0, callbackArg_1);
        }
    }
}
