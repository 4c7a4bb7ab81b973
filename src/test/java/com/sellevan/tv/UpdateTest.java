/*
 * Robolectric tests of the update flow against the stub server's release tv-21. checked opens
 * VersionActivity with version code 19 and waits until update info arrives; the tests then read
 * the notes, download and install, reject a download whose md5 differs, and close without network.
 * The last two tests check the install report, sent after the package is replaced or at start from
 * the stored info. reports reads the stub's per-release counts by posting one more report.
 */
package com.sellevan.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.ReportHelper;
import app.storage.PreferencesProviderClient;
import com.sellevan.tv.activities.VersionActivity;

/** Version check, APK download with md5 check and install, and the install report after the update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UpdateTest {
    /**
     * The cast holds because Robolectric builds TestSportsApplication for these tests.
     */
    final TestSportsApplication app = (TestSportsApplication) RuntimeEnvironment.getApplication();

    /** How many times the stub has counted this report of release tv-21 (the count taken here included). */
    static int reports(String kind) throws Exception {
        // Posting counts as a report, so each call adds one; an expected 2 means one report from
        // the app plus this one.
        HttpURLConnection http = (HttpURLConnection) new URL(TestSportsApplication.server.baseUrl() + "api/update/tv-21/" + kind).openConnection();
        http.setRequestMethod("POST");
        try (InputStream in = http.getInputStream()) {
            // With \A as the delimiter, the whole body is read as one token.
            String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The count comes back as a string in "data" and is parsed to an int.
            return Integer.parseInt(new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("data").getAsString());
        }
    }

    VersionActivity checked() throws Exception {
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class,
                new Intent(app, VersionActivity.class).putExtra("code", 19L)).setup().get();
        // Waits until the version check has filled updateInfo.
        AppStart.waitFor(() -> version.updateInfo != null, 5000);
        return version;
    }

    @Test
    public void versionCheckShowsTheNewReleaseAndItsNotes() throws Exception {
        VersionActivity version = checked();
        assertEquals("New version 1.3.0", ((TextView) version.findViewById(R.id.tv_newer_version)).getText().toString());
        // The release's notes are two entries in the list adapter.
        assertEquals(2, version.binding.lvUpdateContent.getAdapter().getCount());
        assertEquals(View.VISIBLE, version.findViewById(R.id.btn_update).getVisibility());
    }

    @Test
    public void updateDownloadsChecksMd5AndInstalls() throws Exception {
        VersionActivity version = checked();
        version.findViewById(R.id.btn_update).performClick();
        Intent[] install = new Intent[1];
        // A lambda can only capture effectively final locals, so the intent is kept in a one-slot
        // array.
        AppStart.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install report is stored before the install starts, in the same form the
        // install-report tests store by hand.
        assertEquals("tv-21;21", PreferencesProviderClient.getUpdateInfo(app, null));
        // A condition that never holds makes this wait the full 500 ms, so the asynchronous
        // download report can arrive.
        AppStart.waitFor(() -> false, 500);
        assertEquals(2, reports("download"));
    }

    @Test
    public void aDownloadWithAnotherMd5IsDroppedAndNotInstalled() throws Exception {
        VersionActivity version = checked();
        // A different md5 from the served file's makes the check after download fail.
        version.updateInfo.setMd5("0123456789abcdef0123456789abcdef");
        version.findViewById(R.id.btn_update).performClick();
        AppStart.waitFor(() -> version.findViewById(R.id.tv_latest_version).getVisibility() == View.VISIBLE, 5000);
        assertEquals(version.getString(R.string.file_corrupt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No install intent may be started for the dropped file.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing is stored for an install report either.
        assertTrue(PreferencesProviderClient.getUpdateInfo(app, "").isEmpty());
    }

    @Test
    public void withoutNetworkTheVersionScreenCloses() throws Exception {
        // With no active network, the broadcast and the idle let the app notice before the screen
        // opens.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class,
                new Intent(app, VersionActivity.class).putExtra("code", 19L)).setup().get();
        // The screen finishes during setup instead of checking the version.
        assertTrue(version.isFinishing());
    }

    @Test
    public void theInstallIsReportedOnceTheNewVersionRuns() throws Exception {
        PreferencesProviderClient.saveUpdateInfo(app, "tv-21;19");
        // The package-replaced broadcast makes the app send the stored install report; the 500 ms
        // wait lets it reach the stub.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        AppStart.waitFor(() -> false, 500);
        assertEquals(2, reports("install"));
        // A report that was sent is removed from storage.
        assertTrue(PreferencesProviderClient.getUpdateInfo(app, "").isEmpty());
    }

    @Test
    public void aStoredInstallReportIsSentAtStart() throws Exception {
        PreferencesProviderClient.saveUpdateInfo(app, "tv-21;19");
        // Sends the stored report directly, and the wait ends when storage is cleared.
        ReportHelper.reportStoredDevice();
        AppStart.waitFor(() -> PreferencesProviderClient.getUpdateInfo(app, "").isEmpty(), 5000);
        assertEquals(2, reports("install"));
    }
}
