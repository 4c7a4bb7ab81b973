/*
 * Application that at start-up loads the stored device id and version, initialises LoginManager
 * and applies manifest metadata to it, registers network and system-dialog receivers, starts the
 * BLE SDK and tracks live activities. Activities are kept as weak references in a copy-on-write
 * list that is filled on creation and pruned on destruction, and finishAllActivities and
 * finishOtherActivities walk the same list. exitApp releases device and sound resources and then
 * kills the process; homeKeyReceiver triggers it when the home key is pressed.
 */
package com.sellevan.tv;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import app.ble.facade.BleSdk;
import app.dialog.AppDialog;
import app.core.LoginManager;
import app.core.ReportHelper;
import app.media.SoundEffectPlayer;
import app.util.DeviceInfo2;
import app.util.LogUtils;

import androidx.annotation.NonNull;

import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.receivers.NetworkBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SportsApplication
extends Application {
    /**
     * Copy-on-write iteration runs over a snapshot, which is why the loops below can remove
     * entries mid-iteration; weak references let destroyed activities be collected even if an
     * entry lingers.
     */
    public final List<WeakReference<Activity>> activities = new CopyOnWriteArrayList<WeakReference<Activity>>();
    public String deviceId;
    /** Exits the app when the home key closes the system dialogs. */
    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logVerbose("wbj", "homeKeyReceiver onHomeKey in receive " + intent.getAction());
            String action = intent.getAction();
            // Any other action skips this check and exits directly, though onCreate registers the
            // receiver for this action only; for this action only the reason "homekey" exits.
            if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                LogUtils.logVerbose("wbj", "homeKeyReceiver+++++reason: " + reason);
                if (reason == null || !reason.equals("homekey")) {
                    return;
                }
            }
            SportsApplication.this.exitApp();
        }
    };
    public NetworkBroadcastReceiver networkReceiver;
    public long appVersion;

    private void loadMetaData() {
        try {
            PackageManager packageManager = this.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, without which metaData would be null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), 128);
                if (applicationInfo.metaData != null) {
                    LoginManager.instance(null).setUpdateEnable(applicationInfo.metaData.getBoolean("UPDATE_ENABLE"));
                    LoginManager.instance(null).setConfigChannel(applicationInfo.metaData.getString("TV_CHANNEL"));
                }
            }
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }

    /** Reads "deviceId;appVersion" from the stored version info. */
    private void loadDeviceInfo() {
        // For "abc;12", deviceId becomes "abc" and appVersion 12. With no ";", the second index
        // throws after deviceId is already set, and a non-numeric part throws
        // NumberFormatException; both are caught and appVersion keeps its previous value.
        String versionInfo = DeviceInfo2.getVersionInfo(this.getApplicationContext());
        if (versionInfo != null) {
            String[] parts = versionInfo.split(";");
            try {
                this.deviceId = parts[0];
                this.appVersion = Integer.parseInt(parts[1]);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void registerActivityTracker() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
                LogUtils.logVerbose("wbj", "onActivityCreated " + activity.getClass().getSimpleName());
                SportsApplication.this.activities.add(new WeakReference<Activity>(activity));
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                LogUtils.logVerbose("wbj", "onActivityDestroyed " + activity.getClass().getSimpleName());
                // Drops cleared references encountered on the way and removes the first entry
                // whose activity has the same hashCode as the destroyed one.
                for (WeakReference weakReference : SportsApplication.this.activities) {
                    if (weakReference == null) continue;
                    if (weakReference.get() == null) {
                        SportsApplication.this.activities.remove(weakReference);
                        continue;
                    }
                    if (((Activity)weakReference.get()).hashCode() != activity.hashCode()) continue;
                    SportsApplication.this.activities.remove(weakReference);
                    break;
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }
        });
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkReceiver = new NetworkBroadcastReceiver();
        this.registerReceiver(this.networkReceiver, intentFilter);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public void exitApp() {
        AppDialog.dismissCurrent();
        // Releases run first because the process is killed right after.
        LoginManager.instance(null).getDeviceManger().release();
        SoundEffectPlayer.getInstance(this).release();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Each live entry is removed before its activity is finished, and activities already finishing
     * are left alone; cleared references are skipped but stay in the list.
     */
    public void finishAllActivities() {
        for (WeakReference<Activity> weakReference : this.activities) {
            if (weakReference == null || weakReference.get() == null) continue;
            this.activities.remove(weakReference);
            if (((Activity)weakReference.get()).isFinishing()) continue;
            weakReference.get().finish();
        }
    }

    public void finishOtherActivities() {
        for (WeakReference<Activity> weakReference : this.activities) {
            // Same as finishAllActivities except that MainActivity entries are neither removed nor
            // finished.
            if (weakReference == null || weakReference.get() == null || weakReference.get() instanceof MainActivity) continue;
            this.activities.remove(weakReference);
            if (weakReference.get().isFinishing()) continue;
            weakReference.get().finish();
        }
    }

    public long getAppVersion() {
        return this.appVersion;
    }

    /**
     * Returns deviceId, the first ;-separated part of the stored version info, not a separate
     * version name.
     */
    public String getVersionName() {
        return this.deviceId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // loadDeviceInfo runs first so deviceId and appVersion are set early;
        // LoginManager.instance gets the application context here before loadMetaData and exitApp
        // call it with null.
        this.loadDeviceInfo();
        LoginManager.instance(this.getApplicationContext());
        this.loadMetaData();
        this.registerNetworkReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.registerReceiver(this.homeKeyReceiver, intentFilter);
        BleSdk.getInstance().init((Application)this, null);
        this.registerActivityTracker();
        ReportHelper.reportStoredDevice();
        SoundEffectPlayer.getInstance(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        // Unregisters the two receivers onCreate registered; Android invokes onTerminate only in
        // emulated processes, so on devices they stay registered until the process dies.
        super.onTerminate();
        this.unregisterReceiver(this.networkReceiver);
        this.unregisterReceiver(this.homeKeyReceiver);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

}
