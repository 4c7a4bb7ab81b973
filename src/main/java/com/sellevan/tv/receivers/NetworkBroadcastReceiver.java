/*
 * Listens for connectivity-change broadcasts, checks through NetworkUtils whether a network is now
 * available, and pushes that flag into the shared LoginManager instance; any other action is only
 * logged.
 */
package com.sellevan.tv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.core.LoginManager;
import app.util.LogUtils;
import app.util.NetworkUtils;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        LogUtils.logDebug("xyz", "NetworkBroadcastReceiver++++++action = " + action);
        if (action != null && action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Availability is queried afresh on each broadcast rather than read from the intent's
            // extras.
            boolean isConnected = NetworkUtils.isNetworkAvailable(context);
            LoginManager.instance(null).setNetworkAvailable(isConnected);
        }
    }
}
