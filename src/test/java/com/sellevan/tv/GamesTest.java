/*
 * Robolectric tests of the Game tab's grid and of a game session in WebViewActivity. gameTab
 * launches MainActivity and polls its fragments until the GameFragment has loaded its games, and
 * okOnFirstGame clicks the first game card and returns the intent it started. Without a connected
 * trampoline the click goes to the connect screen; after TrainingTest.connect the same click opens
 * the game page. The session test checks the JavaScript calls that carry the user, the jumps and
 * the dropped link into the page.
 */
package com.sellevan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.data.UserInfo;
import com.sellevan.tv.activities.DeviceConnectActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.WebViewActivity;
import com.sellevan.tv.fragments.GameFragment;
import stub.device.TrampolineStandIn;

/** The Game tab's grid and a game session in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * The fragment goes into a one-element array, because the polling lambda can only assign
     * through an effectively final reference; the wait also requires the games list to be
     * non-empty.
     */
    static GameFragment gameTab() throws InterruptedException {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameFragment[] tab = new GameFragment[1];
        AppStart.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameFragment) tab[0] = (GameFragment) f;
            }
            return tab[0] != null && !tab[0].games.isEmpty();
        }, 3000);
        return tab[0];
    }

    static Intent okOnFirstGame(GameFragment tab) {
        // findViewById returns the first cl_game view in the tab's hierarchy, which is the first
        // game's card.
        tab.getView().findViewById(R.id.cl_game).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheServersGamesAndOkOpensOneThroughTheDevice() throws Exception {
        GameFragment tab = gameTab();
        assertEquals(3, tab.adapter.getItemCount());
        String link = tab.games.get(0).getLink();
        // Game links are built on the stub server's base URL.
        assertTrue(link.startsWith(TestSportsApplication.server.baseUrl()));

        Intent connect = okOnFirstGame(tab);
        assertEquals(DeviceConnectActivity.class.getName(), connect.getComponent().getClassName());
        // With no device connected, OK goes to the connect screen in sport mode 1 and hands on the
        // game's link as gameUrl.
        assertEquals(1, connect.getIntExtra("sport_mode", 0));
        assertEquals(link, connect.getStringExtra("gameUrl"));

        TrainingTest.connect();
        // Once TrainingTest.connect has bound the trampoline, the same OK opens the game page
        // directly with the link as "url".
        Intent game = okOnFirstGame(tab);
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(link, game.getStringExtra("url"));
    }

    @Test
    public void gameSessionGetsTheUserAndJumpsAndShowsTheDroppedLink() throws Exception {
        UserInfo user = AppStart.signIn();
        GameFragment tab = gameTab();
        TrainingTest.connect();
        Intent start = okOnFirstGame(tab);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        ShadowWebView page = shadowOf(screen.webView);
        assertEquals(start.getStringExtra("url"), page.getLastLoadedUrl());

        page.getWebChromeClient().onProgressChanged(screen.webView, 100); // the engine finished the page
        // When loading reaches 100, the page is sent syncUserData, with the signed-in user's id as
        // its first argument.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:syncUserData('" + user.getId() + "'"));

        TrampolineStandIn trampoline = TrampolineStandIn.installed();
        // The app starts the trampoline once the game page is up, so the test waits for that
        // before jumping.
        AppStart.waitFor(trampoline::isStarted, 3000);
        // jump returns how many of the requested jumps were sent, here 2 at 200.
        assertEquals(2, trampoline.jump(2, 200));
        String landed = "javascript:notifyDeviceData('0','2','0')"; // v2b, v2a (the stand-in's jumps), v2c
        AppStart.waitFor(() -> landed.equals(page.getLastEvaluatedJavascript()), 2000);
        assertEquals(landed, page.getLastEvaluatedJavascript());

        // Back does not leave the game; it opens the exit dialog, and its right-hand button
        // cancels it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.exitDialog.isShowing());
        screen.exitDialog.findViewById(R.id.tv_right).performClick(); // cancel: the game goes on

        trampoline.dropLink();
        // A dropped link brings up the disconnect dialog, with dev_disconnected_hint as its title,
        // and tells the page notifyDeviceStatus with '0'.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.dev_disconnected_hint), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("javascript:notifyDeviceStatus ('0')", page.getLastEvaluatedJavascript());
        // The right-hand button of the disconnect dialog finishes the game screen.
        dialog.findViewById(R.id.tv_right).performClick();
        assertTrue(screen.isFinishing());
    }
}
