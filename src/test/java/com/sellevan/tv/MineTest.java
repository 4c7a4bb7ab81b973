/*
 * Covers the Mine tab of MainActivity started at tab 0. Signed in, it checks the user card built
 * from the fetched summary, the pages its four entry views open, and the card's reload after a
 * session record is uploaded. Signed out, it checks that courses, events and records send the user
 * to LoginActivity with a toast while Settings still opens. The open helper clicks a view and
 * takes the next started intent from the application's shadow, so each check sees the intent of
 * that one click.
 */
package com.sellevan.tv;

import static com.sellevan.tv.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.MyCoursesActivity;
import com.sellevan.tv.activities.MyEventsActivity;
import com.sellevan.tv.activities.MyRecordsActivity;
import com.sellevan.tv.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.LoginManager;
import app.core.ReportHelper;
import app.sport.data.ReportInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MineTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedTokenSignsInShowsCardAndOpensOwnPages() throws Exception {
        AppStart.signIn();
        LoginManager.instance(null).setUserInfo(null);   // a new start: only the stored token is left
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup();
        MainActivity main = controller.get();
        // The card is awaited until 61.0 appears, which shows that the stored token alone was
        // enough to reload the user.
        waitFor(() -> AppStart.describe(main).contains("61.0"), 5000);
        assertTrue(AppStart.describe(main), AppStart.describe(main).contains("| Lin | 2 | days | Training days | 61.0 | kcal | Calories burned | 14 | min"));

        assertEquals(MyCoursesActivity.class.getName(), open(main, R.id.v_courses).getComponent().getClassName());
        assertEquals(MyEventsActivity.class.getName(), open(main, R.id.v_events).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.v_settings).getComponent().getClassName());
        Intent records = open(main, R.id.v_records);
        assertEquals(MyRecordsActivity.class.getName(), records.getComponent().getClassName());
        // The records page is given the loaded summary as the serializable extra summaryInfo.
        assertNotNull(records.getSerializableExtra("summaryInfo"));

        ReportInfo report = new ReportInfo();   // a session uploads its record: the card is reloaded on return
        // The card is expected to rise by one day, by 4.0 kcal from the 4000 reported (61.0 to
        // 65.0) and by 2 min from the 120 s (14 to 16), since the start time is now.
        report.setType(1); report.setNumber(100); report.setDuration(120); report.setCalorie(4000);
        report.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ReportHelper.reportSumData(app, report);
        // isNeedPullSumData turning true marks the card as stale after the upload, and pause then
        // resume lets the tab reload it.
        waitFor(() -> LoginManager.instance(null).isNeedPullSumData(), 5000);
        controller.pause().resume();
        waitFor(() -> AppStart.describe(main).contains("65.0"), 5000);
        assertTrue(AppStart.describe(main), AppStart.describe(main).contains("| Lin | 3 | days | Training days | 65.0 | kcal | Calories burned | 16 | min"));
    }

    @Test
    public void signedOutOwnPagesAskToSignInFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        // Without signIn the app is signed out, so each of these clicks starts LoginActivity and
        // shows login_first.
        for (int id : new int[]{R.id.v_courses, R.id.v_events, R.id.v_records}) {
            assertEquals(LoginActivity.class.getName(), open(main, id).getComponent().getClassName());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast);
            assertEquals(app.getString(R.string.login_first), toast.getText().toString());
        }
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.v_settings).getComponent().getClassName());
    }

    /**
     * Clicks the view and returns the next recorded intent, which is null if the click started
     * nothing.
     */
    Intent open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
}
