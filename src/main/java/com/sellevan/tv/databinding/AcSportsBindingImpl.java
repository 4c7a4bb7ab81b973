/*
 * Shows one BindingSport on the sports screen: its name, description, type label, cover URL and
 * count appear as text, and its selected flag switches a group of views between visible and gone.
 * setSport registers the sport for property-change callbacks and marks bit 0x1, and onFieldChange
 * turns each watched property id into its own dirty bit. executeBindings snapshots the bits, then
 * reads and writes only the properties whose own bit, 0x1 or 0x80 is set. After construction,
 * every change to dirtyFlags takes the object's monitor.
 */
package com.sellevan.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingSport;

public class AcSportsBindingImpl extends AcSportsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 18 to 31 hold the id-only views. Slot 0 is the root, and slots 1 to 17 are found
        // through binding tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 18);
        sViewsWithIds.put(R.id.v_calorie, 19);
        sViewsWithIds.put(R.id.tv_cal_unit, 20);
        sViewsWithIds.put(R.id.iv_cal, 21);
        sViewsWithIds.put(R.id.v_duration, 22);
        sViewsWithIds.put(R.id.iv_duration, 23);
        sViewsWithIds.put(R.id.v_times, 24);
        sViewsWithIds.put(R.id.tv_times_unit, 25);
        sViewsWithIds.put(R.id.iv_times, 26);
        sViewsWithIds.put(R.id.iv_trampoline, 27);
        sViewsWithIds.put(R.id.iv_anim, 28);
        sViewsWithIds.put(R.id.iv_person, 29);
        sViewsWithIds.put(R.id.v_circle, 30);
        sViewsWithIds.put(R.id.v_rectangle, 31);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    // 0x1: sport replaced, 0x2..0x40: single sport properties, 0x80: full rebind
    public long dirtyFlags = -1L;

    public AcSportsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots cover the root at 0 and the views at 1 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    public AcSportsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0, which setSport uses to observe the
        // sport.
        super(bindingComponent, root, 1, bindings[28] == null ? null : ((ImageView) bindings[28]), bindings[18] == null ? null : ((ImageView) bindings[18]), bindings[7] == null ? null : ((ImageView) bindings[7]), bindings[21] == null ? null : ((ImageView) bindings[21]), bindings[23] == null ? null : ((ImageView) bindings[23]), bindings[29] == null ? null : ((ImageView) bindings[29]), bindings[26] == null ? null : ((ImageView) bindings[26]), bindings[27] == null ? null : ((ImageView) bindings[27]), bindings[20] == null ? null : ((TextView) bindings[20]), bindings[9] == null ? null : ((TextView) bindings[9]), bindings[15] == null ? null : ((TextView) bindings[15]), bindings[10] == null ? null : ((TextView) bindings[10]), bindings[3] == null ? null : ((TextView) bindings[3]), bindings[14] == null ? null : ((TextView) bindings[14]), bindings[13] == null ? null : ((TextView) bindings[13]), bindings[2] == null ? null : ((TextView) bindings[2]), bindings[1] == null ? null : ((TextView) bindings[1]), bindings[8] == null ? null : ((TextView) bindings[8]), bindings[17] == null ? null : ((TextView) bindings[17]), bindings[16] == null ? null : ((TextView) bindings[16]), bindings[12] == null ? null : ((TextView) bindings[12]), bindings[25] == null ? null : ((TextView) bindings[25]), bindings[4] == null ? null : ((TextView) bindings[4]), bindings[19] == null ? null : ((View) bindings[19]), bindings[30] == null ? null : ((View) bindings[30]), bindings[22] == null ? null : ((View) bindings[22]), bindings[5] == null ? null : ((View) bindings[5]), bindings[31] == null ? null : ((View) bindings[31]), bindings[6] == null ? null : ((View) bindings[6]), bindings[11] == null ? null : ((View) bindings[11]), bindings[24] == null ? null : ((View) bindings[24]));
        this.pageIcon.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.caloriesText.setTag(null);
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.levelText.setTag(null);
        this.infoText.setTag(null);
        this.descriptionText.setTag(null);
        this.durationText.setTag(null);
        this.durationValueText.setTag(null);
        this.timesValueText.setTag(null);
        this.timesText.setTag(null);
        this.countText.setTag(null);
        this.countValueText.setTag(null);
        this.timesView.setTag(null);
        this.detailView.setTag(null);
        this.personView.setTag(null);
        setRootTag(root);
        // 0x80 is in every mask executeBindings checks, so the first pass reads every property and
        // writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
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
        // Variable id 7 goes to setSport; any other id returns false.
        if (7 == variableId) {
            setSport((BindingSport) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSport(@Nullable BindingSport Sport) {
        // Registers the new sport as local field 0 in place of any earlier one, so its property
        // changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Sport);
        this.mSport = Sport;
        synchronized (this) {
            // 0x1 is part of every property mask, so replacing the sport refreshes all text and
            // visibility.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0 exists; any other id reports no change.
                return onSportFieldChange((BindingSport) object, fieldId);
        }
        return false;
    }

    private boolean onSportFieldChange(BindingSport Sport, int fieldId) {
        // fieldId 0 sets the same 0x1 bit as replacing the sport, so every property is read again.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other property id returns false and requests no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clears the bits under the lock, so a property change arriving during this pass sets
            // fresh bits and requests another pass.
            this.dirtyFlags = 0;
        }
        int sportNoPauseViewVISIBLEViewGONE = 0;
        java.lang.String sportDescription = null;
        java.lang.String sportTrampolineLabel = null;
        java.lang.String sportName = null;
        int sportCalories = 0;
        boolean sportNoPause = false;
        java.lang.String sportDurationJavaLangString = null;
        // Reads mSport once, so the whole pass uses one sport even if setSport runs meanwhile.
        BindingSport sport = mSport;
        java.lang.String sportCaloriesJavaLangString = null;

        // 0xff covers every bit that setSport, onFieldChange and invalidateAll set, so all reads
        // are skipped only when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is 0x81 plus one property bit. For example, a count change sets 0x10: 0x10
            // & 0x91 is nonzero while every other mask gives zero, so only the count is read and
            // only countText and countValueText are written.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (sport != null) {
                        // read sport.description
                        sportDescription = sport.getDescription();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (sport != null) {
                        // read sport.count
                        sportCalories = sport.getCount();
                    }


                    // read String.valueOf(sport.count)
                    sportCaloriesJavaLangString = java.lang.String.valueOf(sportCalories);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (sport != null) {
                        // read sport.typeLabel
                        sportTrampolineLabel = sport.getTypeLabel();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (sport != null) {
                        // read sport.coverUrl
                        sportDurationJavaLangString = sport.getCoverUrl();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (sport != null) {
                        // read sport.selected
                        sportNoPause = sport.isSelected();
                    }
                if((dirtyFlags & 0xa1L) != 0) {
                    if(sportNoPause) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read sport.selected ? View.VISIBLE : View.GONE
                    sportNoPauseViewVISIBLEViewGONE = ((sportNoPause) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x83L) != 0) {

                    if (sport != null) {
                        // read sport.name
                        sportName = sport.getName();
                    }


            }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // All thirteen views get the same visibility. caloriesText, nameText, levelText,
            // infoText, timesText and timesValueText receive only this and no text from the sport.
            this.pageIcon.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.caloriesText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.nameText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.titleText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.levelText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.infoText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.durationValueText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.timesValueText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.timesText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.countText.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.timesView.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.detailView.setVisibility(sportNoPauseViewVISIBLEViewGONE);
            this.personView.setVisibility(sportNoPauseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null sport or description leaves the title empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, sportDescription);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, sportTrampolineLabel);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // The cover URL is shown as literal text, not loaded as an image.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, sportDurationJavaLangString);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, sportName);
            // Both views show the same name; durationValueText is also in the visibility group,
            // durationText is not.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationValueText, sportName);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, sportCaloriesJavaLangString);
            // Both count views show the same string built by String.valueOf.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countValueText, sportCaloriesJavaLangString);
        }
    }
}
