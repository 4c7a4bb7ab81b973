/*
 * Routes clicks and focus changes on four text views of a layout to one FocusListener handler that
 * can be swapped at any time. The constructor maps the inflated views, builds eight listeners that
 * call back into this object, each with its own id (odd ids for clicks, even ids for focus), and
 * then calls invalidateAll. Later, executeBindings attaches those listeners once, when bit 0x2 of
 * mDirtyFlags is set; setHandler only replaces mHandler and sets bit 0x1. handleClick and
 * handleFocusChange read mHandler on every event, so a new handler takes effect without
 * reattaching anything, and events do nothing while the handler is null.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;
import app.listener.FocusListener;

import com.sellevan.tv.R;

public class AcEventsBindingImpl extends AcEventsBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = null;
        // Layout ids are mapped to slots 5–9 of the bindings array; those views are only handed to
        // the superclass fields and get no listeners here.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.tv_title, 5);
        sViewIds.put(R.id.iv_no_data, 6);
        sViewIds.put(R.id.tv_no_data, 7);
        sViewIds.put(R.id.vrv_content, 8);
        sViewIds.put(R.id.lv_loading, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener clickListener7;
    @Nullable
    public final View.OnFocusChangeListener focusListener8;
    @Nullable
    public final View.OnClickListener clickListener5;
    @Nullable
    public final View.OnFocusChangeListener focusListener6;
    @Nullable
    public final View.OnClickListener clickListener3;
    @Nullable
    public final View.OnFocusChangeListener focusListener4;
    @Nullable
    public final View.OnClickListener clickListener1;
    @Nullable
    public final View.OnFocusChangeListener focusListener2;

    public AcEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are allocated. Slots 0–4 hold the root and the four text views that receive
        // listeners, the views not listed in sViewIds, and slots 5–9 hold the ids in sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewIds));
    }
    public AcEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count, which fits onFieldChange always returning
        // false. The remaining arguments are slots cast to the superclass's parameter types, in
        // its parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.sellevan.tv.views.LoadingView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.sellevan.tv.views.VerticalRecyclerView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the four listener-bearing views have their tags reset to null once they
        // have been mapped.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener7 = new PositionClickListener(this, 7);
        focusListener8 = new PositionFocusListener(this, 8);
        clickListener5 = new PositionClickListener(this, 5);
        focusListener6 = new PositionFocusListener(this, 6);
        clickListener3 = new PositionClickListener(this, 3);
        focusListener4 = new PositionFocusListener(this, 4);
        clickListener1 = new PositionClickListener(this, 1);
        focusListener2 = new PositionFocusListener(this, 2);
        // invalidateAll runs last, so dirty bit 0x2, which makes executeBindings attach the
        // listeners, is set only after all eight listeners exist. It overwrites the all-ones
        // initial value of mDirtyFlags with 2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 from setHandler is
                // replaced; executeBindings never tests that bit.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. For example, flags of 0x1 left by setHandler alone
            // report true even though executeBindings would change nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20, the id that setHandler announces, is accepted, and the value is
        // cast to FocusListener. Every other id leaves the binding untouched and returns false.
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
            // Bit 0x1 is set under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // A rebind is scheduled even though bit 0x1 alone does not pass the 0x2 test in
        // executeBindings. The existing listeners already pick up the new mHandler on their next
        // event.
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
            // The flags are copied and cleared together under the lock, so bits set while the
            // views are being updated survive for the next pass.
            mDirtyFlags = 0;
        }
        // Only the invalidate bit causes wiring: flags of 2 or 3 attach the listeners, and a flag
        // of 1 does nothing. Because the listener objects never change, attaching them once is
        // enough.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each view gets a click listener with an odd id and a focus listener with the next
            // even id: statusText 1/2, titleText 3/4, amountText 5/6, timeText 7/8.
            this.titleText.setOnClickListener(clickListener3);
            this.titleText.setOnFocusChangeListener(focusListener4);
            this.timeText.setOnClickListener(clickListener7);
            this.timeText.setOnFocusChangeListener(focusListener8);
            this.statusText.setOnClickListener(clickListener1);
            this.statusText.setOnFocusChangeListener(focusListener2);
            this.amountText.setOnClickListener(clickListener5);
            this.amountText.setOnFocusChangeListener(focusListener6);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);
        // mHandler was copied into a local, so a concurrent setHandler(null) cannot clear it
        // between this check and the call.
        if (handlerJavaLangObjectNull) {

            // Each handled click id, 1, 3, 5 or 7, makes the same onItemSelected call with the
            // clicked view; any other id is ignored.
            switch(sourceId) {
                case 7: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 3: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 5: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 1: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
            }
        }
    }
    @Override
    public final void handleFocusChange(int sourceId, android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            // Ids 2, 4, 6 and 8 all pass the view and its new focus state unchanged to
            // onFocusChange; other ids do nothing.
            switch(sourceId) {
                case 8: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 4: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 6: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 2: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
