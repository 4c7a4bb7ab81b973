/*
 * Exercises the home screen and the app-wide receivers. Most tests save the privacy notice as
 * shown, launch MainActivity through AppStart.launch, and then drive it with remote keys through
 * press or with broadcasts sent to the application. Dialogs and toasts are read back through
 * Robolectric shadows by dialog and toastText. A request to exit shows up as the exitRequested
 * field of TestSportsApplication, and state the app pushes into LoginManager.instance(null), such
 * as device types, network availability and the token, is checked there.
 */
package com.sellevan.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import app.core.LoginManager;
import app.storage.PreferencesProviderClient;
import com.google.android.material.tabs.TabLayout;
import com.sellevan.tv.activities.MainActivity;

/** The app process and the home screen: start, tabs and D-pad, privacy, update check, back/quit, home key, network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MainScreenTest {
    /**
     * The cast needs Robolectric to run with TestSportsApplication as the application, otherwise
     * it throws ClassCastException.
     */
    final TestSportsApplication app = (TestSportsApplication) RuntimeEnvironment.getApplication();

    /** A key as the TV remote sends it: through the window (focus search included), which Android gives focus. */
    static void press(Activity activity, int keyCode) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        // Both down and up are sent so handlers acting on either edge see a full press, and idling
        // the main looper runs posted work, such as a tab switch, before the caller asserts.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the window's TabLayout selection, which is -1 when no tab is selected.
     */
    static int selectedTab(Activity activity) {
        return AppStart.find(activity.getWindow().getDecorView(), TabLayout.class).getSelectedTabPosition();
    }

    /**
     * The shadow keeps the latest dialog even after it is dismissed, so only one that is still
     * showing is returned, and null means none is open.
     */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The app's toasts carry their text in a custom view. */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    @Test
    public void startShowsSixTabsAndDpadMovesBetweenTabsAndPage() throws Exception {
        PreferencesProviderClient.savePrivacyShown(app, true);
        MainActivity main = AppStart.launch();
        TabLayout tabs = AppStart.find(main.getWindow().getDecorView(), TabLayout.class);
        assertEquals(6, tabs.getTabCount());
        // Tab 1 is selected at start, and of the three LEFT presses from tab 2, two reach tab 0
        // while the third stays there without wrapping.
        assertEquals(1, selectedTab(main));
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, selectedTab(main));
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, selectedTab(main));
        assertTrue(tabs.getTabAt(0).view.isFocused());
        // DOWN from the focused tab moves into the page, where tv_login takes focus, and UP
        // returns to the same tab.
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.tv_login, main.getWindow().getDecorView().findFocus().getId());
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tabs.getTabAt(0).view.isFocused());
    }

    @Test
    public void aSecondPressAtThePageEdgeSwitchesTabs() throws Exception {
        PreferencesProviderClient.savePrivacyShown(app, true);
        MainActivity main = AppStart.launch();
        // The game card cl_game loads after start, so its view is awaited before any key is sent.
        AppStart.waitFor(() -> main.findViewById(R.id.cl_game) != null, 3000);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two RIGHT presses leave focus on cl_game at the page's edge, and a third RIGHT pressed
        // there switches from tab 1 to tab 2.
        assertEquals(R.id.cl_game, main.getWindow().getDecorView().findFocus().getId());
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, selectedTab(main));
    }

    @Test
    public void privacyAgreeIsSavedAndGoesOnToTheUpdateCheck() throws Exception {
        MainActivity main = AppStart.launch();
        // Nothing about privacy is saved in this test, so the privacy dialog is the one showing,
        // and tv_left is its agree button.
        dialog().findViewById(R.id.tv_left).performClick();
        assertTrue(PreferencesProviderClient.isPrivacyShown(app, false));
        // The update check follows agreeing, and its dialog appears within 5 s naming version
        // 1.3.0.
        AppStart.waitFor(() -> dialog() != null, 5000);
        assertEquals("New version 1.3.0", ((TextView) dialog().findViewById(R.id.tv_update_title)).getText().toString());
        assertFalse(app.exitRequested);
    }

    @Test
    public void privacyDisagreeExits() throws Exception {
        AppStart.launch();
        // tv_right on the privacy dialog disagrees, so the app requests an exit and the flag stays
        // unsaved.
        dialog().findViewById(R.id.tv_right).performClick();
        assertTrue(app.exitRequested);
        assertFalse(PreferencesProviderClient.isPrivacyShown(app, false));
    }

    @Test
    public void deviceTypesAreLoadedAndGameTabShowsTheCurrentDevice() throws Exception {
        PreferencesProviderClient.savePrivacyShown(app, true);
        MainActivity main = AppStart.launch();
        AppStart.waitFor(() -> LoginManager.instance(null).getDeviceTypeValue() != null, 5000);
        assertEquals(1, LoginManager.instance(null).getDeviceTypeValue()[0]);
        TextView bar = main.findViewById(R.id.tv_cur_device);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // With no device connected, the game tab's bar reads not connected, and LEFT moves to tab
        // 0, where the bar is hidden.
        assertEquals("Dev: not connected", bar.getText().toString());
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void backOpensTheQuitDialogWhoseButtonsDoWhatTheySay() throws Exception {
        PreferencesProviderClient.savePrivacyShown(app, true);
        MainActivity main = AppStart.launch();
        // BACK on the home screen opens a quit dialog rather than leaving. Cancel (tv_right)
        // dismisses it without exiting, and on a second BACK, OK (tv_left) requests the exit.
        press(main, KeyEvent.KEYCODE_BACK);
        TextView cancel = dialog().findViewById(R.id.tv_right);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertNull(dialog());
        assertFalse(app.exitRequested);
        press(main, KeyEvent.KEYCODE_BACK);
        TextView sure = dialog().findViewById(R.id.tv_left);
        assertEquals("OK", sure.getText().toString());
        sure.performClick();
        assertTrue(app.exitRequested);
    }

    @Test
    public void homeKeyExitsTheApp() {
        // Both broadcasts are ACTION_CLOSE_SYSTEM_DIALOGS and differ only in the reason extra:
        // recentapps leaves the app running, while homekey requests an exit once the looper runs
        // the receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(getMainLooper()).idle();
        assertFalse(app.exitRequested);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idle();
        assertTrue(app.exitRequested);
    }

    @Test
    public void networkChangesReachLoginManager() {
        assertTrue(LoginManager.instance(null).isNetworkAvailable());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network makes the connection absent, and the CONNECTIVITY_ACTION broadcast
        // lets the app's receiver pass that on to LoginManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertFalse(LoginManager.instance(null).isNetworkAvailable());
    }

    @Test
    public void expiredTokenSignsOutWithAToast() throws Exception {
        PreferencesProviderClient.savePrivacyShown(app, true);
        // At start the stored token is used and this one is rejected, so the app clears the token
        // and the user info and shows err_token_expired.
        PreferencesProviderClient.saveToken(app, "expired");
        MainActivity main = AppStart.launch();
        AppStart.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(main.getString(R.string.err_token_expired), toastText());
        assertTrue(android.text.TextUtils.isEmpty(LoginManager.instance(null).getToken()));
        assertNull(LoginManager.instance(null).getUserInfo());
    }
}
