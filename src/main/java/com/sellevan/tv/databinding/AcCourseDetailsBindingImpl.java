/*
 * Keeps the course details layout in step with a BindingCourse. setCourse registers the course as
 * observable slot 0, and each field change it reports sets a dirty bit that executeBindings turns
 * into fresh text for the name or description view. One click listener and one focus listener on
 * the link view forward events to the current FocusListener. Setters, field callbacks and
 * executeBindings share mDirtyFlags under the binding's lock, and executeBindings reads and clears
 * it in one step.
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

import app.listener.FocusListener;
import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.LoadingView;

public class AcCourseDetailsBindingImpl extends AcCourseDetailsBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 4);
        sViewsWithIds.put(R.id.tv_duration_title, 5);
        sViewsWithIds.put(R.id.tv_difficulty_title, 6);
        sViewsWithIds.put(R.id.tv_persons_title, 7);
        sViewsWithIds.put(R.id.tv_duration_value, 8);
        sViewsWithIds.put(R.id.tv_difficulty_type, 9);
        sViewsWithIds.put(R.id.tv_persons_value, 10);
        sViewsWithIds.put(R.id.tv_recommend_title, 11);
        sViewsWithIds.put(R.id.hrv_recommended, 12);
        sViewsWithIds.put(R.id.lv_loading, 13);
    }
    /**
     * Bit meanings: 0x1 is a new course, 0x2 a new handler, 0x4 a change to course field 6, 0x8 a
     * change to course field 10, and 0x10 a full rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnFocusChangeListener mCallback3;

    public AcCourseDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0, views 1 to 3 found by tag, and views 4 to 13 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public AcCourseDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable, the course, at local field 0.
        super(bindingComponent, root, 1
            , (HorizontalRecyclerView) bindings[12]
            , (ImageView) bindings[4]
            , (LoadingView) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descView.setTag(null);
        this.nameView.setTag(null);
        this.linkView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        mCallback3 = new PositionFocusListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask that executeBindings tests, so a full rebind
                // refreshes both texts and the link listeners.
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
        // Id 20 selects the handler and id 5 the course. Other ids return false and change
        // nothing.
        if (20 == variableId) {
            setEventHandler((FocusListener) variable);
        }
        else if (5 == variableId) {
            setCourse((BindingCourse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable FocusListener EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // No text depends on bit 0x2, so a new handler rebinds nothing; the listeners read
            // mEventHandler each time they fire.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setCourse(@Nullable BindingCourse Course) {
        // Moves the observed object at slot 0 to Course, so its field changes arrive through
        // onFieldChange.
        updateRegistration(0, Course);
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourse((BindingCourse) object, fieldId);
        }
        return false;
    }
    // marks the bound course, its name or its description as dirty
    private boolean onChangeCourse(BindingCourse Course, int fieldId) {
        // Field id 0 stands for a change to the whole object, so it is treated like a new course.
        // Returning true asks for a rebind, while false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The course is read once into a local. If it is null, both texts are set to null.
        BindingCourse course = mCourse;
        String courseNameValue = null;
        String descValue = null;

        // 0x1d holds every bit a text depends on (0x1, 0x4, 0x8 and 0x10), so the course is not
        // read when only the handler changed.
        if ((dirtyFlags & 0x1dL) != 0) {
            // The description depends on 0x19 and the name on 0x15, so a change to course field 10
            // (bit 0x8) rereads only the description. For example, 0x8 & 0x19 is 0x8, while 0x8 &
            // 0x15 is 0.
            if ((dirtyFlags & 0x19L) != 0) {
                if (course != null) {
                    // read course.desc
                    descValue = course.getDesc();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (course != null) {
                    // read course.courseName
                    courseNameValue = course.getCourseName();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.descView, descValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, courseNameValue);
        }
        // Listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.linkView.setOnClickListener(mCallback2);
            this.linkView.setOnFocusChangeListener(mCallback3);
        }
    }

    /**
     * With only the link view wired, sourceId is ignored, and events are dropped while no handler
     * is set.
     */
    @Override
    public final void handleFocusChange(int sourceId , View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        FocusListener eventHandler = mEventHandler;
        // eventHandler != null
        boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
        if (eventHandlerJavaLangObjectNull) {
            eventHandler.onFocusChange(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Clicks on the link view reach onItemSelected with that view.
     */
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        FocusListener eventHandler = mEventHandler;
        // eventHandler != null
        boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
        if (eventHandlerJavaLangObjectNull) {
            eventHandler.onItemSelected(callbackArg_0);
        }
    }
}
