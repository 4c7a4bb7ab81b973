/*
 * Robolectric tests on a landscape 960x540 mdpi screen that drive the course showcase, the paged
 * list of one course type and the course details screen against the stub's courses. Each test
 * launches or builds an activity, waits with AppStart.waitFor until its asynchronous load has
 * filled the views, then clicks or sends D-pad keys and checks the intents that Robolectric
 * records. The helpers key, toast and courseIntent are shared, and LessonTest reuses toast and
 * courseIntent.
 */
package com.sellevan.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.LoginManager;
import com.sellevan.tv.activities.CourseDetailsActivity;
import com.sellevan.tv.activities.CoursesActivity;
import com.sellevan.tv.activities.LessonDetailsActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.views.THeaderCourseGridView;

/** Courses tab, course list of one type and course details, against the stub's courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CoursesTest {

    /** The Courses tab shows the first device type's courses; "more" and a card open their screens. */
    @Test
    public void showcaseOpensListAndDetails() throws Exception {
        MainActivity main = AppStart.launch();
        // Waits up to 5 s for the device type to arrive before the tab is chosen, so the showcase
        // grid has a type whose courses it can show.
        AppStart.waitFor(() -> LoginManager.instance(null).getDeviceTypeValue() != null, 5000);
        TabLayout tabs = AppStart.find(main.getWindow().getDecorView(), TabLayout.class);
        // Selects the fourth tab (index 3) by giving it focus, as a D-pad would on a TV, rather
        // than by clicking it.
        tabs.getTabAt(3).view.requestFocus();
        THeaderCourseGridView grid = AppStart.find(main.getWindow().getDecorView(), THeaderCourseGridView.class);
        AppStart.waitFor(() -> grid.getVisibility() == View.VISIBLE, 5000);
        // The grid title is the type's name followed by the course string resource, for example
        // "Trampoline" plus that suffix.
        assertEquals("Trampoline" + main.getString(R.string.course), ((TextView) grid.findViewById(R.id.tv_grid_title)).getText().toString());
        RecyclerView list = grid.getRecyclerView();
        assertEquals(3, list.getAdapter().getItemCount());

        grid.findViewById(R.id.v_more).performClick();
        // getNextStartedActivity removes the intent it returns, so the card click below is checked
        // against its own intent only.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(CoursesActivity.class.getName(), more.getComponent().getClassName());
        // The "type" extra carries the showcased type, 1 here; a missing extra reads as the
        // default 0 and fails the check.
        assertEquals(1, more.getIntExtra("type", 0));

        // The card at adapter position 1 is the second trampoline course; the view holder exists
        // only if that card has been laid out.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_course_root).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Bounce Cardio", ((BindingCourse) details.getSerializableExtra("course")).getCourseName());
    }

    /** One type's courses in pages of 8: DOWN on the last row pages on, UP on the first back, toasts at the ends; a card opens its details. */
    @Test
    public void courseListPagesAndOpens() throws Exception {
        // Type 2 with the title "Rope"; the stub has 9 rope courses, so they need two pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class).putExtra("type", 2).putExtra("title", "Rope");
        CoursesActivity activity = Robolectric.buildActivity(CoursesActivity.class, intent).setup().get();
        RecyclerView list = activity.binding.coursesList;
        // The adapter is only created once the first page has loaded, so the test polls for it
        // before reading counts.
        AppStart.waitFor(() -> activity.adapter != null, 5000);
        assertEquals(8, activity.adapter.getItemCount());   // 9 supported rope courses
        // With 9 courses and 8 per page, page one holds 8 and page two holds 1, which shows as
        // "1/2" and then "2/2".
        assertEquals("1/2", activity.binding.pageInfoView.getText().toString());
        // Position 7 is the last card of the first page, so DOWN from it asks for the next page
        // instead of moving focus.
        list.findViewHolderForAdapterPosition(7).itemView.requestFocus();
        key(list, KeyEvent.KEYCODE_DPAD_DOWN);
        AppStart.waitFor(() -> activity.currentPage == 2, 5000);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("2/2", activity.binding.pageInfoView.getText().toString());
        key(list, KeyEvent.KEYCODE_DPAD_DOWN);
        // On the last page, DOWN shows the last_page toast and does not page on.
        assertEquals(activity.getString(R.string.last_page), toast());
        key(list, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("1/2", activity.binding.pageInfoView.getText().toString());
        assertEquals(8, activity.adapter.getItemCount());
        // Focus goes to the first card so that UP on page one hits the first_page toast.
        list.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        key(list, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(activity.getString(R.string.first_page), toast());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_course_root).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The "size" extra carries the type's full count of 9, not the 8 cards on the current
        // page.
        assertEquals(9, details.getIntExtra("size", 0));
        assertEquals("Rope Starter", ((BindingCourse) details.getSerializableExtra("course")).getCourseName());
    }

    /** A D-pad press on the list, past its 200 ms repeat filter. */
    static void key(View view, int code) throws InterruptedException {
        // Sleeps just past the list's 200 ms filter, so back-to-back key calls are not dropped as
        // repeats.
        Thread.sleep(210);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Runs the work that the key handling posted to the main looper before the caller checks
        // the result.
        shadowOf(getMainLooper()).idle();
    }

    /** Details refresh the learn count, recommend other courses of the type (one reloads the screen), learn opens the lessons. */
    @Test
    public void detailsRecommendAndLearn() throws Exception {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, courseIntent(1)).setup().get();
        AppStart.waitFor(() -> activity.adapter != null, 5000);
        // Course 1 has a learn count of 12, formatted into the learned_num string.
        assertEquals(String.format(activity.getString(R.string.learned_num), 12), activity.binding.personsValueView.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());   // the two other trampoline courses, not course 1
        for (int i = 0; i < 2; i++) assertTrue(activity.adapter.items.get(i).id != 1);
        BindingCourse picked = activity.adapter.items.get(0);
        activity.binding.recommendList.getChildAt(0).findViewById(R.id.cl_course_root).performClick();
        // The picked course drops out of the recommendations only after the screen has reloaded
        // with that course as its own, so this wait marks the reload.
        AppStart.waitFor(() -> activity.adapter.items.stream().noneMatch(c -> c.id.equals(picked.id)), 5000);
        assertEquals(picked.id, activity.course.id);
        // Either of the other two courses can come first; course 2 has 30 learners and the
        // remaining course has 5.
        assertEquals(String.format(activity.getString(R.string.learned_num), picked.id == 2 ? 30 : 5), activity.binding.personsValueView.getText().toString());

        activity.findViewById(R.id.tv_learn).performClick();
        Intent lessons = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), lessons.getComponent().getClassName());
    }

    /** The text of the app's toast (a custom view). */
    static String toast() {
        // The toast has a custom layout, so its text comes from the tvTextToast view and not from
        // the toast's message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    /** The course as the list screens hand it on (id, name, type, level, duration). */
    static Intent courseIntent(int id) {
        // Type 1 and level 1 with a duration of 240; null goes in the first constructor slot, and
        // the id is set on the field afterwards, so course 1 is a trampoline course.
        BindingCourse course = new BindingCourse(null, "course " + id, 1, 1, 240);
        course.id = id;
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("course", course);
    }
}
