/*
 * Reacts to package broadcasts to finish a pending in-app update. It works out which package the
 * intent refers to, and when this app itself was replaced it reads the stored update record and
 * compares its version with the running one. On a match it reports the record's code through
 * ApiRequests and clears the record. Any exception in that step is caught and printed.
 */
package com.sellevan.tv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.api.ApiRequests;
import app.storage.PreferencesProviderClient;
import app.util.LogUtils;

import com.sellevan.tv.SportsApplication;

public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = null;
        if (intent.getData() != null) {
            packageName = intent.getData().getSchemeSpecificPart();
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            // This broadcast carries no data: it is only ever sent for this package.
            packageName = context.getPackageName();
        }
        LogUtils.logDebug("xyz","onReceive+++++++action:"+action + " packageName="+packageName);
        if (packageName == null) {
            return;
        }
        try {
            if (packageName.equalsIgnoreCase(context.getPackageName())) {//apk是本应用的
                if(Intent.ACTION_PACKAGE_REPLACED.equals(action) || Intent.ACTION_MY_PACKAGE_REPLACED.equalsIgnoreCase(action)){
                    String update = PreferencesProviderClient.getUpdateInfo(context.getApplicationContext(),null);//读取更新信息；
                    if(update == null){
                        return;
                    }
                    // The record is split on ';': index 0 is the code passed to getByCode and
                    // index 1 the version, so "A7;12" matches when getAppVersion() yields 12. A
                    // record without ';' throws on index 1 and ends in the catch below.
                    String[] updateInfos = update.split(";");
                    LogUtils.logDebug("xyz","++++++++++updateInfos:"+updateInfos[1]);
                    String currentVersion = "" + ((SportsApplication)context.getApplicationContext()).getAppVersion();
                    if(updateInfos[1].equalsIgnoreCase(""+currentVersion)){//说明是更新到当前版本了；
                        ApiRequests.getByCode(updateInfos[0],null);
                        // The record is cleared only on a match, so it is kept for a later
                        // replacement that reaches the stored version.
                        PreferencesProviderClient.saveUpdateInfo(context.getApplicationContext(),null);//清除更新信息
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
