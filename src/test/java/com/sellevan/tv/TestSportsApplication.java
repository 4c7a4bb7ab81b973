package com.sellevan.tv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.ble.core.BleManager;
import app.ble.facade.BleSdk;
import app.core.LoginManager;
import app.dialog.AppDialog;
import app.media.PlaylistManager;
import app.media.SoundEffectPlayer;
import stub.device.TrampolineStandIn;
import stub.server.StubServer;

/**
 * The host's part under Robolectric, which takes this class in place of SportsApplication for the
 * tests and the start: what Android and the world outside would supply before the app's own
 * onCreate runs. The backend (stub server on 127.0.0.1, its data fresh for each app), the TV's
 * Bluetooth LE with the trampoline stand-in in range and BleService bound, the permissions a user
 * grants, and app singletons fresh for each app (Robolectric keeps static fields between tests).
 * exitApp ends the process; here it only records the request, so no test ends the test JVM.
 */
public class TestSportsApplication extends SportsApplication {
    public static StubServer server;
    public boolean exitRequested;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new StubServer().start(0);
                System.setProperty("sellevan.api.url", server.baseUrl());
            } else {
                server.load();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // What the last test's screens still had queued runs now, while its singletons stand.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (LoginManager.sInstance != null) {   // the last app's login polling must not live on into this one
            LoginManager.sInstance.canIntervalQuery = false;
            LoginManager.sInstance.cancelQueryDisposable();
        }
        BleManager.instance = null;
        BleSdk.instance = null;
        SoundEffectPlayer.instance = null;
        PlaylistManager.instance = null;
        AppDialog.currentDialog = null;
        shadowOf(this).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TrampolineStandIn.install(this);   // runs what the last test's screens still had queued: LoginManager stands till now
        LoginManager.sInstance = null;
        sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        super.onCreate();
    }

    @Override
    public void exitApp() {
        exitRequested = true;
    }
}
