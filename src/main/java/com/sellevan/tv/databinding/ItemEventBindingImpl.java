/*
 * Binds one event list item to a BindingEvent, whose progress picks the state text and background
 * shown in tvTime. The formatted time goes to tvTitle, and the title, or a fallback string, goes
 * to tvSubtitle. setEvent or setVariable registers the event as observable local field 0, so its
 * later property changes reach onFieldChange and set bits in mDirtyFlags. Each setter or change
 * requests a rebind, and executeBindings later takes and clears the flags under the lock and
 * recomputes only the views whose bits are set. The request bits are 0x1 whole event, 0x2 title,
 * 0x4 time, 0x8 progress and 0x10 full invalidation; higher bits exist only inside
 * executeBindings.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;

public class ItemEventBindingImpl extends ItemEventBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers iv_cover by view id so mapBindings places it in slot 4 of the bindings array.
        sViewsWithIds.put(R.id.iv_cover, 4);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;

    public ItemEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and its child views into a five-slot array, with the root at slot 0,
        // and hands it to the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving slot 0 for observing the event; bindings[4] is
        // the ImageView found by id.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views, so they no longer hold them.
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, since each top-level mask in executeBindings includes
        // 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10 rather than OR-ing it in; each field mask (0x13,
                // 0x15, 0x19) includes 0x10, so the next pass recomputes every bound view.
                mDirtyFlags = 0x10L;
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
        // 14 is the event's variable id; any other id is left alone and reported with false.
        if (14 == variableId) {
            setEvent((com.sellevan.tv.data.BindingEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.sellevan.tv.data.BindingEvent Event) {
        // Moves the observation of local field 0 from the old event to the new one before storing
        // it, so onFieldChange follows the current object.
        updateRegistration(0, Event);
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x1 is in every mask of executeBindings, so every bound view is recomputed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's observers that property 14 changed, then asks for a rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the event registered in setEvent; the local field count of 1 allows
            // no other slot.
            case 0 :
                return onEventChanged((com.sellevan.tv.data.BindingEvent) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an event property change into one dirty bit and returns true when it recorded one; an
     * unknown fieldId returns false and leaves the flags as they were.
     */
    private boolean onEventChanged(com.sellevan.tv.data.BindingEvent Event, int fieldId) {
        // 0: whole object, 15: title, 17: time, 16: progress
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when event is null: progress 0 and a null title give the not-begun
        // state and the fallback title.
        int eventProgress = 0;
        boolean eventProgressInt0 = false;
        boolean eventProgressInt1 = false;
        java.lang.String eventTitle = null;
        com.sellevan.tv.data.BindingEvent event = mEvent;
        java.lang.String eventTime = null;
        boolean eventTitleBoolean = false;
        java.lang.String eventStateFormatCont = null;
        java.lang.String stringFormatEventTime = null;
        android.graphics.drawable.Drawable eventStateDrawableBgGreenR23StrokeEventStateDrawableBgDarkGrayR23Stroke = null;
        android.graphics.drawable.Drawable eventStateBgBgDarkYellowR23Stroke = null;
        java.lang.String eventStateStringRes = null;
        java.lang.String eventTitleEventTitle = null;

        // 0x1f covers every request bit; when none is set, the event is not read at all.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means event, progress or full invalidation; progress decides the state text and
            // background.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (event != null) {
                        // read event.progress
                        eventProgress = event.getProgress();
                    }


                    // read event.progress == 0
                    eventProgressInt0 = eventProgress == 0;
                // Marks the branch needed later: 0x400 and 0x1000 for progress 0, 0x200 and 0x800
                // otherwise; only the second pair triggers the progress == 1 check below.
                if((dirtyFlags & 0x19L) != 0) {
                    if(eventProgressInt0) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // 0x13 means event, title or full invalidation.
            if ((dirtyFlags & 0x13L) != 0) {


                if (event != null) {
                    // read event.title
                    eventTitle = event.getTitle();
                }


                // read event.title == null
                eventTitleBoolean = (eventTitle) == (null);
                if((dirtyFlags & 0x13L) != 0) {
                    if(eventTitleBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x15 means event, time or full invalidation; the time is put into the event_time
            // format string, and a null time is passed to String.format as it is.
            if ((dirtyFlags & 0x15L) != 0) {


                if (event != null) {
                    // read event.time
                    eventTime = event.getTime();
                }


                // read String.format(tvTitle.getResources().getString(R.string.event_time), event.time)
                stringFormatEventTime = java.lang.String.format(tvTitle.getResources().getString(R.string.event_time), eventTime);
            }
        }
        // 0xa00 is set only when progress was read and was not 0, so this block tells progress 1
        // apart from every other nonzero value.
        if ((dirtyFlags & 0xa00L) != 0) {

                // read event.progress == 1
                eventProgressInt1 = eventProgress == 1;
            if((dirtyFlags & 0x200L) != 0) {
                if(eventProgressInt1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                if(eventProgressInt1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: progress 1 gives state_continuing, while progress 2 or -1 gives
            // state_ended.
            if ((dirtyFlags & 0x200L) != 0) {
                    // read event.progress == 1 ? R.string.state_continuing : R.string.state_ended
                    eventStateFormatCont = tvTime.getResources().getString((eventProgressInt1) ? (R.string.state_continuing) : (R.string.state_ended));
            }
            // The background splits the same way: progress 1 gives bg_green_r23_stroke, and other
            // nonzero values give bg_dark_gray_r23_stroke.
            if ((dirtyFlags & 0x800L) != 0) {
                    // read event.progress == 1 ? R.drawable.bg_green_r23_stroke : R.drawable.bg_dark_gray_r23_stroke
                    eventStateDrawableBgGreenR23StrokeEventStateDrawableBgDarkGrayR23Stroke = getDrawableFromResource(tvTime, (eventProgressInt1) ? (R.drawable.bg_green_r23_stroke) : (R.drawable.bg_dark_gray_r23_stroke));
            }
        }
        // A null title falls back to the event string resource; any other title, including an
        // empty one, is shown as it is.
        if ((dirtyFlags & 0x13L) != 0) {
                // read eventTitleBoolean ? R.string.event : event.title
                eventTitleEventTitle = ((eventTitleBoolean) ? (tvSubtitle.getResources().getString(R.string.event)) : (eventTitle));
        }
        // Progress 0 yields state_have_not_begun and bg_dark_yellow_r23_stroke; otherwise the
        // values from the 0xa00 block are used, which ran in this same pass because 0x200 and
        // 0x800 were set.
        if ((dirtyFlags & 0x19L) != 0) {
                // read event.progress == 0 ? R.string.state_have_not_begun : eventStateFormatCont
                eventStateStringRes = ((eventProgressInt0) ? (tvTime.getResources().getString(R.string.state_have_not_begun)) : (eventStateFormatCont));
                // read event.progress == 0 ? R.drawable.bg_dark_yellow_r23_stroke : eventStateDrawable
                eventStateBgBgDarkYellowR23Stroke = ((eventProgressInt0) ? (getDrawableFromResource(tvTime, R.drawable.bg_dark_yellow_r23_stroke)) : (eventStateDrawableBgGreenR23StrokeEventStateDrawableBgDarkGrayR23Stroke));
        }

        if ((dirtyFlags & 0x15L) != 0) {
            // tvTitle receives the formatted time text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, stringFormatEventTime);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, eventTitleEventTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Text and background are set together under the same mask, so both reflect the same
            // progress value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, eventStateStringRes);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvTime, eventStateBgBgDarkYellowR23Stroke);
        }
    }
}
