/*
 * Binds one ranking entry to its row. setRank and the property callbacks of the observed
 * BindingRank OR bits into mDirtyFlags, and executeBindings later consumes those bits to decide
 * which views to refresh. Bits 0x1 to 0x20 mean the whole object or one property changed, and 0x40
 * means a full invalidation. Higher bits are set only on the local copy during a pass, to record
 * which branch was taken. The rank number picks the medal image on ivAvatar and decides whether
 * the number text in mboundView2 shows, while the other properties fill three text views.
 */
package com.sellevan.tv.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingRank;

public class ItemRankBindingImpl extends ItemRankBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps iv_avatar to slot 6 of the bindings array so mapBindings finds it by id; views not
        // listed here are located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 6);
    }
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;

    public ItemRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are filled: the root at 0, the tagged views at 1 to 5 and iv_avatar at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that setRank fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clearing the view tags drops the binding markers once the views have been looked up.
        this.rootLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvRankName.setTag(null);
        this.tvRankValue.setTag(null);
        setRootTag(root);
        // Marks every binding dirty, so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone is enough because every refresh mask tested
                // in executeBindings (0x43, 0x47, 0x49, 0x51, 0x61) contains it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set after a pass began, means the views are stale.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the rank variable id, the same id setRank passes to notifyPropertyChanged; any
        // other id returns false so the caller knows the value was not taken.
        if (41 == variableId) {
            setRank((BindingRank) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRank(@Nullable BindingRank Rank) {
        // Registering before storing moves the change listener from the previous rank object to
        // the new one.
        updateRegistration(0, Rank);
        this.mRank = Rank;
        synchronized(this) {
            // Bit 0x1 is in every refresh mask, so a new rank object refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, and any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRank((BindingRank) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRank(BindingRank Rank, int fieldId) {
        // fieldId 0 means any property may have changed, so it marks the same bit as replacing the
        // object. Each other recognized id gets its own bit: 40 to 0x2, 29 to 0x4, 34 to 0x8, 45
        // to 0x10 and 46 to 0x20. Unlisted ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a change that arrives while views
        // are being set marks a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingRank rank = mRank;
        int rankRank = 0;
        boolean rankIsFirst = false;
        boolean rankAboveThree = false;
        String rankText = null;
        String rankAvatarUrl = null;
        String rankSubtitle = null;
        String rankName = null;

        // 0x7f covers the six change bits plus invalidation. When none is set, every value keeps
        // its default and all view setters below are skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The rank number is read when the object, property 40, property 29 or a full
            // invalidation is pending. With a null rank it stays 0, so the number text becomes "0"
            // and the row is treated as not in the top three.
            if ((dirtyFlags & 0x47L) != 0) {
                if (rank != null) {
                    rankRank = rank.getRank();
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    rankIsFirst = rankRank == 1;
                    rankText = String.valueOf(rankRank);
                    if ((dirtyFlags & 0x43L) != 0) {
                        if (rankIsFirst) {
                            // 0x100 and 0x80 only record the first-place outcome for this pass;
                            // 0x80 later sends ranks other than 1 into the silver/copper choice.
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                }
                // Example: rank 5 sets 0x1000, so isSelected is not read and the number is forced
                // visible; rank 2 sets 0x800 instead.
                rankAboveThree = rankRank > 3;
                if ((dirtyFlags & 0x47L) != 0) {
                    if (rankAboveThree) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x61L) != 0 && rank != null) {
                rankAvatarUrl = rank.getAvatarUrl();
            }
            if ((dirtyFlags & 0x51L) != 0 && rank != null) {
                rankSubtitle = rank.getSubtitle();
            }
            if ((dirtyFlags & 0x49L) != 0 && rank != null) {
                rankName = rank.getName();
            }
        }

        // isSelected is consulted only when 0x800 was set, meaning rank 3 or lower; otherwise this
        // starts false.
        boolean isSelectedRank = (dirtyFlags & 0x800L) != 0 && rank != null ? rank.isSelected() : false;

        // Ranks 1 to 3 get a gold, silver or copper medal
        Drawable rankDrawable = null;
        // Example: rank 2 is not first and gets 0x80, then rankIsSecond picks ic_silver; rank 1
        // skips this block and gets ic_gold below.
        if ((dirtyFlags & 0x80L) != 0) {
            boolean rankIsSecond = rankRank == 2;
            if ((dirtyFlags & 0x80L) != 0) {
                if (rankIsSecond) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            rankDrawable = rankIsSecond ? getDrawableFromResource(ivAvatar, R.drawable.ic_silver) : getDrawableFromResource(ivAvatar, R.drawable.ic_copper);
        }

        // Outside a 0x43 refresh the drawable stays null, but the image is not set either, because
        // the same mask guards its setter.
        if ((dirtyFlags & 0x43L) != 0) {
            if (rankIsFirst) {
                rankDrawable = getDrawableFromResource(this.ivAvatar, R.drawable.ic_gold);
            }
        }
        else {
            rankDrawable = null;
        }

        // The rank number is shown only below the top three or when selected
        int rankVisibility = 0;
        if ((dirtyFlags & 0x47L) != 0) {
            if (rankAboveThree) {
                // isSelectedRank doubles as the visibility decision, so ranks above 3 always show
                // their number.
                isSelectedRank = true;
            }
            if ((dirtyFlags & 0x47L) != 0) {
                if (isSelectedRank) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Example: rank 2 unselected gives GONE, rank 2 selected gives VISIBLE, and rank 7
            // gives VISIBLE regardless of selection.
            rankVisibility = isSelectedRank ? View.VISIBLE : View.GONE;
        }

        // Each setter is guarded by the mask of the bits whose values feed it, so a single
        // property change touches only its own view: 0x8 updates mboundView3, 0x10 tvRankName and
        // 0x20 tvRankValue.
        if ((dirtyFlags & 0x43L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivAvatar, rankDrawable);
            TextViewBindingAdapter.setText(this.mboundView2, rankText);
        }
        if ((dirtyFlags & 0x47L) != 0) {
            this.mboundView2.setVisibility(rankVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, rankName);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.tvRankName, rankSubtitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.tvRankValue, rankAvatarUrl);
        }
    }
    /**
     * The all-ones initial value is replaced by 0x40 when the constructor calls invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
