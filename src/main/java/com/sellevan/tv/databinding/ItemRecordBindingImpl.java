/*
 * Concrete binding for the item_record layout that shows only the record's title, in dateText; the
 * other views are looked up but never written. setRecord and the observed record's property
 * callbacks set bits in mDirtyFlags. executeBindings snapshots and clears those bits, then reads
 * getTitle once if any is set. Bit 0x1 means a new object or all properties changed, 0x2 means
 * property 47 changed, and 0x4 means a full invalidation.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingRecord;

public class ItemRecordBindingImpl extends ItemRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 are resolved by id; slot 1, the date text, is found through its tag, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.iv_device, 2);
        sViewsWithIds.put(R.id.tv_sport_type, 3);
        sViewsWithIds.put(R.id.tv_kcal_value, 4);
        sViewsWithIds.put(R.id.tv_mins, 5);
        sViewsWithIds.put(R.id.tv_times, 6);
    }

    public ItemRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-view order: bindings[4] is kcal, [5] minutes, [3] sport type, [1] date and [6]
        // times, matching the parameter order of the base constructor.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass after construction writes the
                // title.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 42 is the record variable id, the same id setRecord passes to notifyPropertyChanged;
        // other ids return false.
        if (42 == variableId) {
            setRecord((BindingRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(@Nullable BindingRecord Record) {
        // Moves the observer to the new record before storing it, so later property changes on
        // that record arrive in onFieldChange.
        updateRegistration(0, Record);
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecord((BindingRecord) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecord(BindingRecord Record, int fieldId) {
        // Property 0 and property 47 both lead to a title refresh, because executeBindings tests
        // the whole 0x7 mask; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock keeps a change that arrives mid-pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordTitle = null;
        com.sellevan.tv.data.BindingRecord record = mRecord;

        // With a null record the title stays null, and the date text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (record != null) {
                    recordTitle = record.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, recordTitle);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
