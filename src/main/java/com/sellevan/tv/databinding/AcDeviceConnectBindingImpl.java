/*
 * Concrete binding for ac_device_connect that routes clicks and focus changes on the action text
 * to the current FocusListener handler. The constructor maps the inflated views into a five-slot
 * array, creates one click listener and one focus listener with this object as their callback, and
 * marks a full rebind. executeBindings then attaches both listeners to the action text. When an
 * event fires, handleClick and handleFocusChange read mHandler and forward to it, so swapping the
 * handler needs no rebind. dirtyFlags, guarded by synchronizing on this, is the state the setters
 * and executeBindings share.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public class AcDeviceConnectBindingImpl extends AcDeviceConnectBinding implements PositionFocusListener.FocusCallback, PositionClickListener.ClickCallback  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slots 0 and 1 (root layout
        // and action text) have no entry here; they are the two views whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_page_icon, 2);
        sViewsWithIds.put(R.id.vrv_devices, 3);
        sViewsWithIds.put(R.id.lv_loading, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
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
        // No observable objects are registered (the local field count is 0), so nothing here ever
        // calls for a rebind.
        return false;
    }

    public AcDeviceConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AcDeviceConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LoadingView) bindings[4]
            , (TextView) bindings[1]
            , (VerticalRecyclerView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags by which mapBindings located these two views, which are the only slots
        // without an id entry.
        this.rootLayout.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        focusChangeListener = new PositionFocusListener(this, 2);
        // The second argument is the source id handed back to the callbacks, which do not look at
        // it.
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
            // True from construction until the first executeBindings, and again after any
            // setHandler.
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
            // Passing a non-FocusListener object for id 20 makes this cast throw
            // ClassCastException.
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
            // Sets only 0x1, which executeBindings never tests. A new handler takes effect because
            // the listeners read mHandler on each event.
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
            // after this point stays pending for the next pass.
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
            // With no handler set, the focus change is dropped without error, and sourceId is
            // ignored.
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
            // A click is forwarded as onItemSelected and, like focus changes, is dropped while
            // mHandler is null.
            handler.onItemSelected(view);
        }
    }
}
