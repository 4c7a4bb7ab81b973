/*
 * Attaches click and focus listeners to the five text views of the sports layout. All clicks and
 * focus changes are routed to one handler. The constructor creates ten listeners, each tagged with
 * its own id, and then calls invalidateAll. The first executeBindings call sets these listeners on
 * the views. Later events arrive in handleClick or handleFocusChange by id. Those methods pass the
 * event on to whatever handler setHandler stored last, so changing the handler never needs a
 * rebind.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;
import app.listener.FocusListener;

import com.sellevan.tv.R;

/**
 * Implements both callback interfaces so that every PositionClickListener and
 * PositionFocusListener created in the constructor reports back to this object, identified by the
 * int it was built with.
 */
public class ViewSportsBindingImpl extends ViewSportsBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image view is found by resource id, in slot 6. The root (slot 0) and the five
        // text views (slots 1 to 5) are found through their layout tags, which is why mapBindings
        // is asked for seven slots.
        sViewsWithIds.put(R.id.iv_device, 6);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // callbacks
    @Nullable
    public final android.view.View.OnClickListener mClickCallback5;
    @Nullable
    public final android.view.View.OnFocusChangeListener mFocusCallback6;
    @Nullable
    public final android.view.View.OnClickListener mClickCallback3;
    @Nullable
    public final android.view.View.OnFocusChangeListener mFocusCallback4;
    @Nullable
    public final android.view.View.OnClickListener mClickCallback1;
    @Nullable
    public final android.view.View.OnFocusChangeListener mFocusCallback2;
    @Nullable
    public final android.view.View.OnFocusChangeListener mFocusCallback10;
    @Nullable
    public final android.view.View.OnClickListener mClickCallback7;
    @Nullable
    public final android.view.View.OnFocusChangeListener mFocusCallback8;
    @Nullable
    public final android.view.View.OnClickListener mClickCallback9;

    public ViewSportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by binding slot. The second constructor casts each
        // slot to the view type it expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ViewSportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapping used to locate these views, leaving each view's tag unset
        // after binding.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.extraText.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback5 = new PositionClickListener(this, 5);
        mFocusCallback6 = new PositionFocusListener(this, 6);
        mClickCallback3 = new PositionClickListener(this, 3);
        mFocusCallback4 = new PositionFocusListener(this, 4);
        mClickCallback1 = new PositionClickListener(this, 1);
        mFocusCallback2 = new PositionFocusListener(this, 2);
        mFocusCallback10 = new PositionFocusListener(this, 10);
        mClickCallback7 = new PositionClickListener(this, 7);
        mFocusCallback8 = new PositionFocusListener(this, 8);
        mClickCallback9 = new PositionClickListener(this, 9);
        // Marks the layout dirty and requests the first bind, which is the only point where the
        // listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, leaving only 0x2. That is the single flag executeBindings
            // acts on, so a full invalidation just re-attaches the listeners.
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
        // 20 is the variable id passed for handler. Any other id returns false so the caller knows
        // this layout has no such variable. A value of the wrong type throws ClassCastException
        // from the cast.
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
            // 0x1 marks the handler as changed, but executeBindings has no branch for it. The
            // callbacks read the handler when an event fires, so no listener needs replacing.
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
            // Takes and clears the flags under the lock. Any flag set while binding runs is
            // therefore kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets the click and focus listener pair whose ids match the cases handled
            // below.
            this.titleText.setOnClickListener(mClickCallback7);
            this.titleText.setOnFocusChangeListener(mFocusCallback8);
            this.subtitleText.setOnClickListener(mClickCallback1);
            this.subtitleText.setOnFocusChangeListener(mFocusCallback2);
            this.valueText.setOnClickListener(mClickCallback3);
            this.valueText.setOnFocusChangeListener(mFocusCallback4);
            this.unitText.setOnClickListener(mClickCallback5);
            this.unitText.setOnFocusChangeListener(mFocusCallback6);
            this.extraText.setOnClickListener(mClickCallback9);
            this.extraText.setOnFocusChangeListener(mFocusCallback10);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // only the click callbacks created in the constructor are handled
        switch(sourceId) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                FocusListener handler = this.mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // For example, clicking titleText fires listener 7, lands in this case, and
                    // passes the clicked view to onItemSelected. With no handler set, the click is
                    // dropped silently.
                    handler.onItemSelected(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void handleFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // only the focus callbacks created in the constructor are handled
        switch(sourceId) {
            case 2:
            case 4:
            case 6:
            case 8:
            case 10: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                FocusListener handler = this.mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Passes the view and whether it gained (true) or lost (false) focus,
                    // unchanged.
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }
}
