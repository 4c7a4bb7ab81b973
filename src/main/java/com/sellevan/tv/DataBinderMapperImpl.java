/*
 * Picks a binding class by layout id. For each known layout it checks that the inflated root
 * carries the matching tag and then builds that layout's binding over the view. An unknown id
 * returns null, and a known id with a wrong root tag throws. The mapper keeps no state, so each
 * call stands alone.
 */
package com.sellevan.tv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.databinding.AcAboutBindingImpl;
import com.sellevan.tv.databinding.AcCourseDetailsBindingImpl;
import com.sellevan.tv.databinding.AcCoursesBindingImpl;
import com.sellevan.tv.databinding.AcDeviceConnectBindingImpl;
import com.sellevan.tv.databinding.AcEventDetailsBindingImpl;
import com.sellevan.tv.databinding.AcEventsBindingImpl;
import com.sellevan.tv.databinding.AcLessonDetailsBindingImpl;
import com.sellevan.tv.databinding.AcLessonPlayBindingImpl;
import com.sellevan.tv.databinding.AcLoginBindingImpl;
import com.sellevan.tv.databinding.AcMainBindingImpl;
import com.sellevan.tv.databinding.AcMomentBindingImpl;
import com.sellevan.tv.databinding.AcMyCoursesBindingImpl;
import com.sellevan.tv.databinding.AcMyEventsBindingImpl;
import com.sellevan.tv.databinding.AcMyRecordsBindingImpl;
import com.sellevan.tv.databinding.AcSettingsBindingImpl;
import com.sellevan.tv.databinding.AcSportsBindingImpl;
import com.sellevan.tv.databinding.AcVersionBindingImpl;
import com.sellevan.tv.databinding.ItemCourseBindingImpl;
import com.sellevan.tv.databinding.ItemDeviceBindingImpl;
import com.sellevan.tv.databinding.ItemEventBindingImpl;
import com.sellevan.tv.databinding.ItemGameBindingImpl;
import com.sellevan.tv.databinding.ItemMomentBindingImpl;
import com.sellevan.tv.databinding.ItemMomentCoverBindingImpl;
import com.sellevan.tv.databinding.ItemRankBindingImpl;
import com.sellevan.tv.databinding.ItemRecordBindingImpl;
import com.sellevan.tv.databinding.ItemVideoBindingImpl;
import com.sellevan.tv.databinding.LayoutVideoWaitCoverBindingImpl;
import com.sellevan.tv.databinding.ViewCoursesBindingImpl;
import com.sellevan.tv.databinding.ViewEventsBindingImpl;
import com.sellevan.tv.databinding.ViewGameBindingImpl;
import com.sellevan.tv.databinding.ViewMyBindingImpl;
import com.sellevan.tv.databinding.ViewSocialBindingImpl;
import com.sellevan.tv.databinding.ViewSportsBindingImpl;
import com.sellevan.tv.databinding.ViewTheaderGridviewBindingImpl;
import com.sellevan.tv.databinding.ViewTheaderListviewBindingImpl;

/**
 * Layout-to-binding mapper, as the app's build generates it: for each of the 35 data-binding layouts it checks the
 * root's tag "layout/<name>_0" and creates the layout's binding. DataBindingUtil asks it for every layout it binds;
 * other layouts get null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The view must be the inflated layout's root, because only the root carries the tag that
     * checkTag reads. The component is passed unchanged to the binding's constructor.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The R.layout ids serve as case labels, so each must be a compile-time constant. Each
        // case pairs one layout with the binding class of the same name.
        switch (layoutId) {
            // In every case the tag check comes first, so a mismatched view throws before any
            // binding reads its children.
            case R.layout.ac_about:
                checkTag(view, "ac_about");
                return new AcAboutBindingImpl(component, view);
            case R.layout.ac_course_details:
                checkTag(view, "ac_course_details");
                return new AcCourseDetailsBindingImpl(component, view);
            case R.layout.ac_courses:
                checkTag(view, "ac_courses");
                return new AcCoursesBindingImpl(component, view);
            case R.layout.ac_device_connect:
                checkTag(view, "ac_device_connect");
                return new AcDeviceConnectBindingImpl(component, view);
            case R.layout.ac_event_details:
                checkTag(view, "ac_event_details");
                return new AcEventDetailsBindingImpl(component, view);
            case R.layout.ac_events:
                checkTag(view, "ac_events");
                return new AcEventsBindingImpl(component, view);
            case R.layout.ac_lesson_details:
                checkTag(view, "ac_lesson_details");
                return new AcLessonDetailsBindingImpl(component, view);
            case R.layout.ac_lesson_play:
                checkTag(view, "ac_lesson_play");
                return new AcLessonPlayBindingImpl(component, view);
            case R.layout.ac_login:
                checkTag(view, "ac_login");
                return new AcLoginBindingImpl(component, view);
            // Each layout name passed to checkTag must match the case's layout exactly, or even a
            // correct root fails the check.
            case R.layout.ac_main:
                checkTag(view, "ac_main");
                return new AcMainBindingImpl(component, view);
            case R.layout.ac_moment:
                checkTag(view, "ac_moment");
                return new AcMomentBindingImpl(component, view);
            case R.layout.ac_my_courses:
                checkTag(view, "ac_my_courses");
                return new AcMyCoursesBindingImpl(component, view);
            case R.layout.ac_my_events:
                checkTag(view, "ac_my_events");
                return new AcMyEventsBindingImpl(component, view);
            case R.layout.ac_my_records:
                checkTag(view, "ac_my_records");
                return new AcMyRecordsBindingImpl(component, view);
            case R.layout.ac_settings:
                checkTag(view, "ac_settings");
                return new AcSettingsBindingImpl(component, view);
            case R.layout.ac_sports:
                checkTag(view, "ac_sports");
                return new AcSportsBindingImpl(component, view);
            case R.layout.ac_version:
                checkTag(view, "ac_version");
                return new AcVersionBindingImpl(component, view);
            // Item layouts are checked the same way as screen layouts.
            case R.layout.item_course:
                checkTag(view, "item_course");
                return new ItemCourseBindingImpl(component, view);
            case R.layout.item_device:
                checkTag(view, "item_device");
                return new ItemDeviceBindingImpl(component, view);
            case R.layout.item_event:
                checkTag(view, "item_event");
                return new ItemEventBindingImpl(component, view);
            case R.layout.item_game:
                checkTag(view, "item_game");
                return new ItemGameBindingImpl(component, view);
            case R.layout.item_moment:
                checkTag(view, "item_moment");
                return new ItemMomentBindingImpl(component, view);
            case R.layout.item_moment_cover:
                checkTag(view, "item_moment_cover");
                return new ItemMomentCoverBindingImpl(component, view);
            case R.layout.item_rank:
                checkTag(view, "item_rank");
                return new ItemRankBindingImpl(component, view);
            case R.layout.item_record:
                checkTag(view, "item_record");
                return new ItemRecordBindingImpl(component, view);
            case R.layout.item_video:
                checkTag(view, "item_video");
                return new ItemVideoBindingImpl(component, view);
            // An included cover layout keeps its own layout_ prefix inside the tag:
            // layout/layout_video_wait_cover_0.
            case R.layout.layout_video_wait_cover:
                checkTag(view, "layout_video_wait_cover");
                return new LayoutVideoWaitCoverBindingImpl(component, view);
            // View layouts follow the same pattern.
            case R.layout.view_courses:
                checkTag(view, "view_courses");
                return new ViewCoursesBindingImpl(component, view);
            case R.layout.view_events:
                checkTag(view, "view_events");
                return new ViewEventsBindingImpl(component, view);
            case R.layout.view_game:
                checkTag(view, "view_game");
                return new ViewGameBindingImpl(component, view);
            case R.layout.view_my:
                checkTag(view, "view_my");
                return new ViewMyBindingImpl(component, view);
            case R.layout.view_social:
                checkTag(view, "view_social");
                return new ViewSocialBindingImpl(component, view);
            case R.layout.view_sports:
                checkTag(view, "view_sports");
                return new ViewSportsBindingImpl(component, view);
            case R.layout.view_theader_gridview:
                checkTag(view, "view_theader_gridview");
                return new ViewTheaderGridviewBindingImpl(component, view);
            // This is the last of the 35 cases.
            case R.layout.view_theader_listview:
                checkTag(view, "view_theader_listview");
                return new ViewTheaderListviewBindingImpl(component, view);
        }
        // Ids without a case fall through to here.
        return null;
    }

    /**
     * Only the _0 form of the tag passes. For ac_moment the root tag must be exactly
     * layout/ac_moment_0.
     */
    private static void checkTag(View view, String layout) {
        Object tag = view.getTag();
        // Comparing from the constant side lets a null tag fail the check and report "Received:
        // null" instead of throwing NullPointerException.
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
    }
}
