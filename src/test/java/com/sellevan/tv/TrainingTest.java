package com.sellevan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.core.DeviceManager;
import app.core.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.activities.DeviceConnectActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.SportsActivity;
import stub.device.TrampolineStandIn;

/** Free training: the Sports tab and the session on SportsActivity. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * Runs before each test, so every media source in every test reports 180000 ms.
     */
    @Before
    public void musicTracks() {
        // Android reads a track's length from its file; Robolectric's player has to be told one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    /**
     * MainActivity with tab 2 fully set up; the tests press its tv_start and tv_connect.
     */
    static Activity sportsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void connect() throws InterruptedException {
        DeviceManager devices = LoginManager.instance(null).getDeviceManger();
        devices.connect(new DeviceInfo(TrampolineStandIn.NAME, TrampolineStandIn.MAC, null, 1));
        AppStart.waitFor(() -> devices.supportsFeature(1), 5000);
    }

    /**
     * Removes the intent from the queue, so each call returns the next activity start or null.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SportsActivity freeTraining() throws Exception {
        return freeTrainingScreen().get();
    }

    /**
     * Returns the controller so a test can pause and resume the screen; without connect, tv_start
     * would open DeviceConnectActivity instead, as the first test shows.
     */
    static ActivityController<SportsActivity> freeTrainingScreen() throws Exception {
        Activity main = sportsTab();
        connect();
        main.findViewById(R.id.tv_start).performClick();
        Intent start = next();
        assertEquals(SportsActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(SportsActivity.class, start).setup();
    }

    /** The signed-in user's exercise summary on the server: records (times), seconds (duration), calorie. */
    static JsonObject summary() throws Exception {
        // Reads the stub server directly with the signed-in token, so the upload is checked where
        // it arrives, not on screen.
        URLConnection c = new URL(TestSportsApplication.server.baseUrl() + "api/records/summary").openConnection();
        c.setRequestProperty("TvSSToken", "Bearer " + LoginManager.instance(null).getToken());
        try (Reader in = new InputStreamReader(c.getInputStream())) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void withoutADeviceStartAndConnectLeadToTheConnectScreen() throws Exception {
        Activity main = sportsTab();
        main.findViewById(R.id.tv_start).performClick();
        Intent start = next();
        assertEquals(DeviceConnectActivity.class.getName(), start.getComponent().getClassName());
        // The connect screen must receive sport mode 2; the 0 default makes a missing extra fail.
        assertEquals(2, start.getIntExtra("sport_mode", 0));
        main.findViewById(R.id.tv_connect).performClick();
        assertEquals(DeviceConnectActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withBluetoothOffStartAsksToSwitchItOn() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Activity main = sportsTab();
        main.findViewById(R.id.tv_start).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.ble_open_hint), ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // tv_left accepts, and the app then asks Android through ACTION_REQUEST_ENABLE.
        ask.findViewById(R.id.tv_left).performClick();
        Intent enable = next();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        shadowOf(adapter).setEnabled(true); // the user let Android switch it on
        // Hands the request's result back to MainActivity, which, with Bluetooth on but no device
        // connected, goes on to the connect screen.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(DeviceConnectActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void freeTrainingCountsJumpsAndUploadsTheRecord() throws Exception {
        String name = AppStart.signIn().getNickName();
        // Taken before the session, so the checks below compare differences and hold whatever
        // records the stub already has.
        JsonObject before = summary();
        SportsActivity sports = freeTraining();
        assertEquals(name, sports.sportsData.getName());

        TrampolineStandIn trampoline = TrampolineStandIn.installed();
        AppStart.waitFor(trampoline::isStarted, 3000);
        // jump returns how many jumps it sent, and the app must count all 5.
        assertEquals(5, trampoline.jump(5, 300));
        AppStart.waitFor(() -> sports.sportsData.getCount() == 5, 2000);
        assertEquals(5, sports.sportsData.getCount());
        // getCoverUrl holds the calorie text shown in tv_calorie_value below, so five jumps must
        // move it off 0.0.
        assertNotEquals("0.0", sports.sportsData.getCoverUrl());

        // Moves the looper's clock on 60 seconds, so the session's timer runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The value getType returns is what the server's duration must grow by after upload.
        int seconds = sports.sportsData.getType();
        assertEquals(sports.sportsData.getTypeLabel(), text(sports, R.id.tv_duration_value));   // h:m:s under "Time"
        assertEquals(sports.sportsData.getCoverUrl(), text(sports, R.id.tv_calorie_value));   // kcal under "Calories"
        assertEquals("5", text(sports, R.id.tv_times_value));
        // Clicking the circle view ends the session in state 3, the same state the idle and
        // link-drop tests end in.
        sports.sportsBinding.circleView.performClick();
        assertEquals(3, sports.currentState);
        // Waits until the app flags its summary for refresh and the device has stopped.
        AppStart.waitFor(() -> LoginManager.instance(null).isNeedPullSumData() && !trampoline.isStarted(), 3000);
        assertFalse(trampoline.isStarted());
        JsonObject after = summary();
        // One session adds one to times, its seconds to duration and its calories to calorie.
        assertEquals(before.get("times").getAsInt() + 1, after.get("times").getAsInt());
        assertEquals(before.get("duration").getAsInt() + seconds, after.get("duration").getAsInt());
        // For example, a calorie text of "0.5" gives 500.
        int kcal = Math.round(Float.parseFloat(sports.sportsData.getCoverUrl()) * 1000); // sent in 1/1000 kcal
        assertEquals(before.get("calorie").getAsInt() + kcal, after.get("calorie").getAsInt());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toastText() {
        // The toast uses the app's own layout, so its text is read from tvTextToast in the toast's
        // view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    @Test
    public void freeTrainingTimeRunsOnAfterLeavingAndReturning() throws Exception {
        ActivityController<SportsActivity> screen = freeTrainingScreen();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        screen.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 10 seconds before the pause and 10 after the resume must add up to 20, so the count
        // carries on across the pause.
        assertEquals(20, screen.get().sportsData.getType());
    }

    @Test
    public void freeTrainingStopsAfterTwoIdleMinutes() throws Exception {
        SportsActivity sports = freeTraining();
        // After 119 idle seconds the session is still in state 1; 2 more seconds take it past two
        // minutes, and it stops with the timeout toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(1, sports.currentState);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, sports.currentState);
        assertEquals(sports.getString(R.string.timeout_2minutes), toastText());
    }

    @Test
    public void freeTrainingStopsWhenTheLinkDrops() throws Exception {
        SportsActivity sports = freeTraining();
        TrampolineStandIn.installed().dropLink();
        // The drop is reported asynchronously, so this polls for state 3 for up to 2000 ms.
        AppStart.waitFor(() -> sports.currentState == 3, 2000);
        assertEquals(3, sports.currentState);
        assertEquals(sports.getString(R.string.dev_disconnected_hint), toastText());
    }
}
