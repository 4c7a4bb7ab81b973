package com.sellevan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import app.core.DeviceManager;
import app.core.LoginManager;
import app.media.PlaylistManager;
import app.media.source.DataSource;
import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.activities.DeviceConnectActivity;
import com.sellevan.tv.activities.LessonDetailsActivity;
import com.sellevan.tv.activities.LessonPlayActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.device.TrampolineStandIn;

/** Lesson list, learned report, starting a lesson and playing it, against the stub and the trampoline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = LessonTest.PlayingVideoView.class)
public class LessonTest {

    /** VideoView as Android runs it (its own MediaPlayer, here Robolectric's), not Robolectric's recorder. */
    @Implements(VideoView.class)
    public static class PlayingVideoView extends ShadowSurfaceView {
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Signed in, the first unlearned lesson shows its steps; a rest lesson is reported learned when shown. */
    @Test
    public void lessonsAndLearnedReport() throws Exception {
        AppStart.signIn();
        LessonDetailsActivity first = lessons(1);
        assertEquals(0, first.currentLessonIndex);
        assertEquals(3, first.adapter.getItemCount());
        first.findViewById(R.id.iv_next).performClick();   // lesson 2 is a rest day
        AppStart.waitFor(() -> false, 500);

        LessonDetailsActivity again = lessons(1);
        assertTrue(again.lessons.get(1).isLearned());
        assertFalse(again.lessons.get(0).isLearned());
    }

    /** With the trampoline connected, starting the lesson reports it learned and opens the player on its clips. */
    @Test
    public void startLessonOpensPlayer() throws Exception {
        AppStart.signIn();
        connect();
        Intent play = start(1);
        assertEquals(LessonPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3, PlaylistManager.getInstance().getSources().size());
        assertTrue(lessons(1).lessons.get(0).isLearned());
    }

    /** Without a device: the search prompt; "yes" goes to the device search with the course. */
    @Test
    public void startLessonWithoutDeviceAsksToSearch() throws Exception {
        LessonDetailsActivity activity = lessons(1);
        activity.findViewById(R.id.tv_learn).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_left).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceConnectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("dev_type", 0));
    }

    /** With Bluetooth off: the prompt to switch it on asks Android; once it is on, the device search follows. */
    @Test
    public void startLessonWithBluetoothOffAsksToEnable() throws Exception {
        LessonDetailsActivity activity = lessons(1);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.findViewById(R.id.tv_learn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        shadowOf(activity).receiveResult(ask, android.app.Activity.RESULT_OK, null);
        assertEquals(DeviceConnectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The clips play and count time, prev/next change clip; pause shows the dialog and stops the clock, continue resumes. */
    @Test
    public void playPauseResume() throws Exception {
        AppStart.signIn();
        connect();
        LessonPlayActivity activity = play(start(1));
        run(5000);
        int played = activity.playerState.getPosition();
        assertTrue(played >= 4);

        activity.findViewById(R.id.v_control).performClick();
        assertTrue(activity.quitDialog.isShowing());
        assertFalse(LoginManager.instance(null).getTrainingManager().isRunning());
        run(3000);
        assertEquals(played, activity.playerState.getPosition());

        activity.quitDialog.continueText.performClick();
        run(2000);
        assertEquals(played + 2, activity.playerState.getPosition());
        assertTrue(LoginManager.instance(null).getTrainingManager().isRunning());

        activity.findViewById(R.id.v_prev).performClick();
        assertEquals(activity.getString(R.string.no_prev_video), CoursesTest.toast());
        activity.findViewById(R.id.v_next).performClick();   // the second clip starts after the first's 60 s
        run(3000);
        assertTrue(activity.playerState.getPosition() > 60);
    }

    /** Jumps show as they come; at the end of the last clip the session is reported and summed up; Back there closes the player. */
    @Test
    public void jumpsShownAndReportedAtTheEnd() throws Exception {
        AppStart.signIn();
        connect();
        LessonPlayActivity activity = play(start(4));   // lesson 1: one 120 s clip
        int before = times();
        run(2000);
        assertEquals(3, TrampolineStandIn.installed().jump(3, 500));
        AppStart.waitFor(() -> "3".contentEquals(activity.binding.fifthText.getText()), 2000);   // frames come in on the GATT thread
        assertEquals("3", activity.binding.fifthText.getText().toString());
        run(120000);
        assertTrue(activity.infoDialog.isShowing());
        assertEquals("3", activity.infoDialog.timesText.getText().toString());
        assertEquals(before + 1, times());

        activity.infoDialog.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(PlaylistManager.getInstance().getSources().isEmpty());
    }

    /** With two clips: the second starts by itself when the first has played; after it the session is reported. */
    @Test
    public void twoClipsPlayInTurnToTheReport() throws Exception {
        AppStart.signIn();
        connect();
        LessonPlayActivity activity = play(start(2));   // lesson 1: clips of 180 s and 120 s
        int before = times();
        TrampolineStandIn.installed().jump(2, 300);
        run(185000);
        assertEquals(1, activity.currentIndex);
        assertTrue(activity.binding.videoView.isPlaying());
        TrampolineStandIn.installed().jump(2, 300);
        run(120000);
        assertTrue(activity.infoDialog.isShowing());
        assertEquals("4", activity.infoDialog.timesText.getText().toString());
        assertEquals(before + 1, times());
    }

    /** Back first hides the control bar, then pauses; "stop" ends the lesson, under 60 s without a report. */
    @Test
    public void backHidesBarThenPausesAndStopEndsUnreported() throws Exception {
        AppStart.signIn();
        connect();
        LessonPlayActivity activity = play(start(1));
        int before = times();
        run(2000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.v_control).getVisibility());
        assertTrue(activity.quitDialog == null || !activity.quitDialog.isShowing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.quitDialog.isShowing());

        activity.quitDialog.stopText.performClick();
        assertTrue(activity.infoDialog.isShowing());
        assertEquals(before, times());
    }

    /** Training sessions in the signed-in user's summary on the server. */
    static int times() throws Exception {
        java.net.URLConnection c = new URL(TestSportsApplication.server.baseUrl() + "api/records/summary").openConnection();
        c.setRequestProperty("TvSSToken", "Bearer " + LoginManager.instance(null).getToken());
        try (InputStream in = c.getInputStream()) {
            return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in)).getAsJsonObject()
                    .getAsJsonObject("data").get("times").getAsInt();
        }
    }

    static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        }
    }

    static LessonDetailsActivity lessons(int courseId) throws Exception {
        Intent intent = CoursesTest.courseIntent(courseId).setClass(org.robolectric.RuntimeEnvironment.getApplication(), LessonDetailsActivity.class);
        LessonDetailsActivity activity = Robolectric.buildActivity(LessonDetailsActivity.class, intent).setup().get();
        AppStart.waitFor(() -> activity.currentLesson != null, 5000);
        return activity;
    }

    /** The trampoline stand-in connected through the app's DeviceManager, as DeviceConnectActivity does. */
    static void connect() throws Exception {
        AppStart.waitFor(() -> false, 200);   // BleService bound
        DeviceManager devices = LoginManager.instance(null).getDeviceManger();
        devices.connect(new DeviceInfo(TrampolineStandIn.NAME, TrampolineStandIn.MAC, null, 1));
        AppStart.waitFor(() -> devices.supportsFeature(1), 5000);
    }

    /** OK on "learn" in the lesson list; returns the intent the app started. */
    static Intent start(int courseId) throws Exception {
        LessonDetailsActivity activity = lessons(courseId);
        activity.findViewById(R.id.tv_learn).performClick();
        AppStart.waitFor(() -> false, 300);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts the player as the app asked, with what Android supplies: each clip's length as its
     * media player reads it from the file (the mp4's mvhd), and the video surface once it exists.
     */
    static LessonPlayActivity play(Intent intent) throws Exception {
        for (DataSource source : PlaylistManager.getInstance().getSources()) {
            ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(source.getData()),
                    new ShadowMediaPlayer.MediaInfo(mp4Millis(source.getData()), 0));
        }
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());   // ticks in step with it
        LessonPlayActivity activity = Robolectric.buildActivity(LessonPlayActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.binding.videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The player's 100 ms timer runs on this clock, moved on with the main looper's. */
    static TestScheduler clock;

    static int mp4Millis(String url) throws Exception {
        byte[] file;
        try (InputStream in = new URL(url).openStream()) {
            file = okio.Okio.buffer(okio.Okio.source(in)).readByteArray();
        }
        int i = new String(file, "ISO-8859-1").indexOf("mvhd");
        ByteBuffer b = ByteBuffer.wrap(file);
        return (int) (b.getInt(i + 20) * 1000L / b.getInt(i + 16));
    }
}
