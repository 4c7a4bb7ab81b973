/*
 * Binds the lesson playback screen's views to a player-state object and a focus/click handler, and
 * uses a bit set of dirty flags so that only what changed is refreshed. Setters and observable
 * field changes OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose masks match. Three
 * plain views get click and focus listeners that carry a small source id back into handleClick or
 * handleFocusChange, which forward the event to whatever handler is set at that moment. Bit 8, set
 * by invalidateAll, forces every view and listener to be applied.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;
import app.listener.FocusListener;

import com.sellevan.tv.R;

/**
 * Acts as the callback target for its own position listeners, so each listener needs only a source
 * id to tell this class which view fired.
 */
public class AcLessonPlayBindingImpl extends AcLessonPlayBinding implements PositionFocusListener.FocusCallback, PositionClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 9 to 18 are found by id, slot 0 is
        // the root, and slots 1 to 8 are views located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvv_video, 9);
        sViewsWithIds.put(R.id.cmc_video, 10);
        sViewsWithIds.put(R.id.cl_controller, 11);
        sViewsWithIds.put(R.id.iv_prev, 12);
        sViewsWithIds.put(R.id.iv_next, 13);
        sViewsWithIds.put(R.id.tv_calorie_title, 14);
        sViewsWithIds.put(R.id.tv_sports_kcal, 15);
        sViewsWithIds.put(R.id.tv_times_title, 16);
        sViewsWithIds.put(R.id.tv_sports_times, 17);
        sViewsWithIds.put(R.id.vwv_wait, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    // listeners
    @Nullable
    public final android.view.View.OnFocusChangeListener mAFocusListener;
    @Nullable
    public final android.view.View.OnClickListener mBClickListener;
    @Nullable
    public final android.view.View.OnClickListener mCClickListener;
    @Nullable
    public final android.view.View.OnClickListener mAClickListener;
    @Nullable
    public final android.view.View.OnFocusChangeListener mBFocusListener;
    @Nullable
    public final android.view.View.OnFocusChangeListener mCFocusListener;

    /**
     * Walks root once to fill a 19-slot array of bound views, then hands that array to the main
     * constructor.
     */
    public AcLessonPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public AcLessonPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which setPlayerState registers and
        // onFieldChange checks. Each cast must match the slot its view was mapped to.
        super(bindingComponent, root, 1
            , (com.sellevan.tv.views.BiDirectionalSeekBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.sellevan.tv.player.widget.BgldCustomMediaController) bindings[10]
            , (com.sellevan.tv.player.widget.BgldCustomVideoView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (com.sellevan.tv.player.cover.VideoWaitView) bindings[18]
            );
        // Clears the tags on the views located by tag rather than by id; the root gets its own tag
        // from setRootTag below.
        this.seekBar.setTag(null);
        this.firstImage.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.sixthText.setTag(null);
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        setRootTag(root);
        // listeners
        mAFocusListener = new PositionFocusListener(this, 2);
        mBClickListener = new PositionClickListener(this, 5);
        mCClickListener = new PositionClickListener(this, 3);
        mAClickListener = new PositionClickListener(this, 1);
        mBFocusListener = new PositionFocusListener(this, 6);
        mCFocusListener = new PositionFocusListener(this, 4);
        // Replaces the all-ones starting value of mDirtyFlags with only the invalidate-all bit,
        // and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Setting bit 8 alone is enough, because every mask tested in executeBindings includes 0x100.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including when only the handler bit 1 is
     * set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 20 goes to setHandler and 48 to setPlayerState. Any other id
     * returns false, so the caller knows this layout has no such variable. A value of the wrong
     * type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setHandler((FocusListener) variable);
        }
        else if (48 == variableId) {
            setPlayerState((com.sellevan.tv.data.BindingPlayerState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerState(@Nullable com.sellevan.tv.data.BindingPlayerState PlayerState) {
        // Moves observable slot 0 from any previous state object to this one, so that later field
        // changes on the new object reach onFieldChange.
        updateRegistration(0, PlayerState);
        this.mPlayerState = PlayerState;
        synchronized(this) {
            // Bit 0 is in every player mask, so a new state object refreshes the seek bar, the
            // play icon and all three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * Only stores the handler and marks bit 1, which no binding mask tests. The listeners already
     * attached read mHandler when an event arrives, so they still reach the new handler.
     */
    @Override
    public void setHandler(@Nullable FocusListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Only slot 0 is registered, so any other slot id is ignored and returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayerState((com.sellevan.tv.data.BindingPlayerState) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id of the registered state to its dirty bit and returns true, or
     * returns false for ids this layout doesn't show. Id 0 means the whole object changed and sets
     * bit 0, which every player mask covers. For example, id 36 sets 0x4; only the 0x105 mask
     * picks that up, so only the play icon is recomputed.
     */
    private boolean onChangePlayerState(com.sellevan.tv.data.BindingPlayerState PlayerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two blocks: first it computes each value whose mask matches the
     * dirty bits, then it writes the views, using the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock. A change that lands while views are being
        // written then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every value in this pass comes from the same state object.
        com.sellevan.tv.data.BindingPlayerState playerState = mPlayerState;
        boolean dataBindingUtilgetPlayingPlayerState1 = false;
        java.lang.String playerStateGetPositionText = null;
        java.lang.String stringValueOfPlayerStateGetVolume0PlayerStateGetBufferProgress = null;
        int playerStateGetBufferedPosition = 0;
        java.lang.String dataBindingUtilgetDurationTextPlayerState1 = null;
        android.graphics.drawable.Drawable firstImageAndroidDrawableIcPauseFirstImageAndroidDrawableIcPlay = null;

        // 0x1fd covers every player bit plus bit 8, but not the handler bit 1.
        if ((dirtyFlags & 0x1fdL) != 0) {
            // 0x105 is bits 0, 2 and 8: a new state object, a change to playing, or a full rebind.
            if((dirtyFlags & 0x105L) != 0) {
                // With a null state, playing stays false and the play drawable is chosen.
                if (playerState != null) {
                    // read playerState.playing
                    dataBindingUtilgetPlayingPlayerState1 = playerState.isPlaying();
                }
                if(dataBindingUtilgetPlayingPlayerState1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                firstImageAndroidDrawableIcPauseFirstImageAndroidDrawableIcPlay = androidx.databinding.ViewDataBinding.getDrawableFromResource(firstImage, dataBindingUtilgetPlayingPlayerState1 ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        }
        // 0x1c1 is bits 0, 6, 7 and 8, so a change to either volume or bufferProgress rebuilds the
        // whole formatted string.
        if ((dirtyFlags & 0x1c1L) != 0) {
                int playerStateGetVolume = 0;
                int playerStateGetBufferProgress = 0;

                if (playerState != null) {
                    // read playerState.volume and playerState.bufferProgress
                    playerStateGetVolume = playerState.getVolume();
                    playerStateGetBufferProgress = playerState.getBufferProgress();
                }
                // Formats both numbers with the video_time_update string resource; a null state
                // formats two zeros.
                stringValueOfPlayerStateGetVolume0PlayerStateGetBufferProgress = java.lang.String.format(sixthText.getResources().getString(R.string.video_time_update), playerStateGetVolume, playerStateGetBufferProgress);
        }
        // 0x111 is bits 0, 4 and 8. With a null state, the seek bar is given 0.
        if ((dirtyFlags & 0x111L) != 0) {


                if (playerState != null) {
                    // read playerState.bufferedPosition
                    playerStateGetBufferedPosition = playerState.getBufferedPosition();
                }
        }
        // 0x121 is bits 0, 5 and 8. A null state leaves the duration text null, and that null is
        // then passed to thirdText.
        if ((dirtyFlags & 0x121L) != 0) {


                if (playerState != null) {
                    // read playerState.durationText
                    dataBindingUtilgetDurationTextPlayerState1 = playerState.getDurationText();
                }
        }
        // 0x109 is bits 0, 3 and 8; a null state passes null text to secondText.
        if ((dirtyFlags & 0x109L) != 0) {


                if (playerState != null) {
                    // read playerState.positionText
                    playerStateGetPositionText = playerState.getPositionText();
                }
        }
        // The seek bar's progress is taken from bufferedPosition.
        if ((dirtyFlags & 0x111L) != 0) {
            this.seekBar.setProgress(playerStateGetBufferedPosition);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.firstImage, firstImageAndroidDrawableIcPauseFirstImageAndroidDrawableIcPlay);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, playerStateGetPositionText);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, dataBindingUtilgetDurationTextPlayerState1);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sixthText, stringValueOfPlayerStateGetVolume0PlayerStateGetBufferProgress);
        }
        // Listeners are attached only on a full rebind. They stay valid across handler changes
        // because they call back into this binding, which looks up the current handler on each
        // event.
        if ((dirtyFlags & 0x100L) != 0) {
            this.firstView.setOnClickListener(mAClickListener);
            this.firstView.setOnFocusChangeListener(mAFocusListener);
            this.secondView.setOnClickListener(mBClickListener);
            this.secondView.setOnFocusChangeListener(mBFocusListener);
            this.thirdView.setOnClickListener(mCClickListener);
            this.thirdView.setOnFocusChangeListener(mCFocusListener);
        }
    }
    /**
     * Forwards focus changes from the three views (ids 2, 4 and 6) to the handler's onFocusChange.
     * When no handler is set, the event is dropped.
     */
    @Override
    public final void handleFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        boolean handlerJavaLangObjectNull1 = false;
        // handler != null
        handlerJavaLangObjectNull1 = (handler) != (null);
        if (handlerJavaLangObjectNull1) {


            // Every listed id takes the same action; an id that isn't listed, such as a click id,
            // does nothing.
            switch(sourceId) {
                case 2: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 4: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
                case 6: {
                    handler.onFocusChange(callbackArg_0, callbackArg_1);
                    break;
                }
            }
        }
    }
    /**
     * Forwards clicks from firstView (1), thirdView (3) and secondView (5) to the handler's
     * onItemSelected, and drops them when no handler is set.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        FocusListener handler = mHandler;
        boolean handlerJavaLangObjectNull1 = false;
        // handler != null
        handlerJavaLangObjectNull1 = (handler) != (null);
        if (handlerJavaLangObjectNull1) {


            switch(sourceId) {
                case 1: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 5: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
                case 3: {
                    handler.onItemSelected(callbackArg_0);
                    break;
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerState
        flag 1 (0x2L): handler
        flag 2 (0x4L): playerState.playing
        flag 3 (0x8L): playerState.positionText
        flag 4 (0x10L): playerState.bufferedPosition
        flag 5 (0x20L): playerState.durationText
        flags 6 and 7 (0x40L, 0x80L): playerState.volume and playerState.bufferProgress
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): playerState.playing is false, R.drawable.ic_play
        flag 10 (0x400L): playerState.playing is true, R.drawable.ic_pause
    flag mapping end*/
}
