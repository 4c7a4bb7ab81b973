/*
 * Concrete binding for ac_event_details that routes clicks and focus changes on the action text to
 * the current FocusListener handler; every other view is only resolved and exposed. The
 * constructor maps the inflated hierarchy into a 29-slot array and hands the slots to the parent
 * constructor. It then creates one click listener and one focus listener with this object as
 * callback, and marks a full rebind. executeBindings then attaches both listeners. Events read
 * mHandler when they fire, so changing the handler needs no rebind. dirtyFlags, guarded by
 * synchronizing on this, is the state the setters and executeBindings share.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;
import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.BannerView;
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public class AcEventDetailsBindingImpl extends AcEventDetailsBinding implements PositionFocusListener.FocusCallback, PositionClickListener.ClickCallback  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 2 to 28. Slot 0 (the ScrollView root) and slot 1 (the action text)
        // have no entry; they are the two views whose tags the constructor clears. The 29 passed
        // to mapBindings is one past the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.tv_event_name, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_sign_time, 6);
        sViewsWithIds.put(R.id.tv_sign_time_value, 7);
        sViewsWithIds.put(R.id.tv_event_time, 8);
        sViewsWithIds.put(R.id.tv_event_time_value, 9);
        sViewsWithIds.put(R.id.v_end, 10);
        sViewsWithIds.put(R.id.tv_amount, 11);
        sViewsWithIds.put(R.id.tv_sign_amount, 12);
        sViewsWithIds.put(R.id.tv_event_detail, 13);
        sViewsWithIds.put(R.id.tv_event_desc, 14);
        sViewsWithIds.put(R.id.tv_my_rank_title, 15);
        sViewsWithIds.put(R.id.v_my_rank, 16);
        sViewsWithIds.put(R.id.tv_no_my_rank, 17);
        sViewsWithIds.put(R.id.tv_my_rank_value, 18);
        sViewsWithIds.put(R.id.iv_avatar, 19);
        sViewsWithIds.put(R.id.tv_nickname, 20);
        sViewsWithIds.put(R.id.tv_sort_unit, 21);
        sViewsWithIds.put(R.id.tv_sort_value, 22);
        sViewsWithIds.put(R.id.tv_rank_title, 23);
        sViewsWithIds.put(R.id.cl_rank, 24);
        sViewsWithIds.put(R.id.iv_no_data, 25);
        sViewsWithIds.put(R.id.tv_no_data, 26);
        sViewsWithIds.put(R.id.vrv_rank, 27);
        sViewsWithIds.put(R.id.lv_loading, 28);
    }
    @Nullable
    public final View.OnFocusChangeListener focusChangeListener;
    @Nullable
    public final View.OnClickListener clickListener;
    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full rebind is due. The all-ones start
     * value is replaced by invalidateAll at the end of the constructor.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the local field count is 0), so this never reports
        // a change.
        return false;
    }

    public AcEventDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public AcEventDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the parent constructor's parameter order. For example, slot
        // 2 (cl_root) becomes rootLayout, while slot 0 becomes scrollView.
        super(bindingComponent, root, 0
            , (BannerView) bindings[3]
            , (ConstraintLayout) bindings[24]
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[19]
            , (ImageView) bindings[25]
            , (LoadingView) bindings[28]
            , (ScrollView) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[26]
            , (TextView) bindings[17]
            , (TextView) bindings[23]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[5]
            , (View) bindings[10]
            , (View) bindings[16]
            , (VerticalRecyclerView) bindings[27]
            );
        // Clears the tags by which mapBindings located these two views, which are the only slots
        // without an id entry.
        this.scrollView.setTag(null);
        this.actionText.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // listeners
        focusChangeListener = new PositionFocusListener(this, 2);
        // Source ids 2 and 1 are handed back to the callbacks, which do not look at them.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. For example, a fresh binding has flags 0x2, so the first
                // executeBindings sees 0x2 & 0x2 != 0 and attaches the listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after setHandler, even though the pending 0x1 bit changes no view.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the binding variable id of the handler
        if (20 == variableId) {
            setHandler((FocusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable FocusListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings never tests 0x1. The new handler is picked up because the callbacks
            // read mHandler on each event.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so a flag that another thread sets
            // after this point survives to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full rebind reattaches the listeners. Flags 0x1 alone give 0x1 & 0x2 == 0, so
        // this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionText.setOnClickListener(clickListener);
            this.actionText.setOnFocusChangeListener(focusChangeListener);
        }
    }
    // callback impls
    @Override
    public final void handleFocusChange(int sourceId , View view, boolean hasFocus) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            // With no handler set, the focus change is dropped without error, and sourceId is not
            // consulted.
            handler.onFocusChange(view, hasFocus);
        }
    }
    @Override
    public final void handleClick(int sourceId , View view) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            // Clicks are reported as onItemSelected rather than through a click-specific method,
            // and they are dropped while mHandler is null.
            handler.onItemSelected(view);
        }
    }
}
