/*
 * Settings screen that shows the app version and cache size and reacts to three selectable rows.
 * onCreate inflates the layout through data binding and calls refreshInfo. refreshInfo fills the
 * version text, keeps the version code in localVersionCode and sets the activity as the binding's
 * presenter. Clearing the cache goes through a confirm dialog whose sure button clears the cache
 * and then reads the size again. The version row passes localVersionCode to VersionActivity under
 * the "code" extra.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.dialog.DialogBuilder;
import app.util.CacheUtils;
import app.util.ToastHelper;

import com.sellevan.tv.R;
import com.sellevan.tv.SportsApplication;
import com.sellevan.tv.databinding.AcSettingsBinding;

public class SettingsActivity extends BaseActivity {

    public AcSettingsBinding settingsBinding;  //setting activity layout databing

    public DialogBuilder clearCacheDialog;     //clear cache dialog

    /**
     * Stays -1 if reading the version from the application throws; VersionActivity treats any
     * negative code as invalid and closes.
     */
    public long localVersionCode = -1;        //local version code


    /**
     * refresh setting additional data
     */
    private void refreshInfo() {
        // A failure here only leaves the version text and code unset, because the cache size and
        // presenter below are still applied.
        try {
            SportsApplication app = (SportsApplication) getApplication();
            settingsBinding.versionText.setText(String.format(getString(R.string.cur_version), app.getVersionName()));
            localVersionCode = app.getAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingsBinding.cacheValue.setText(getCacheSize());
        // The presenter is set only after the fields are filled.
        settingsBinding.setPresenter(this);
    }

    /**
     * get total app cache size
     *
     * @return cache size string
     */
    private String getCacheSize() {
        // The label shows this empty string when the size lookup throws.
        String cacheSize = "";
        try {
            cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * show dialog to confirm clearing all app cache
     */
    private void showClearCacheDialog() {
        // A new dialog is built on each call and replaces the field, so onPause dismisses the
        // latest one.
        clearCacheDialog = new DialogBuilder(this);
        clearCacheDialog.build();
        clearCacheDialog.setTitle(getString(R.string.clear_cache_toast));
        clearCacheDialog.setSubTitleHtml("");
        clearCacheDialog.setSureButton(getString(R.string.sure), (v) -> {
            clearCacheDialog.dismiss();
            // The size is read again after clearing so the label shows the new value; if clearing
            // throws, no toast is shown and the label keeps the old size.
            try {
                CacheUtils.clearAllCache(this);
                ToastHelper.showHint(getApplicationContext(), R.string.clean_cache_success);
                settingsBinding.cacheValue.setText(getCacheSize());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        clearCacheDialog.setCancelButton(getString(R.string.cancel), (v) -> {
        });
        clearCacheDialog.show();
    }


    @Override
    public void onItemSelected(Object obj) {
        if (obj instanceof View) {
            int vid = ((View) obj).getId();
            if (vid == R.id.v_clear_cache) {
                showClearCacheDialog();
            } else if (vid == R.id.v_version) {
                Intent intent = new Intent(this, VersionActivity.class);
                // Sent as a long, and VersionActivity reads it back with getLongExtra.
                intent.putExtra("code", localVersionCode);
                startActivity(intent);
            } else if (vid == R.id.v_about) {
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsBinding = DataBindingUtil.setContentView(this, R.layout.ac_settings);
        refreshInfo();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes an open confirm dialog whenever the screen leaves the foreground.
        if (clearCacheDialog != null && clearCacheDialog.isShown()) {
            clearCacheDialog.dismiss();
        }
    }
}
