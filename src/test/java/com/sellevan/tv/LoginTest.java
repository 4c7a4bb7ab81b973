/*
 * Drives the QR sign-in end to end under Robolectric: each test builds LoginActivity, either
 * directly or from the Mine tab's login entry, reads the address drawn in its QR image with
 * shownCode, and opens that address with confirm. The tests then check what follows: the login
 * screen finishing with a success toast, the Mine card showing the user, polling stopping at
 * expiry, and a refreshed code replacing the old one. Activities are paused, stopped and destroyed
 * by hand in screen-change order, and the code and user data carry across them through
 * LoginManager.instance.
 */
package com.sellevan.tv;

import static com.sellevan.tv.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.LoginManager;

import java.util.Collections;

/** QR sign-in; the phone that scans the code is the test opening the code's text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LoginTest {
    /**
     * The application's shadow records each activity that a click starts, and
     * getNextStartedActivity hands these back in order.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void qrCodeConfirmedByPhoneSignsInAndMineShowsUser() throws Exception {
        // Tab 0 in the start intent puts the Mine page, with its tv_login entry, on screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup();
        main.get().findViewById(R.id.tv_login).performClick();
        // The click only records the start, so the login screen is built by hand from that same
        // intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // main is paused while LoginActivity covers it and resumed later so that the Mine tab
        // reloads.
        main.pause();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        String qr = shownCode(login.get());

        login.get().findViewById(R.id.tv_privacy_policy).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The policy page is a bundled asset, so no network is needed to open it.
        assertEquals("file:///android_asset/privacy/privacy_policy.html", next.getStringExtra("url"));

        waitFor(() -> false, 500);   // polled once, the phone has not confirmed yet: polling goes on
        assertFalse(login.get().isFinishing());
        confirm(qr);
        // Five seconds leaves room for the next poll to pick up the confirmation and finish the
        // screen.
        waitFor(() -> login.get().isFinishing(), 5000);
        assertTrue(login.get().isFinishing());
        assertEquals(app.getString(R.string.login_success), toast());
        // The login screen is torn down fully before main resumes, in the order Android uses when
        // the top screen finishes.
        login.pause().stop().destroy();
        main.resume();
        // The card shows 61.0, the user's calorie figure, only after the user's data has loaded,
        // so waiting for it waits for the reload.
        waitFor(() -> AppStart.describe(main.get()).contains("61.0"), 3000);
        assertTrue(AppStart.describe(main.get()), AppStart.describe(main.get()).contains("| Lin | 2 | days"));
    }

    @Test
    public void expiredCodeShowsRefreshAndStopsPolling() throws Exception {
        // The first screen fetches a code and is destroyed, while the code stays cached for the
        // next screen.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        String qr = shownCode(first.get());
        first.pause().stop().destroy();
        LoginManager manager = LoginManager.instance(null);
        manager.setExpireTime(System.currentTimeMillis() + 3000);   // the code's time has nearly run out

        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        assertEquals(qr, shownCode(login));   // the cached code is shown again
        screen.pause().resume();   // the privacy page was opened and closed
        View refresh = login.findViewById(R.id.tv_refresh);
        // Refresh and the v_mask over the code appear once expiry passes, and 5000 ms covers the
        // three-second margin set above.
        waitFor(() -> refresh.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, login.findViewById(R.id.v_mask).getVisibility());
        confirm(qr);
        // This wait is expected to run out, giving a live poll time to see the confirmation if
        // polling had continued.
        waitFor(() -> manager.getUserInfo() != null, 1500);
        assertNull(manager.getUserInfo());   // polling stopped at expiry

        // Refresh fetches a new code, so the decoded text changes and the button hides again.
        refresh.performClick();
        waitFor(() -> !qr.equals(shownCode(login)), 3000);
        assertNotEquals(qr, shownCode(login));
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void confirmedAfterLeavingTheLoginScreenStillSignsIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup();
        main.pause();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        String qr = shownCode(login.get());
        login.pause().stop().destroy();   // Back: polling goes on for a while
        main.resume();
        // The confirmation comes only after LoginActivity is destroyed, yet the sign-in must still
        // reach the Mine card on main.
        confirm(qr);
        waitFor(() -> AppStart.describe(main.get()).contains("61.0"), 5000);
        assertTrue(AppStart.describe(main.get()), AppStart.describe(main.get()).contains("| Lin | 2 | days"));
    }

    /**
     * Reads the latest toast's text from the app's custom toast layout (tvTextToast).
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    /**
     * Waits up to 5 s for the QR image, copies its bitmap pixels and decodes them with ZXing,
     * where PURE_BARCODE tells the reader the image holds only the code, as a generated bitmap
     * does. Any failure, such as a drawable that is still null or an image that does not decode,
     * surfaces as an AssertionError.
     */
    static String shownCode(LoginActivity login) {
        ImageView view = login.findViewById(R.id.iv_qrcode);
        try {
            waitFor(() -> view.getDrawable() != null, 5000);
            Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int w = bmp.getWidth(), h = bmp.getHeight();
            int[] px = new int[w * h];
            // An offset of 0 and a stride of w pack the rows back to back, the layout
            // RGBLuminanceSource reads.
            bmp.getPixels(px, 0, w, 0, 0, w, h);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the decoded text as a URL and closes the stream at once, so only the request matters
     * and the body is never read. Text that is not a valid URL throws MalformedURLException.
     */
    static void confirm(String qr) throws Exception {
        new java.net.URL(qr).openStream().close();
    }
}
