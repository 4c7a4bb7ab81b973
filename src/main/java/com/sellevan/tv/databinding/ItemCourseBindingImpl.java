/*
 * Concrete item_course binding that shows the bound course's name in tvCourseName and refreshes it
 * when the course is replaced or reports a change. setCourse registers the course as observed
 * field 0. onFieldChange and courseChanged then turn the course's change notices into dirty bits.
 * Any set bit makes executeBindings reread getCourseName and write the result to the text view, or
 * null when no course is set.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellevan.tv.R;

public class ItemCourseBindingImpl extends ItemCourseBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ivThumb and tvDesc are looked up by id; slots 0 and 1 (the root and tvCourseName)
        // are found without an entry here.
        sViewsWithIds.put(R.id.iv_thumb, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
    }

    /**
     * Bits: 0x1 means the course was replaced or reported field 0, 0x2 means it reported field 6,
     * and 0x4 means a full refresh.
     */
    public long mDirtyFlags = -1L;

    public ItemCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.tvCourseName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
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
        if (5 == variableId) {
            setCourse((com.sellevan.tv.data.BindingCourse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourse(@Nullable com.sellevan.tv.data.BindingCourse Course) {
        // Moves observed slot 0 to the new course, so change notices from the previous course stop
        // reaching this binding.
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
                return courseChanged((com.sellevan.tv.data.BindingCourse) object, fieldId);
        }
        return false;
    }
    private boolean courseChanged(com.sellevan.tv.data.BindingCourse Course, int fieldId) {
        // Field ids other than 0 and 6 return false, so those changes schedule no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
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
        java.lang.String courseCourseName = null;
        com.sellevan.tv.data.BindingCourse course = mCourse;

        // Mask 0x7 covers all three bits; for example, a field-6 notice sets 0x2, 2 & 7 = 2, so
        // the name is reread and reapplied.
        if ((dirtyFlags & 0x7L) != 0) {



                if (course != null) {
                    // read course.courseName
                    courseCourseName = course.getCourseName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The name is null when mCourse is null, and that null is passed to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseName, courseCourseName);
        }
    }
}
