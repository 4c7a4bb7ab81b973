/*
 * Implements the login binding: it locates the layout's views, wires click and focus listeners on
 * the three action texts, and forwards their events to the handler held in mHandler. A full rebind
 * (bit 1) attaches the listeners. setHandler only stores the handler and sets bit 0, because the
 * listeners look the handler up when an event arrives. Each listener carries a source id that
 * handleClick or handleFocusChange switches on. No observable objects are registered, so field
 * changes never mark anything dirty.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;
import app.listener.FocusListener;

import com.sellevan.tv.R;

public class AcLoginBindingImpl extends AcLoginBinding implements PositionFocusListener.FocusCallback, PositionClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 9 are found by id. Slot 0 is the root, and slots 1 to 3 are the three action
        // texts, located by tag.
        sViewsWithIds.put(R.id.iv_phone, 4);
        sViewsWithIds.put(R.id.iv_qrcode, 5);
        sViewsWithIds.put(R.id.v_mask, 6);
        sViewsWithIds.put(R.id.tv_check, 7);
        sViewsWithIds.put(R.id.tv_and, 8);
        sViewsWithIds.put(R.id.lv_loading, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnFocusChangeListener mSFocusListener;
    @Nullable
    public final android.view.View.OnFocusChangeListener mRFocusListener;
    @Nullable
    public final android.view.View.OnClickListener mSClickListener;
    @Nullable
    public final android.view.View.OnClickListener mTClickListener;
    @Nullable
    public final android.view.View.OnClickListener mRClickListener;

    public AcLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once to collect the 10 bound views into an array indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AcLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.sellevan.tv.views.LoadingView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags of the views located by tag; the root is tagged by setRootTag.
        this.tvFirstAction.setTag(null);
        this.tvSecondAction.setTag(null);
        this.tvThirdAction.setTag(null);
        setRootTag(root);
        // listeners
        mSFocusListener = new PositionFocusListener(this, 5);
        mRFocusListener = new PositionFocusListener(this, 3);
        mSClickListener = new PositionClickListener(this, 4);
        mTClickListener = new PositionClickListener(this, 1);
        mRClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit executeBindings checks, so this bit is what causes the
                // listeners to be attached.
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
        // Only id 20, the handler, belongs to this layout; any other id returns false and stores
        // nothing.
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
        // Sets bit 0, which executeBindings doesn't test, so no view is rewritten. Events still
        // reach the new handler because handleClick and handleFocusChange read mHandler each time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the bits under the lock and, on a full rebind, attaches the listeners. The third
     * action gets a click listener only, so its focus changes never reach the handler.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvFirstAction.setOnClickListener(mRClickListener);
            this.tvFirstAction.setOnFocusChangeListener(mRFocusListener);
            this.tvSecondAction.setOnClickListener(mSClickListener);
            this.tvSecondAction.setOnFocusChangeListener(mSFocusListener);
            this.tvThirdAction.setOnClickListener(mTClickListener);
        }
    }
    /**
     * Forwards focus changes from the first (3) and second (5) action texts; they are ignored when
     * no handler is set.
     */
    @Override
    public final void handleFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        FocusListener handler = this.mHandler;
        boolean handlerJavaLangObjectNull1 = false;
        // handler != null
        handlerJavaLangObjectNull1 = (handler) != (null);
        if (handlerJavaLangObjectNull1) {


            switch(sourceId) {
                case 5: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 3: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
            }
        }
    }
    /**
     * Forwards clicks from all three action texts to onItemSelected. Every case does the same
     * thing, and a null handler drops the click.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        FocusListener handler = this.mHandler;
        boolean handlerJavaLangObjectNull1 = false;
        // handler != null
        handlerJavaLangObjectNull1 = (handler) != (null);
        if (handlerJavaLangObjectNull1) {


            switch(sourceId) {
                case 1: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 2: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 4: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
