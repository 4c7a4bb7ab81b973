/*
 * Binds a BindingSwitchVideo object onto a wait-cover layout. The title text shows the object's
 * URL, the subtitle shows its progress through a seconds format string, and the hint is built from
 * its title and position. setSwitchVideo registers the object for change events at local field 0
 * and sets flag 0x1. onFieldChange turns each reported property id into its own flag bit.
 * executeBindings later takes and clears those bits and rewrites only the views whose masks
 * overlap them. mDirtyFlags is the state shared by setters, change callbacks and the binding pass,
 * and each write to it holds the lock on this.
 */
package com.sellevan.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingSwitchVideo;
import com.sellevan.tv.views.CustomCircleProgressBar;

public class LayoutVideoWaitCoverBindingImpl extends LayoutVideoWaitCoverBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts two id-located views into slots 5 and 6 of the 7-slot bindings array; slots 0 to 4
        // are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.v_bg, 5);
        sViewsWithIds.put(R.id.pb_waiting, 6);
    }

    public LayoutVideoWaitCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 7-element array, one slot per bound
        // or id-bearing view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutVideoWaitCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and matches the single observed slot 0 that
        // setSwitchVideo registers. The array indexes must stay in the same order as the
        // parameters of the LayoutVideoWaitCoverBinding constructor.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (CustomCircleProgressBar) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[5]
            );
        // Clears the tags that marked these views for mapping, so they no longer carry binding
        // markers once the fields hold them.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x20. Bit 0x20 is inside every mask
        // executeBindings tests (0x3f, 0x27, 0x23, 0x31, 0x29), so the first pass computes and
        // writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Only schedules a pass; the views change when executeBindings runs, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x20 left by invalidateAll, means a pass has not yet consumed
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 51, the same id setSwitchVideo announces through
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not
        // handled.
        if (51 == variableId) {
            setSwitchVideo((BindingSwitchVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwitchVideo(@Nullable BindingSwitchVideo SwitchVideo) {
        // Registering at local field 0 makes the object's later property changes come back through
        // onFieldChange with localFieldId 0. Passing null drops the previous registration.
        updateRegistration(0, SwitchVideo);
        this.mSwitchVideo = SwitchVideo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Flag 0x1 is set before the rebind request, so the scheduled pass sees the object as
        // changed and recomputes all three text groups.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVideoChange((BindingSwitchVideo) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the whole object dirty. Ids 38, 37, 33 and 32 set single bits 0x2, 0x4, 0x8
     * and 0x10, which the mapping below labels title, position, url and progress. Any other id
     * returns false and no rebind follows.
     */
    private boolean onVideoChange(BindingSwitchVideo SwitchVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingSwitchVideo switchVideo = mSwitchVideo;
        String taskUrl = null;
        String switchVideoPreTitle = null;
        int switchVideoPreProgress = 0;
        int switchVideoProgress = 0;
        int hintTextVisibility = 0;
        int titleVisibility = 0;
        String hintTextString = null;
        String subtitleTextString = null;

        // 0x3f covers bits 0 to 5, which is every input bit; when none is set the block is
        // skipped.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x27 is object, title, position and invalidateAll; a change to any of them rebuilds
            // the hint string.
            if ((dirtyFlags & 0x27L) != 0) {
                if (switchVideo != null) {
                    switchVideoPreTitle = switchVideo.getTitle();
                    switchVideoPreProgress = switchVideo.getPosition();
                }
                // 0x23 leaves out position. A position-only change (bit 0x4) rebuilds the hint
                // text but keeps its visibility. A null title, including when switchVideo is null,
                // gives GONE.
                if ((dirtyFlags & 0x23L) != 0) {
                    boolean switchVideoPreTitleIsNull = switchVideoPreTitle == null;
                    dirtyFlags |= switchVideoPreTitleIsNull ? 0x80L : 0x40L;
                    hintTextVisibility = switchVideoPreTitleIsNull ? View.GONE : View.VISIBLE;
                }
                // With title "A" and position 3 the format string receives ("A", 3). With
                // switchVideo null it receives (null, 0), and the hint view is then GONE through
                // the null-title branch.
                hintTextString = String.format(hintText.getResources().getString(R.string.training_finish_with_prev), switchVideoPreTitle, switchVideoPreProgress);
            }
            // 0x31 is object, progress and invalidateAll. For example, fieldId 32 sets only 0x10,
            // so this block and the subtitle write below are the only work done in that pass.
            if ((dirtyFlags & 0x31L) != 0) {
                if (switchVideo != null) {
                    switchVideoProgress = switchVideo.getProgress();
                }
                subtitleTextString = String.format(subtitleText.getResources().getString(R.string.time_concat_secs), switchVideoProgress);
            }
            // 0x29 is object, url and invalidateAll. A null URL, including a null switchVideo,
            // hides the title, subtitle and status views together.
            if ((dirtyFlags & 0x29L) != 0) {
                if (switchVideo != null) {
                    taskUrl = switchVideo.getUrl();
                }
                boolean taskUrlIsNull = taskUrl == null;
                dirtyFlags |= taskUrlIsNull ? 0x200L : 0x100L;
                titleVisibility = taskUrlIsNull ? View.GONE : View.VISIBLE;
            }
        }
        // The view writes use the local flag copy and the values computed above, so they need no
        // lock.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, taskUrl);
            this.titleText.setVisibility(titleVisibility);
            this.subtitleText.setVisibility(titleVisibility);
            this.statusText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextString);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, hintTextString);
        }
        // Visibility is applied under the same 0x23 mask used to compute it, so a pass that did
        // not compute hintTextVisibility never writes its default 0.
        if ((dirtyFlags & 0x23L) != 0) {
            this.hintText.setVisibility(hintTextVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): switchVideo
        flag 1 (0x2L): switchVideo.getTitle()
        flag 2 (0x4L): switchVideo.getPosition()
        flag 3 (0x8L): switchVideo.getUrl()
        flag 4 (0x10L): switchVideo.getProgress()
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): switchVideo.getTitle() != null
        flag 7 (0x80L): switchVideo.getTitle() == null
        flag 8 (0x100L): switchVideo.getUrl() != null
        flag 9 (0x200L): switchVideo.getUrl() == null
    flag mapping end*/
}
