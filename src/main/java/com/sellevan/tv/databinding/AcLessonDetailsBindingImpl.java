/*
 * Connects two image views and one text view of the ac_lesson_details layout to a FocusListener
 * handler that can be swapped at any time. The constructor maps fourteen view slots, builds six
 * listeners that call back into this object (ids 1, 3 and 5 for clicks, 2, 4 and 6 for focus), and
 * ends with invalidateAll. executeBindings attaches the listeners only when dirty bit 0x2 is set,
 * while setHandler just replaces mHandler and sets bit 0x1. Each callback reads mHandler when the
 * event happens, so handler changes need no rewiring, and events do nothing while the handler is
 * null.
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

public class AcLessonDetailsBindingImpl extends AcLessonDetailsBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = null;
        // Ids in this table fill slots 4–13; these views are only passed to the superclass fields
        // and get no listeners.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.iv_no_data, 4);
        sViewIds.put(R.id.tv_no_data, 5);
        sViewIds.put(R.id.v_top, 6);
        sViewIds.put(R.id.tv_lesson_no_rest, 7);
        sViewIds.put(R.id.tv_lesson_no, 8);
        sViewIds.put(R.id.tv_duration, 9);
        sViewIds.put(R.id.iv_rest, 10);
        sViewIds.put(R.id.tv_rest, 11);
        sViewIds.put(R.id.hrv_content, 12);
        sViewIds.put(R.id.lv_loading, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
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

    public AcLessonDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are allocated: 0 is the root, 1–3 are secondImage, firstImage and
        // thirdText, which are not in sViewIds, and 4–13 come from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewIds));
    }
    public AcLessonDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false. Each cast follows
        // the superclass's parameter order, not slot order; for example, contentRecycler is slot
        // 12 and firstImage is slot 2.
        super(bindingComponent, root, 0
            , (com.sellevan.tv.views.HorizontalRecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.sellevan.tv.views.LoadingView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[6]
            );
        // Only the three views that receive listeners and the root have their tags reset to null
        // after mapping.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener5 = new PositionClickListener(this, 5);
        focusListener6 = new PositionFocusListener(this, 6);
        clickListener3 = new PositionClickListener(this, 3);
        focusListener4 = new PositionFocusListener(this, 4);
        clickListener1 = new PositionClickListener(this, 1);
        focusListener2 = new PositionFocusListener(this, 2);
        // invalidateAll comes after all six listeners are created, so the bit 0x2 it sets attaches
        // real listener objects; it also replaces the all-ones initial flags with 2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending 0x1 bit; executeBindings tests only 0x2.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending for any set bit, including a lone 0x1 that executeBindings would
            // ignore.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 20, the id that setHandler announces; other ids return false
        // and change nothing.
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
            // The bit is set under the lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // With only bit 0x1 set, the scheduled pass finds 0x1 & 0x2 == 0 and leaves the views
        // alone; the listeners read the new handler themselves.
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
            // Flags are read and cleared in one locked step, so changes made during the update
            // below set bits for the next pass.
            mDirtyFlags = 0;
        }
        // Wiring happens only for flags of 2 or 3, which occur after invalidateAll; a flag of 1
        // from setHandler skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairs each view with a click id and the next focus id: secondImage 1/2, firstImage
            // 3/4, thirdText 5/6.
            this.firstImage.setOnClickListener(clickListener3);
            this.firstImage.setOnFocusChangeListener(focusListener4);
            this.secondImage.setOnClickListener(clickListener1);
            this.secondImage.setOnFocusChangeListener(focusListener2);
            this.thirdText.setOnClickListener(clickListener5);
            this.thirdText.setOnFocusChangeListener(focusListener6);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);
        // mHandler was copied once into a local, so the null check and the call below use the same
        // handler even if setHandler runs concurrently.
        if (handlerJavaLangObjectNull) {

            // Click ids 1, 3 and 5 all call onItemSelected with the clicked view; any other id is
            // ignored.
            switch(sourceId) {
                case 5: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 3: {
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

            // Focus ids 2, 4 and 6 pass the view and its focus flag straight to onFocusChange;
            // unknown ids do nothing.
            switch(sourceId) {
                case 6: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 4: {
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
