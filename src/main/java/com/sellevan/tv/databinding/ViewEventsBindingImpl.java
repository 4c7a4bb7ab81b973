/*
 * Concrete binding for view_events that sends clicks and focus changes on two header views to a
 * FocusListener handler. The constructor builds four listener objects, each holding a source id
 * from 1 to 4 and a reference back to this binding. executeBindings attaches them to hotHeader and
 * allHeader when invalidateAll's bit 0x2 is set. When one fires, handleClick or handleFocusChange
 * reads the current mHandler and forwards the view, plus the focus state, only if the handler is
 * non-null. The handler can therefore be set or replaced after the listeners are attached.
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

import app.listener.FocusListener;
import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.VerticalRecyclerView;

public class ViewEventsBindingImpl extends ViewEventsBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Eleven views are found by id and go into slots 3 to 13. Slots 0 to 2, the scroll view
        // and the two header views, are found through their tags.
        sViewsWithIds.put(R.id.cl_event_first, 3);
        sViewsWithIds.put(R.id.iv_no_data, 4);
        sViewsWithIds.put(R.id.tv_no_data, 5);
        sViewsWithIds.put(R.id.tv_course_hot, 6);
        sViewsWithIds.put(R.id.tv_hot_more, 7);
        sViewsWithIds.put(R.id.iv_hot_arrow, 8);
        sViewsWithIds.put(R.id.hrv_hot_content, 9);
        sViewsWithIds.put(R.id.tv_course_all, 10);
        sViewsWithIds.put(R.id.tv_all_more, 11);
        sViewsWithIds.put(R.id.iv_all_arrow, 12);
        sViewsWithIds.put(R.id.vrv_all_content, 13);
    }
    // listeners
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnFocusChangeListener mCallback4;
    /**
     * Each of the four listener fields is created once in the constructor and never reassigned, so
     * the same instances stay attached to the headers.
     */
    @Nullable
    public final View.OnFocusChangeListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;

    public ViewEventsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ViewEventsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no object is observed. The casts must follow the parameter
        // order of the ViewEventsBinding constructor.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (HorizontalRecyclerView) bindings[9]
            , (ImageView) bindings[12]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ScrollView) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[1]
            , (VerticalRecyclerView) bindings[13]
            );
        this.scrollView.setTag(null);
        this.allHeader.setTag(null);
        // Clears the mapping tags on the three tag-located views once they are stored in fields.
        this.hotHeader.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        // Ids 1 and 3 go with click listeners and ids 2 and 4 with focus listeners. Each id must
        // match a case in handleClick or handleFocusChange, or its events are dropped.
        mCallback4 = new PositionFocusListener(this, 4);
        mCallback2 = new PositionFocusListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Runs after all four listeners exist, so the first binding pass attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so only invalidateAll causes the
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
        // Only variable id 20 is handled; any other id returns false.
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
        // Sets bit 0x1 and requests a rebind. That pass attaches nothing new, because
        // executeBindings checks only 0x2. The callbacks instead read mHandler directly when an
        // event fires.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * @return true if the field identified by the variable ID needs to be updated
     * otherwise, false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only in a pass that follows invalidateAll. Changing the handler
        // does not re-attach them, and they do not need it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.allHeader.setOnClickListener(mCallback3);
            this.allHeader.setOnFocusChangeListener(mCallback4);
            this.hotHeader.setOnClickListener(mCallback1);
            this.hotHeader.setOnFocusChangeListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // Clicks from ids 1 (hot header) and 3 (all header) both go to onItemSelected with the
        // clicked view; any other id does nothing.
        switch (sourceId) {
            case 1:
            case 3: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                boolean handlerJavaLangObjectNull = false;

                // Reading the field once into a local keeps the null check and the call on the
                // same object, even if setHandler runs in between.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onItemSelected(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void handleFocusChange(int sourceId , View callbackArg_0, boolean callbackArg_1) {
        // Focus changes from ids 2 (hot header) and 4 (all header) both go to onFocusChange with
        // the view and the new focus state.
        switch (sourceId) {
            case 2:
            case 4: {
                // localize variables for thread safety
                boolean handlerJavaLangObjectNull = false;
                FocusListener handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // With no handler set, a focus change is silently ignored.
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
