/*
 * Presents an app update offer built from an UpdateInfo: the version name in the title, one list
 * row per line of the info text, and either a lone forced-update button (mode 2) or update and
 * cancel buttons. Starting the update hides the buttons and shows progress. It then reuses an apk
 * already on disk whose md5 matches, or downloads one with FileDownloader. Progress goes through
 * UpdateHandler, which holds the dialog weakly and keeps only the latest progress message queued.
 * Once the package's md5 matches, the update is recorded and the file is handed to the installer.
 * A mismatch or a download failure shows a toast and dismisses.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.adapter.UpdateContentAdapter;
import app.api.ApiRequests;
import app.api.DownloadListener;
import app.api.FileDownloader;
import app.api.UpdateInfo;
import app.storage.PreferencesProviderClient;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ToastHelper;

import com.sellevan.tv.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class UpdateDialog extends AppDialog implements View.OnClickListener,
    DownloadListener, DialogInterface.OnKeyListener {

    public final UpdateInfo updateInfo;
    public FileDownloader downloader = new FileDownloader();

    public Button forceUpdateButton;
    public Button cancelButton;
    public Button updateButton;
    public TextView progressText;
    public ProgressBar progressBar;
    public UpdateHandler handler;
    public TextView forceToast;

    public UpdateDialog(@NonNull Context context, UpdateInfo updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
        initViews();
    }

    /**
     * Uses the app-specific external files directory when the storage state is "mounted",
     * otherwise internal storage. The fixed name "update.apk" lets a later attempt find and reuse
     * an earlier download.
     */
    private File getApkFile() {
        return "mounted".equals(Environment.getExternalStorageState()) ?
                new File(getContext().getExternalFilesDir("triple_update"),
                "update.apk") : new File(getContext().getFilesDir(),"update.apk");
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dlg_update);

        TextView tvTitle = findViewById(R.id.tv_update_title);
        tvTitle.setText(String.format(Locale.getDefault(),getContext().getString(R.string.new_version),updateInfo.getVersionName()));

        ListView listView = findViewById(R.id.lv_updateContent);

        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.pb_update);
        forceUpdateButton = findViewById(R.id.btn_force_update);
        updateButton = findViewById(R.id.btn_update);
        cancelButton = findViewById(R.id.btn_cancel_update);
        cancelButton = findViewById(R.id.btn_cancel_update);
        forceToast = findViewById(R.id.tv_force_toast);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressbar);
        if (!TextUtils.isEmpty(updateInfo.getInfo())) {
            // Each line becomes one row, so "a\nb" gives two rows. Text made only of newlines
            // splits to an empty array, because trailing empty strings are dropped, and the list
            // then stays hidden.
            String[] updateTextArray = updateInfo.getInfo().split("\\n");
            if(updateTextArray.length > 0){
                listView.setVisibility(View.VISIBLE);
                ArrayList<String> updateArrayList = new ArrayList<>(Arrays.asList(updateTextArray));
                UpdateContentAdapter adapter = new UpdateContentAdapter(getContext(), updateArrayList);
                listView.setAdapter(adapter);
            }
        }

        // In mode 2 only the forced button and its hint appear, and onKey keeps back from closing
        // the dialog.
        if (updateInfo.getMode() == 2){
            forceToast.setVisibility(View.VISIBLE);
            forceUpdateButton.setVisibility(View.VISIBLE);
            forceUpdateButton.requestFocus();
        }else {
            updateButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            updateButton.requestFocus();
        }

        forceUpdateButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setOnKeyListener(this);

        // Created last and on the constructing thread, so progress messages are handled on that
        // thread's looper.
        handler = new UpdateHandler(this);
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onProgress(int progress) {
        // Drops any older progress still queued so the bar only moves to the newest value.
        handler.removeMessages(0);
        Message message = handler.obtainMessage(0);
        message.arg1 = progress;
        handler.sendMessage(message);
    }

    @Override
    public void onComplete(final String fileName) {
        String expectedMd5 = updateInfo.getMd5();
        // A missing expected md5 counts as a failure just like a mismatch. For a reused apk, this
        // check repeats the one made in onClick.
        if (expectedMd5 == null || !expectedMd5.equalsIgnoreCase(FileUtils.computeMd5(fileName))) {
            LogUtils.logErrorMessage("wbj", "update package md5 mismatch path=" + fileName);
            onError(0);
            return;
        }
        ApiRequests.getByName(updateInfo.getUpdateId(), null);
        // Stored as "updateId;versionCode"; for example, id 7 and version 120 give "7;120".
        PreferencesProviderClient.saveUpdateInfo(getContext().getApplicationContext(), updateInfo.getUpdateId()+";"+updateInfo.getVersionCode());
        LogUtils.logDebug("wbj","toFinish path=" + fileName);
        FileUtils.installApk(getContext(), fileName);

    }

    public void updateProgress(int progress) {
        progressText.setText(String.format(getContext().getString(R.string.updating), progress));
        progressBar.setProgress(progress);
    }

    @Override
    public void dismiss() {
        // Clearing the handler drops queued progress and posted runnables, so nothing touches the
        // views after the dialog closes.
        super.dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(int cookie) {
        // Download callbacks arrive on the downloader's thread; the toast and dismiss run on the
        // main thread.
        handler.post(() -> {
            ToastHelper.showHint(getContext().getApplicationContext(), R.string.download_err);
            dismiss();
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_force_update || view.getId() == R.id.btn_update) {
            forceUpdateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            forceToast.setVisibility(View.GONE);
            progressText.setText(String.format(getContext().getString(R.string.updating), 0));
            progressBar.setProgress(0);
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            File apk = getApkFile();
            // A verified apk already on disk skips the network. The bar is set to 100 and
            // completion runs at once on the click thread.
            if(apk.exists() && updateInfo.getMd5() != null && updateInfo.getMd5().equalsIgnoreCase(FileUtils.computeMd5(apk.getPath()))){
                onProgress(100);
                onComplete(apk.getAbsolutePath());
            }else {
                downloader.setListener(this);
                downloader.download(updateInfo.getUrl(), apk);
            }
        } else {
            // Only the cancel button reaches this branch, as it is the only other view given this
            // listener.
            dismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In mode 2 the back press is consumed without closing, so the forced update can't be
            // skipped.
            if (updateInfo.getMode() != 2){
                dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Static, and holds the dialog through a WeakReference, so queued progress messages do not
     * keep a closed dialog alive. A message that arrives after the dialog is collected is ignored.
     */
    public static final class UpdateHandler extends Handler {
        public final WeakReference<UpdateDialog> dialogRef;

        public UpdateHandler(UpdateDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (dialogRef.get() == null) {
                return;
            }
            dialogRef.get().updateProgress(msg.arg1);
        }
    }
}
