/*
 * Concrete binding for the ac_version layout that routes clicks on its three buttons to the
 * current mVersion listener. The constructor maps 14 views, builds three PositionClickListener
 * objects carrying positions 3, 1 and 2, and calls invalidateAll to set the full-refresh bit and
 * request a rebind. executeBindings then attaches those listeners to the buttons. handleClick
 * reads mVersion at click time, so setVersion only records the value and sets bit 0x1, and no
 * listener is reattached.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellevan.tv.R;

public class AcVersionBindingImpl extends AcVersionBinding implements app.ui.listener.PositionClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slots 0 to 3 (the root and
        // the three buttons) have no entry here and are found by mapBindings without one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_page_icon, 4);
        sViewsWithIds.put(R.id.v_version_bg, 5);
        sViewsWithIds.put(R.id.tv_latest_version, 6);
        sViewsWithIds.put(R.id.tv_newer_version, 7);
        sViewsWithIds.put(R.id.tv_version_desc, 8);
        sViewsWithIds.put(R.id.lv_updateContent, 9);
        sViewsWithIds.put(R.id.tv_force_toast, 10);
        sViewsWithIds.put(R.id.tv_progress, 11);
        sViewsWithIds.put(R.id.progressbar, 12);
        sViewsWithIds.put(R.id.lv_loading, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks a new mVersion and bit 0x2 a full refresh; starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1L;

    public AcVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public AcVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.sellevan.tv.views.LoadingView) bindings[13]
            , (android.widget.ListView) bindings[9]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[5]
            );
        // The root and buttons have no id entry above, so once mapping has placed them in their
        // slots their tags are reset to null.
        this.btnPrimary.setTag(null);
        this.btnSecondary.setTag(null);
        this.btnTertiary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.ui.listener.PositionClickListener(this, 3);
        mCallback3 = new app.ui.listener.PositionClickListener(this, 1);
        mCallback1 = new app.ui.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
        // 20 is the only variable id accepted here; any other id returns false, so the caller
        // knows the value was not applied.
        if (20 == variableId) {
            setVersion((app.listener.FocusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersion(@Nullable app.listener.FocusListener Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 20, then schedules executeBindings; no view update depends on bit 0x1,
        // because the listener is read later in handleClick.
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
        // Snapshots and clears the flags under the lock, so changes made while binding set fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh wires the buttons: after the constructor the flags are 2, 2 & 0x2 is
        // nonzero, and the three listeners are attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnPrimary.setOnClickListener(mCallback2);
            this.btnSecondary.setOnClickListener(mCallback3);
            this.btnTertiary.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void handleClick(int pos, android.view.View view) {
        // All three positions act the same: the clicked button's view goes to
        // mVersion.onItemSelected, and a click with no listener set does nothing.
        switch(pos) {
            case 1: {
                app.listener.FocusListener version = mVersion;
                // version != null
                boolean versionJavaLangObjectNull = false;



                versionJavaLangObjectNull = (version) != (null);
                if (versionJavaLangObjectNull) {


                    version.onItemSelected(view);
                }
                break;
            }
            case 2: {
                app.listener.FocusListener version = mVersion;
                // version != null
                boolean versionJavaLangObjectNull = false;



                versionJavaLangObjectNull = (version) != (null);
                if (versionJavaLangObjectNull) {


                    version.onItemSelected(view);
                }
                break;
            }
            case 3: {
                app.listener.FocusListener version = mVersion;
                // version != null
                boolean versionJavaLangObjectNull = false;



                versionJavaLangObjectNull = (version) != (null);
                if (versionJavaLangObjectNull) {


                    version.onItemSelected(view);
                }
                break;
            }
        }
    }
}
