/*
 * Binds the grid header: it fills titleText from the header data and sends header clicks and focus
 * changes to the handler. setHeaderInfo registers the data object for change notifications.
 * Changes arrive through onFieldChange and set dirty bits, and executeBindings reads and clears
 * these bits to decide what to refresh. The title falls back to a string resource when it is null.
 * The listeners are attached only on the first full bind and read the handler each time an event
 * fires.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;
import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingHeaderInfo;
import com.sellevan.tv.views.HorizontalRecyclerView;

public class ViewTheaderGridviewBindingImpl extends ViewTheaderGridviewBinding implements PositionFocusListener.FocusCallback, PositionClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 2 (root, title, header) are found by layout tags and slots 3 to 5 by these
        // ids, giving the six slots passed to mapBindings.
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
        sViewsWithIds.put(R.id.hrv_content, 5);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerInfo
        flag 1 (0x2L): handler
        flag 2 (0x4L): headerInfo field 53
        flag 3 (0x8L): null
        flag 4 (0x10L): headerInfo.title != null
        flag 5 (0x20L): headerInfo.title == null
    flag mapping end*/
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // callbacks
    @Nullable
    public final android.view.View.OnFocusChangeListener mFocusCallback;
    @Nullable
    public final android.view.View.OnClickListener mClickCallback;

    public ViewTheaderGridviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewTheaderGridviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: headerInfo is observed in slot 0, which is why onFieldChange handles
        // only case 0.
        super(bindingComponent, root, 1
            , (HorizontalRecyclerView) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.headerView.setTag(null);
        setRootTag(root);
        // listeners
        mFocusCallback = new PositionFocusListener(this, 2);
        mClickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of mask 0xd, so a full invalidation both recomputes the title and
            // re-attaches the header listeners.
            mDirtyFlags = 0x8L;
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
        // 20 selects handler and 21 selects headerInfo. Any other id returns false.
        if (20 == variableId) {
            setHandler((FocusListener) variable);
        }
        else if (21 == variableId) {
            setHeaderInfo((BindingHeaderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable FocusListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            // 0x2 is outside mask 0xd and executeBindings has no branch for it, so changing the
            // handler alone refreshes nothing. The callbacks read the handler at event time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setHeaderInfo(@Nullable BindingHeaderInfo HeaderInfo) {
        // Stops observing the previous header object and observes this one in slot 0, so later
        // property changes arrive via onFieldChange.
        updateRegistration(0, HeaderInfo);
        this.headerInfo = HeaderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderInfo((com.sellevan.tv.data.BindingHeaderInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderInfo(com.sellevan.tv.data.BindingHeaderInfo HeaderInfo, int fieldId) {
        // Field id 0 signals that the whole object changed. Id 53 is the one listed property that
        // is tracked. Returning true tells the base class to schedule a rebind, while any other
        // field returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change made during binding marks a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerInfoTitle = null;
        boolean headerInfoTitleJavaLangObjectNull = false;
        com.sellevan.tv.data.BindingHeaderInfo headerInfo = this.headerInfo;

        // Mask 0xd covers a new header object, property 53 and full invalidation, the three events
        // that can alter the title.
        if ((dirtyFlags & 0xdL) != 0) {



                // A null header is treated like a null title, so both end up with the fallback
                // text.
                if (headerInfo != null) {
                    // read headerInfo.title
                    headerInfoTitle = headerInfo.getTitle();
                }


                // read headerInfo.title == null
                headerInfoTitleJavaLangObjectNull = (headerInfoTitle) == (null);
            if((dirtyFlags & 0xdL) != 0) {
                if(headerInfoTitleJavaLangObjectNull) {
                        // Records which title branch was taken so the next step can decide whether
                        // to substitute the resource. For example, a header with a non-null title
                        // sets 0x10 and keeps that title, while a null header sets 0x20.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {



                // read @string/course
                headerInfoTitle = titleText.getResources().getString(R.string.course);
        }

        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for the same flags that computed the title, so the text view never shows a
            // value that is partly updated.
            TextViewBindingAdapter.setText(this.titleText, headerInfoTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on full invalidation (0x8), since the listeners never change after
            // construction.
            this.headerView.setOnClickListener(mClickCallback);
            this.headerView.setOnFocusChangeListener(mFocusCallback);
        }
    }
    // callback impls
    @Override
    public final void handleFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        FocusListener handler = this.handler;



        // Copied to a local so that a concurrent setHandler(null) cannot cause a
        // NullPointerException between the check and the call.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onFocusChange(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        FocusListener handler = this.handler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            // A header click is reported through onItemSelected with the header view, and is
            // dropped when no handler is set.
            handler.onItemSelected(callbackArg_0);
        }
    }
}
