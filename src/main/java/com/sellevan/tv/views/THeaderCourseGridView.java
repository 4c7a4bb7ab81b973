/*
 * A THeaderGridView for BindingCourse items that turns item callbacks into navigation.
 * onItemSelected forwards to eventHandler, then opens CoursesActivity when the item is the "more"
 * view; onItemChanged forwards too, then opens CourseDetailsActivity with the course when the item
 * is a course root. Focus changes on course roots go to onItemFocusChange after the base class
 * logs them.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.CourseDetailsActivity;
import com.sellevan.tv.activities.CoursesActivity;
import com.sellevan.tv.data.BindingCourse;

public class THeaderCourseGridView extends THeaderGridView<BindingCourse> {


    public THeaderCourseGridView(@NonNull Context context) {
        this(context, null);
    }

    public THeaderCourseGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THeaderCourseGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemSelected(Object item) {
        // Callbacks carry the item's View; anything else is ignored and not forwarded.
        if (!(item instanceof View))
            return;
        if (eventHandler != null) {
            eventHandler.onItemSelected(item);
        }
        if ((((View) item).getId() == R.id.v_more)) {
            Intent intent = new Intent(getContext(), CoursesActivity.class);
            // An Integer tag supplies the list type, and the title is only added with it, so
            // headerInfo must be set whenever the tag is an Integer.
            if(getTag() instanceof Integer){
                intent.putExtra("type", ((Integer) getTag()).intValue());
                intent.putExtra("title",headerInfo.getTitle());
            }
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemChanged(Object item, Object data) {
        if (!(item instanceof View))
            return;
        if (eventHandler != null) {
            eventHandler.onItemChanged(item, data);
        }
        if ((((View) item).getId() == R.id.cl_course_root)) {
            Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
            intent.putExtra("size",1);
            // data must be a BindingCourse here, or the cast throws; size is always passed as 1.
            intent.putExtra("course", ((BindingCourse)data));
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // v must not be null, since its id is read directly.
        if ((v.getId() == R.id.cl_course_root)) {
            onItemFocusChange(v, hasFocus);
        }
    }
}
