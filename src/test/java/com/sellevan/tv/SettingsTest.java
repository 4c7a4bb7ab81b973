/*
 * Robolectric tests of the settings screen and the About screen on a 960x540 landscape screen. The
 * settings test writes a known file into the cache, reads the version and cache size shown, clears
 * the cache through the confirmation dialog, and follows the version and About entries by popping
 * started intents. The About test opens each of the four links, builds WebViewActivity from the
 * started intent, and checks that the loaded URL names an asset that exists.
 */
package com.sellevan.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import com.sellevan.tv.activities.AboutActivity;
import com.sellevan.tv.activities.SettingsActivity;
import com.sellevan.tv.activities.VersionActivity;
import com.sellevan.tv.activities.WebViewActivity;

/** Settings (version, cache, links) and About (asset pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsTest {
    /**
     * Robolectric builds TestSportsApplication for these tests, so the cast holds, and its cache
     * dir is the one the settings screen measures.
     */
    final TestSportsApplication app = (TestSportsApplication) RuntimeEnvironment.getApplication();

    @Test
    public void settingsShowsTheVersionAndClearsTheCache() throws Exception {
        // A 200 * 1024 byte file gives the cache a known size, which the screen shows as 200.00K.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.bin"))) {
            out.write(new byte[200 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the tasks that setup left on the main looper before the texts are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Current version: 1.1.9", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        TextView cache = settings.findViewById(R.id.tv_cache_value);
        assertEquals("200.00K", cache.getText().toString());
        settings.findViewById(R.id.v_clear_cache).performClick();
        // Clearing first asks in a dialog, and tv_sure confirms it.
        MainScreenTest.dialog().findViewById(R.id.tv_sure).performClick();
        // The clearing and the toast run from the main looper, so it is idled before the file and
        // the toast are checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(new File(app.getCacheDir(), "img.bin").exists());
        assertEquals(settings.getString(R.string.clean_cache_success), MainScreenTest.toastText());
        // The same TextView is rewritten after clearing, so the reference read earlier shows
        // 0.00K.
        assertEquals("0.00K", cache.getText().toString());
        settings.findViewById(R.id.v_version).performClick();
        Intent version = shadowOf(app).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());
        // The version code 19 travels as a long extra, and the -1 default makes a missing extra
        // fail.
        assertEquals(19, version.getLongExtra("code", -1));
        settings.findViewById(R.id.v_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensItsFourAssetPages() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.1.9", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        int[] links = {R.id.tv_privacy_policy, R.id.tv_disclaimer_prenatal, R.id.tv_train_risk, R.id.tv_lesson_notice};
        for (int id : links) {
            about.findViewById(id).performClick();
            Intent page = shadowOf(app).getNextStartedActivity();
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(page.getStringExtra("url"), url);
            app.getAssets().open(url.replace("file:///android_asset/", "")).close();
        }
    }
}
