/*
 * Wires four tappable text views (rate, title, share and feedback) to a single FocusListener. The
 * constructor looks up all views once, creates one click listener and one focus listener per
 * tappable view, each with its own number, and schedules a full bind, which attaches those
 * listeners in executeBindings. When a listener fires, handleClick or handleFocusChange switches
 * on that number and forwards the view to whatever handler is set at that moment, so replacing the
 * handler needs no rebinding of the views. mDirtyFlags is the state shared between setters and
 * executeBindings, and it is guarded by synchronizing on the binding.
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

import app.listener.FocusListener;
import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;

import com.sellevan.tv.R;

public class AcAboutBindingImpl extends AcAboutBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slot 0 is the root,
        // and slots 1 to 4 are absent here because those views are found through their tags, which
        // the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.tv_version, 6);
        sViewsWithIds.put(R.id.split_1, 7);
        sViewsWithIds.put(R.id.split_2, 8);
        sViewsWithIds.put(R.id.split_3, 9);
        sViewsWithIds.put(R.id.tv_url, 10);
        sViewsWithIds.put(R.id.tv_hotline, 11);
    }
    /**
     * Bit 0x1 marks a new event handler and bit 0x2 a full rebind. invalidateAll replaces this
     * starting value before the constructor returns.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Listener numbers pair up per view, odd for click and even for focus: rate uses 1 and 2,
     * title 3 and 4, share 5 and 6, and feedback 7 and 8.
     */
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnFocusChangeListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnFocusChangeListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnFocusChangeListener mCallback4;
    @Nullable
    public final View.OnFocusChangeListener mCallback2;

    public AcAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus views 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public AcAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (View) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags on the views located by tag are cleared once mapped, and setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.shareView.setTag(null);
        this.rateView.setTag(null);
        this.titleView.setTag(null);
        this.feedbackView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionFocusListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback6 = new PositionFocusListener(this, 6);
        mCallback8 = new PositionFocusListener(this, 8);
        mCallback2 = new PositionFocusListener(this, 2);
        // This must run after the listeners exist, because the rebind it requests attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending handler bit is folded into the full
                // rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 handler bit that executeBindings
            // ignores.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is recognised. Any other id leaves the binding untouched and returns
        // false.
        if (20 == variableId) {
            setEventHandler((FocusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable FocusListener EventHandler) {
        // The field is written before the dirty bit and the property notification, so observers
        // calling getEventHandler see the new value.
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // This rebind changes no view for bit 0x1 alone. The new handler still takes effect,
        // because the listeners read mEventHandler on each event.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs during this pass sets
        // fresh bits and requests its own later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, after construction or invalidateAll. For
        // example, after setEventHandler alone dirtyFlags is 0x1, 0x1 & 0x2 is 0, and nothing here
        // runs.
        if ((dirtyFlags & 0x2L) != 0) {
            this.shareView.setOnClickListener(mCallback5);
            this.shareView.setOnFocusChangeListener(mCallback6);
            this.rateView.setOnClickListener(mCallback1);
            this.rateView.setOnFocusChangeListener(mCallback2);
            this.titleView.setOnClickListener(mCallback3);
            this.titleView.setOnFocusChangeListener(mCallback4);
            this.feedbackView.setOnClickListener(mCallback7);
            this.feedbackView.setOnFocusChangeListener(mCallback8);
        }
    }

    // sourceId is the id the focus listener was created with
    @Override
    public final void handleFocusChange(int sourceId , View callbackArg_0, boolean callbackArg_1) {
        // Focus numbers 2, 4, 6 and 8 all forward the same way. Any other number matches no case
        // and is ignored, as is every event while no handler is set.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }
    // sourceId is the id the click listener was created with
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // Click numbers 1, 3, 5 and 7 all call onItemSelected, so the handler can tell the four
        // views apart only by the View it receives.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onItemSelected(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onItemSelected(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onItemSelected(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                FocusListener eventHandler = mEventHandler;
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {
                    eventHandler.onItemSelected(callbackArg_0);
                }
                break;
            }
        }
    }
}
