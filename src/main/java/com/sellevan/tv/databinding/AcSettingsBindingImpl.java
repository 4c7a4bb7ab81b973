/*
 * Lets the account, version and clear-cache rows each send clicks to the bound presenter. The
 * constructor maps views through mapBindings, gives each row its own position listener and calls
 * invalidateAll. The first executeBindings pass then attaches all three listeners. handleClick
 * reads mPresenter at click time, so a new presenter needs no rebind of the views. dirtyFlags is
 * read and written under the object's monitor.
 */
package com.sellevan.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.listener.FocusListener;
import app.ui.listener.PositionClickListener;

import com.sellevan.tv.R;

public class AcSettingsBindingImpl extends AcSettingsBinding implements PositionClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 4 to 8 are the id-only views. mapBindings is sized 9, so slot 0 is the root and
        // slots 1 to 3 are the rows the constructor passes as accountRow, versionRow and
        // clearCacheRow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_page_icon, 4);
        sViewsWithIds.put(R.id.iv_clear_cache_arrow, 5);
        sViewsWithIds.put(R.id.v_version_arrow, 6);
        sViewsWithIds.put(R.id.tv_cache_value, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final View.OnClickListener versionClickListener;

    @Nullable
    public final View.OnClickListener clearCacheClickListener;

    @Nullable
    public final View.OnClickListener accountClickListener;

    // 0x1: presenter changed, 0x2: full rebind
    public long dirtyFlags = -1L;

    public AcSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public AcSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast only when present, so a missing view reaches the base class as null.
        super(bindingComponent, root, 0, bindings[5] == null ? null : ((ImageView) bindings[5]), bindings[4] == null ? null : ((ImageView) bindings[4]), bindings[7] == null ? null : ((TextView) bindings[7]), bindings[8] == null ? null : ((TextView) bindings[8]), bindings[3] == null ? null : ((View) bindings[3]), bindings[1] == null ? null : ((View) bindings[1]), bindings[2] == null ? null : ((View) bindings[2]), bindings[6] == null ? null : ((ImageView) bindings[6]));
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Clears the binding tags that mapBindings used to locate the rows; setRootTag ties the
        // root to this binding.
        this.clearCacheRow.setTag(null);
        this.accountRow.setTag(null);
        this.versionRow.setTag(null);
        setRootTag(root);
        // Ids are 1 account, 2 version and 3 clear cache. They arrive as sourceId in
        // handleClick.
        this.versionClickListener = new PositionClickListener(this, 2);
        this.clearCacheClickListener = new PositionClickListener(this, 3);
        this.accountClickListener = new PositionClickListener(this, 1);
        // Only the 0x2 bit attaches the listeners, so without this call the rows would never get
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; executeBindings acts only on 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 20 goes to setPresenter; every other id returns false and changes nothing.
        if (20 == variableId) {
            setPresenter((FocusListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FocusListener Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // executeBindings never reads 0x1, so the pass this requests changes no view; the new
            // presenter takes effect on the next click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 and every other id report no change, so no observed field ever forces a
        // rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the bits under the lock, so a bit set during this pass queues
            // another one.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.clearCacheRow.setOnClickListener(this.clearCacheClickListener);
            this.accountRow.setOnClickListener(this.accountClickListener);
            this.versionRow.setOnClickListener(this.versionClickListener);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // All three cases run the same code, so the presenter must tell the rows apart by the view
        // it receives, not by sourceId; an id outside 1 to 3 is ignored.
        switch (sourceId) {
            case 1: {
                {
                    FocusListener presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = false;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    // With a null presenter the click does nothing.
                    if (presenterJavaLangObjectNull) {
                        presenter.onItemSelected(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                {
                    FocusListener presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = false;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onItemSelected(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                {
                    FocusListener presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = false;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onItemSelected(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
}
