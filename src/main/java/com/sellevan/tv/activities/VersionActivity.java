/*
 * Update screen that checks for a newer version, lists its notes, and downloads and installs the
 * apk. initUpdate reads the local version code from the "code" extra, then either requests a check
 * through LoginManager or shows the latest-version state directly. checkVersion, onError and
 * onProgress do not touch views; they post messages to StatusHandler, while onContentState
 * switches the UI between loading, update available, latest or error, and downloading. A download
 * reuses a stored apk whose MD5 matches updateInfo; otherwise FileDownloader fetches it with this
 * activity as listener. onComplete checks the MD5 again before saving the update and installing.
 */
package com.sellevan.tv.activities;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import app.adapter.UpdateContentAdapter;
import app.api.ApiRequests;
import app.api.DownloadListener;
import app.api.FileDownloader;
import app.api.UpdateInfo;
import app.core.LoginManager;
import app.listener.ContentCallback;
import app.listener.ContentCallback.ContentState;
import app.storage.PreferencesProviderClient;
import app.update.ui.StatusHandler;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ToastHelper;

import com.sellevan.tv.R;
import com.sellevan.tv.databinding.AcVersionBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * FIT APP version upgrade activity page
 */
public class VersionActivity extends BaseActivity implements DownloadListener, ContentCallback {

    public AcVersionBinding binding;   //data binding

    public int localVersionCode;       //local app version code

    public UpdateInfo updateInfo;      //fit update info

    /**
     * Holds the last state passed to onContentState.
     */
    public ContentState state = ContentState.CONTENT_CHECK_VERSION;

    public StatusHandler handler = new StatusHandler(this);

    /**
     * Final, so onDestroy cancels the same downloader that startDownload used.
     */
    public final FileDownloader downloader = new FileDownloader();


    /**
     * check fit app update info
     */
    private void checkUpdate() {
        onContentState(ContentState.CONTENT_LOADING);
        // Without a network, an error is shown and the screen closes without sending a request,
        // right after entering the loading state.
        if (!LoginManager.instance(null).isNetworkAvailable()) {
            showNetworkError();
            finish();
            return;
        }
        // Sends the request with the local code and returns before any result is known.
        LoginManager.instance(null).updateCheck(localVersionCode);
    }

    /**
     * start to download apk file
     */
    private void startDownload() {
        onContentState(ContentState.CONTENT_DOWNLOADING);
        File file = getApkFile();
        // Reuses only an existing file whose MD5 matches, ignoring case. It is reported as 100%
        // and completed at once; otherwise the downloader writes to the same path.
        if (file.exists() &&
                updateInfo.getMd5().equalsIgnoreCase(FileUtils.computeMd5(file.getPath()))) {
            onProgress(100);
            onComplete(file.getAbsolutePath());
        } else {
            downloader.setListener(this);
            downloader.download(updateInfo.getUrl(), file);
        }
    }


    /**
     * get local file for the update apk
     *
     * @return apk file
     */
    private File getApkFile() {
        // Uses the external app directory "triple_update" when storage is mounted, otherwise
        // internal files. The file name is the same either way, so a later run finds an earlier
        // download in whichever location applies.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File directory = getExternalFilesDir("triple_update");
            return new File(directory, "update.apk");
        } else {
            return new File(getFilesDir(), "update.apk");
        }
    }


    /**
     * init version ac info
     */
    private void initUpdate() {
        loadingView = binding.lvLoading;
        // A missing extra yields -1, which the check below rejects.
        localVersionCode = (int) getIntent().getLongExtra("code", -1);
        if (localVersionCode < 0) {     //check local app version code invalid
            ToastHelper.showError(getApplicationContext(), R.string.get_local_version_error);
            finish();
            return;
        }
        binding.setVersion(this);
        // When updates are disabled, the latest-version line is shown without any check.
        if (LoginManager.instance(null).isUpdateEnable()) {
            checkUpdate();
        } else {
            updateVersionInfo(true);
        }
    }

    @Override
    public void onContentState(ContentState state) {
        this.state = state;
        switch (state) {        //refresh fit version ac and show corresponding action
            case CONTENT_LOADING:
                showLoading();
                break;
            case CONTENT_UPDATE:
                hideLoading();
                updateVersionInfo(false);
                // Passes the update notes on to be split into list lines.
                onContentError(updateInfo.getInfo());
                break;
            case CONTENT_NEWEST:
            case CONTENT_ERR:
                hideLoading();
                // Newest and error share one path and differ only in the text shown.
                @StringRes int txt = state == ContentState.CONTENT_NEWEST ? R.string.latest_version : R.string.get_version_error;
                binding.tvLatestVersion.setText(txt);
                updateVersionInfo(true);
                break;
            case CONTENT_DOWNLOADING:
                // Hides every button so a second download cannot be started, and resets the
                // progress shown to 0.
                binding.btnTertiary.setVisibility(View.GONE);
                binding.btnPrimary.setVisibility(View.GONE);
                binding.btnSecondary.setVisibility(View.GONE);
                binding.tvForceToast.setVisibility(View.GONE);
                binding.tvProgress.setText(String.format(getString(R.string.updating), 0));
                binding.progressbar.setProgress(0);
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.progressbar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(String absolutePath) {
        // On an MD5 mismatch, the file is deleted so the next startDownload does not reuse it, and
        // error code 3 is posted.
        if (!updateInfo.getMd5().equalsIgnoreCase(FileUtils.computeMd5(absolutePath))) {
            File apk = new File(absolutePath);
            if (apk.exists()) {
                apk.delete();
            }
            onError(3);
            return;
        }
        ApiRequests.getByName(updateInfo.getUpdateId(), null);
        // Saved as "updateId;versionCode"; for example, id 12 and code 305 give "12;305".
        PreferencesProviderClient.saveUpdateInfo(getApplicationContext(), updateInfo.getUpdateId() + ";" + updateInfo.getVersionCode());
        LogUtils.logDebug("wbj", "toFinish path=" + absolutePath);
        FileUtils.installApk(this, absolutePath);
    }

    @Override
    public void onDownloadProgress(int percent) {
        int resId;
        // Code 1 maps to server busy, 3 to file corrupt, and any other value to the generic
        // download error.
        if (percent == 1) {
            resId = R.string.server_busy;
        } else if (percent == 3) {
            resId = R.string.file_corrupt;
        } else {
            resId = R.string.download_err;
        }
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && updateInfo != null && updateInfo.getMode() == 2) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onError(int value) {
        // The code is boxed into the obj of a what-0 message and posted rather than applied here.
        Message msg = handler.obtainMessage(0, (Integer) value);
        handler.sendMessage(msg);
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onUpdateProgress(int progress) {
        binding.tvProgress.setText(String.format(getString(R.string.updating), progress));
        binding.progressbar.setProgress(progress);
    }

    //Override ac life cycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_version);
        initUpdate();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed and the download cancelled, so neither reaches the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        downloader.cancel();
        super.onDestroy();
    }

    @Override
    public void onContentError(String desc) {
        LogUtils.logDebug("wbj", "showDecs desc=" + desc);
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // Each line of the notes becomes one list item; "a\nb" gives two. A text made only of
        // newlines splits to an empty array and the list stays hidden.
        String[] contents = desc.split("\\n");
        if (contents.length > 0) {
            binding.lvUpdateContent.setVisibility(View.VISIBLE);
            List<String> contentBeans = new ArrayList<>(Arrays.asList(contents));
            UpdateContentAdapter updateContentAdapter = new UpdateContentAdapter(this, contentBeans);
            binding.lvUpdateContent.setAdapter(updateContentAdapter);
        }
    }

    @Override
    public void onItemSelected(Object obj) {
        if (obj instanceof View) {
            int vid = ((View) obj).getId();
            // Both update buttons start the same download.
            if (vid == R.id.btn_update || vid == R.id.btn_force_update) {
                startDownload();
            } else if (vid == R.id.btn_cancel_update) {
                finish();
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 更新指定版本检查结果
    // 检查更新结果回调
    ///////////////////////////////////////////////////////////////////////////
    private void updateVersionInfo(boolean isLatest) {
        if (isLatest) {
            binding.tvLatestVersion.setVisibility(View.VISIBLE);
        } else {
            binding.tvNewerVersion.setText(String.format(Locale.getDefault(), getString(R.string.new_version), updateInfo.getVersionName()));
            binding.tvNewerVersion.setVisibility(View.VISIBLE);
            binding.tvVersionDesc.setVisibility(View.VISIBLE);
            LogUtils.logDebug("wbj", "+++++++updateVersionInfo.getMode=" + updateInfo.getMode());
            // Mode 1 is optional, with two buttons and focus on the tertiary one; any other mode
            // shows the force hint and only the secondary button.
            if (updateInfo.getMode() == 1) {
                binding.btnTertiary.setVisibility(View.VISIBLE);
                binding.btnPrimary.setVisibility(View.VISIBLE);
                binding.btnTertiary.requestFocus();
            } else {
                binding.tvForceToast.setVisibility(View.VISIBLE);
                binding.btnSecondary.setVisibility(View.VISIBLE);
                binding.btnSecondary.requestFocus();
            }
            binding.lvUpdateContent.setVisibility(View.VISIBLE);
        }
    }

    public void checkVersion(@Nullable UpdateInfo updateInfo) {
        if (updateInfo == null) {
            // A null result is posted as what 2, the same code as a version that is not newer.
            handler.sendEmptyMessage(2);
            return;
        }
        this.updateInfo = updateInfo;
        // With local 304, remote 305 posts 0, while 304 or lower posts 2.
        if (this.updateInfo.getVersionCode() > localVersionCode) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(2);
        }
        LogUtils.logDebug("wbj", "checkVersion updateUrl=" + this.updateInfo.getUrl());
    }


    @Override
    public void onProgress(int progress) {
        Message msg = handler.obtainMessage(1);
        // The percent travels in arg1 of a what-1 message.
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }
}
