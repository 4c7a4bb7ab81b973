/*
 * Feeds a free-mode, running TrampolineController hand-built sensor frames in which only the value
 * read by getV2c changes. Frames move lastDataTime back to fake time on the ground, so jump counts
 * and accumulated kcal can be checked without waiting.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import app.bluetooth.packet.SensorDataPacket;
import app.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a free-training session turns the trampoline's sensor frames into jumps and kcal. */
@RunWith(RobolectricTestRunner.class)
public class TrampolineControllerTest {
    private final TrampolineController controller = new TrampolineController();

    @Before
    public void running() {
        // Sets the state fields directly rather than through a start sequence, so the controller
        // accepts frames right away.
        controller.sportMode = TrampolineController.SportMode.FREE;
        controller.devStatus = TrampolineController.DevStatus.RUNNING;
        // Starts the session one second ago.
        controller.startTime = System.currentTimeMillis() - 1000;
        frame(0); // the first frame is the baseline
    }

    private void frame(int v2c) {
        byte[] wire = new byte[20];
        // Writes v2c big-endian into bytes 18 and 19, where the parser reads it.
        wire[18] = (byte) (v2c >> 8);
        wire[19] = (byte) v2c;
        SensorDataPacket packet = new SensorDataPacket();
        packet.parse(wire);
        controller.onDeviceMessage(packet);
    }

    /** In the air, then down, ms after the last frame on the ground. */
    private void landAfter(long ms) {
        frame(300);
        // Moves lastDataTime back by ms, so the landing frame that follows sees that much time
        // since the last frame.
        controller.lastDataTime = System.currentTimeMillis() - ms;
        frame(0);
    }

    @Test
    public void aJumpIsALandingAtLeast50msAfterTheLastGroundFrame() {
        frame(0);
        assertEquals(0, controller.workoutStats.getMode());
        landAfter(600);
        assertEquals(1, controller.workoutStats.getMode());
        // A gap of 20 ms leaves the value from getMode unchanged, while the 50 ms gap below raises
        // it, so 50 ms counts.
        landAfter(20); // a bounce
        assertEquals(1, controller.workoutStats.getMode());
        landAfter(50);
        assertEquals(2, controller.workoutStats.getMode());
    }

    @Test
    public void kcalIsMinutesBetweenLandingsTimes2point8ScaledByWeightOver60kg() {
        landAfter(600); // no user: 60 kg
        // 600 ms is 0.01 minutes, and 0.01 × 2.8 = 0.028.
        assertEquals(0.6 / 60 * 2.8, controller.workoutStats.getDistance(), 0.0005);
        UserInfo user = new UserInfo();
        user.weight = 900; // 0.1 kg units
        LoginManager.instance(null).setUserInfo(user);
        landAfter(600);
        // The 90 kg user gives a factor of 1.5, so the second landing adds 0.042 and the total is
        // 0.028 × 2.5 = 0.07.
        assertEquals(0.6 / 60 * 2.8 * (1 + 1.5), controller.workoutStats.getDistance(), 0.001);
    }
}
