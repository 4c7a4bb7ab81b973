package com.sellevan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.core.DeviceManager;
import app.core.LoginManager;
import app.storage.PreferencesProviderClient;
import com.cynora.pbj.bean.DeviceInfo;
import com.google.gson.Gson;
import com.sellevan.tv.activities.DeviceConnectActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.SportsActivity;
import stub.device.TrampolineStandIn;

/** The trampoline's connect screen and the saved device's reconnect. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void connectScreenListsConnectsAndContinuesToTraining() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConnectActivity.class).putExtra("sport_mode", 2);
        DeviceConnectActivity screen = Robolectric.buildActivity(DeviceConnectActivity.class, intent).setup().get();
        AppStart.waitFor(() -> !screen.devices.isEmpty(), 3000);
        assertEquals(TrampolineStandIn.MAC, screen.devices.get(0).getMac());

        RecyclerView list = screen.binding.deviceList;
        list.getChildAt(0).performClick();
        DeviceManager devices = LoginManager.instance(null).getDeviceManger();
        AppStart.waitFor(() -> devices.supportsFeature(1), 5000);
        assertTrue(TrampolineStandIn.installed().isConnected());
        assertTrue(PreferencesProviderClient.getLastDevice(screen, null).contains(TrampolineStandIn.MAC));
        // The mark is read again on every call, because the row is rebound when the connection
        // state changes.
        IntSupplier connectedMark = () -> list.getChildAt(0).findViewById(R.id.iv_connected).getVisibility();
        assertEquals(View.VISIBLE, connectedMark.getAsInt());

        // dropLink breaks the link; within 2 s the row's connected mark must be GONE and not just
        // hidden.
        TrampolineStandIn.installed().dropLink();
        AppStart.waitFor(() -> connectedMark.getAsInt() != View.VISIBLE, 2000);
        assertEquals(View.GONE, connectedMark.getAsInt());
        list.getChildAt(0).performClick();
        AppStart.waitFor(() -> devices.supportsFeature(1), 5000);

        // A click on a row that is already connected does not connect again; it starts
        // SportsActivity and finishes this screen.
        list.getChildAt(0).performClick();
        // The intent was started through the application context, so the application's shadow
        // records it and the activity's does not.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTrampolineThatIndicatesIsSetUpAndAnswers() throws Exception {
        TrampolineStandIn.installed().indicates = true;
        TrainingTest.sportsTab();
        TrainingTest.connect();
        assertTrue(LoginManager.instance(null).getDeviceManger().supportsFeature(1));
    }

    @Test
    public void connectScreenClosesWhenLocationIsDenied() {
        // Denies coarse location before the screen is created, so the screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceConnectActivity screen = Robolectric.buildActivity(DeviceConnectActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Robolectric does not answer a permission request on its own, so the test passes the
        // recorded request code back with a denied result.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedDeviceIsFoundAndBoundWhenMainStarts() throws Exception {
        // Saves the device as Gson JSON, the same form the connect screen stores, so MainActivity
        // finds it at startup.
        DeviceInfo saved = new DeviceInfo(TrampolineStandIn.NAME, TrampolineStandIn.MAC, null, 1);
        PreferencesProviderClient.saveLastDevice(RuntimeEnvironment.getApplication(), new Gson().toJson(saved));
        // Marks the privacy notice as already shown before MainActivity is launched.
        PreferencesProviderClient.savePrivacyShown(RuntimeEnvironment.getApplication(), true);
        MainActivity main = AppStart.launch();
        DeviceManager devices = LoginManager.instance(null).getDeviceManger();
        // Allows 8 s, because MainActivity has to read the saved device, find it and bind it
        // before the feature turns on.
        AppStart.waitFor(() -> devices.supportsFeature(1), 8000);
        assertEquals(TrampolineStandIn.MAC, devices.getBoundDevice().getMac());
        assertTrue(devices.supportsFeature(1));
        // The main screen shows the bound device's name through the current_device format string.
        assertEquals(main.getString(R.string.current_device, TrampolineStandIn.NAME), ((TextView) main.findViewById(R.id.tv_cur_device)).getText().toString());
    }
}
