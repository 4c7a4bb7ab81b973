/*
 * Robolectric tests, on a 960x540 landscape mdpi screen, of the signed-in user's courses, records
 * and events pages and of their signed-out state. Tests that need data call AppStart.signIn first,
 * then poll with AppStart.waitFor until the expected text appears in AppStart.describe's rendering
 * of the page. Each click that should open a screen is checked by popping the next started intent
 * from the application's shadow. assertGoesToTab checks the buttons that send the user to a
 * MainActivity tab, and the signed-out test checks that each page's button leads to LoginActivity.
 */
package com.sellevan.tv;

import static com.sellevan.tv.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sellevan.tv.activities.CourseDetailsActivity;
import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.MyCoursesActivity;
import com.sellevan.tv.activities.MyEventsActivity;
import com.sellevan.tv.activities.MyRecordsActivity;
import com.sellevan.tv.data.BindingCourse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The signed-in user's courses, records and events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MyPagesTest {
    /**
     * Its shadow keeps a queue of intents for started activities, and getNextStartedActivity
     * removes one intent from it on each call.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myCoursesShowsFavouritesThenEmptyLearnedOffersToAdd() throws Exception {
        // Without this sign-in, tv_add would lead to LoginActivity, as signedOutPagesGoToLogin
        // shows, instead of MainActivity's tab 3.
        AppStart.signIn();
        MyCoursesActivity page = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        // The course list arrives asynchronously, so this waits up to 5000 ms; the assert below
        // repeats the check and uses the whole rendered page as its failure message.
        waitFor(() -> shows(page, "Bounce Cardio"), 5000);
        assertTrue(AppStart.describe(page), shows(page, "Bounce Cardio"));
        page.findViewById(R.id.cl_course_root).performClick();
        // The tile's click must start CourseDetailsActivity with the clicked course as the
        // serializable "course" extra.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Bounce Cardio", ((BindingCourse) details.getSerializableExtra("course")).getCourseName());
        // Switching to the learned list shows the empty-list text and the tv_add button, because
        // this user has no learned events.
        page.findViewById(R.id.tv_learned).performClick();
        waitFor(() -> page.findViewById(R.id.tv_add).getVisibility() == View.VISIBLE, 5000);
        assertTrue(AppStart.describe(page), shows(page, app.getString(R.string.no_learned_events)));
        assertGoesToTab(page, R.id.tv_add, 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as drawn
    public void myRecordsShowsSummaryFromMineAndLastDays() throws Exception {
        AppStart.signIn();
        // MainActivity opens on tab 0, where v_records sits; the wait for 61.0 makes sure that
        // tab's data are shown before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        waitFor(() -> shows(main, "61.0"), 5000);
        main.findViewById(R.id.v_records).performClick();
        // The records page is built from the very intent MainActivity started, so it gets the
        // extras that click put in.
        MyRecordsActivity page = Robolectric.buildActivity(MyRecordsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(page, "210"), 5000);
        String shown = AppStart.describe(page);
        // The pipes bound each value, so "| 2 |" cannot match inside "| 210 |" or "| 14 |".
        assertTrue(shown, shown.contains("| Lin |") && shown.contains("| 2 |") && shown.contains("| 14 |") && shown.contains("| 61.0 |"));
        assertTrue(shown, shown.contains("36.0"));   // the day's record (data.json: 210 jumps, 36000 cal)
        // In NATIVE mode, the check expects AppStart.unreadable to report nothing for any text on
        // the whole decor view.
        assertEquals("", AppStart.unreadable(page.getWindow().getDecorView()));
    }

    @Test
    public void myEventsListsJoinedEventsAndOffersToJoinMore() throws Exception {
        AppStart.signIn();
        MyEventsActivity page = Robolectric.buildActivity(MyEventsActivity.class).setup().get();
        // The first load must end before the ended tab is chosen, so that tab's result is the one
        // read below.
        waitFor(() -> !page.isLoadingVisible(), 5000);
        page.findViewById(R.id.tv_ended).performClick();
        waitFor(() -> shows(page, "Winter Cup"), 5000);
        assertTrue(AppStart.describe(page), shows(page, "Winter Cup"));
        page.findViewById(R.id.tv_continuing).performClick();   // none of the user's events is ongoing
        waitFor(() -> shows(page, app.getString(R.string.no_continuing_events)), 5000);
        // The empty ongoing list still offers tv_join, which must lead to MainActivity's tab 4.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_join).getVisibility());
        assertGoesToTab(page, R.id.tv_join, 4);
    }

    @Test
    public void signedOutPagesGoToLogin() {
        // These pages are built without signing in; buttons[i] is the login entry of pages[i], so
        // both arrays must keep the same order.
        Activity[] pages = {Robolectric.buildActivity(MyCoursesActivity.class).setup().get(),
                Robolectric.buildActivity(MyEventsActivity.class).setup().get(),
                Robolectric.buildActivity(MyRecordsActivity.class).setup().get()};
        int[] buttons = {R.id.tv_add, R.id.tv_join, R.id.tv_go_login};
        for (int i = 0; i < 3; i++) {
            View button = pages[i].findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            // Each click is checked right away, and getNextStartedActivity removes the intent, so
            // no page's start is confused with another's.
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Clicks the button, then expects MainActivity started with the given "tab" extra and the page
     * finishing; the -1 default makes a missing extra fail.
     */
    void assertGoesToTab(Activity page, int button, int tab) {
        page.findViewById(button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tab, next.getIntExtra("tab", -1));
        assertTrue(page.isFinishing());
    }

    /**
     * Matches text anywhere in AppStart.describe's rendering of the whole page, so a substring of
     * a longer text also counts.
     */
    static boolean shows(Activity activity, String text) {
        return AppStart.describe(activity).contains(text);
    }
}
