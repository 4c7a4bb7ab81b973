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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.LoginManager;

/** J3.x: the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MineTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedTokenSignsInShowsCardAndOpensOwnPages() throws Exception {
        AppStart.signIn();
        LoginManager.instance(null).setUserInfo(null);   // a new start: only the stored token is left
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        waitFor(() -> AppStart.describe(main).contains("61.0"), 5000);
        assertTrue(AppStart.describe(main), AppStart.describe(main).contains("| Lin | 2 | days | Training days | 61.0 | kcal | Calories burned | 14 | min"));

        assertEquals(MyCoursesActivity.class.getName(), open(main, R.id.v_courses).getComponent().getClassName());
        assertEquals(MyEventsActivity.class.getName(), open(main, R.id.v_events).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.v_settings).getComponent().getClassName());
        Intent records = open(main, R.id.v_records);
        assertEquals(MyRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertNotNull(records.getSerializableExtra("summaryInfo"));
    }

    @Test
    public void signedOutOwnPagesAskToSignInFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        for (int id : new int[]{R.id.v_courses, R.id.v_events, R.id.v_records}) {
            assertEquals(LoginActivity.class.getName(), open(main, id).getComponent().getClassName());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast);
            assertEquals(app.getString(R.string.login_first), toast.getText().toString());
        }
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.v_settings).getComponent().getClassName());
    }

    Intent open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
}
