/*
 * Shows a non-cancelable progress dialog that fetches, one at a time, every lesson video that is
 * missing locally or fails its md5 check, then hands the full list of lesson files to a
 * DownloadListListener. show() starts the run. startDownload makes a DownloadFileInfo for every
 * lesson, flags the ones to fetch and sums their sizes. downloadNextFile then gives the first
 * flagged entry to FileDownloader. Downloader callbacks post messages to the Handler, which moves
 * the bar and, on each completion, starts the next file. build() must run before show() whenever a
 * file needs fetching, since the progress views it looks up are written by downloadNextFile.
 * reset() cancels the downloader, dismisses the dialog and clears all per-run state.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.DownloadListener;
import app.api.FileDownloader;
import app.listener.DownloadListListener;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ToastHelper;

import com.sellevan.tv.R;
import com.sellevan.tv.devdatas.DownloadFileInfo;
import com.sellevan.tv.entities.LessonDetailInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadDialog implements DownloadListener {
    /**
     * Message codes that the downloader callbacks post to handler, so the view updates run on the
     * handler's thread and not on the callback's.
     */
    public static final int MSG_DOWNLOAD_ERROR = 101;
    public static final int MSG_DOWNLOAD_DONE = 102;
    public static final int MSG_DOWNLOAD_PROGRESS = 103;

    public final Dialog dialog;
    public final Context context;
    public final Window window;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView indexText;
    public FileDownloader downloader = new FileDownloader();

    /**
     * totalCount and totalBytes cover only the files flagged for download. downloadedBytes is the
     * summed size of those already finished in this run and is the base for the progress
     * percentage.
     */
    public int totalCount = 0;
    public long downloadedBytes = 0;
    public long totalBytes = 0;
    /**
     * Set by show() and cleared by reset(), so isShowing reports the download run rather than the
     * Dialog's own state.
     */
    public boolean downloading;
    /**
     * One-based position of the file being fetched, shown as "currentIndex/totalCount". It equals
     * totalCount once the last file has started.
     */
    public int currentIndex = 0;
    public DownloadListListener listener;
    public ArrayList<DownloadFileInfo> files = new ArrayList<>();
    public DownloadFileInfo currentFile = null;
    public List<LessonDetailInfo> lessons;
    public int courseId;

    public DownloadDialog(Context context, int cid, List<LessonDetailInfo> lessons){
        this.context = context;

        dialog = new Dialog(this.context, R.style.Custom_Dialog_Style);
        window = dialog.getWindow();
        this.lessons = lessons;
        this.courseId = cid;
    }

    public boolean isShowing(){
        return downloading;
    }

    /**
     * Built with the Handler(Callback) constructor, so it uses the looper of the thread that
     * creates the dialog. Returning false lets the Handler's own handleMessage run as well, which
     * does nothing here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case MSG_DOWNLOAD_ERROR:
                    LogUtils.logErrorMessage("wbj","video download err:" + msg.obj);
                    ToastHelper.showHint(context.getApplicationContext(), R.string.combine_failed);
                    // Any single failure ends the whole run: the downloader is cancelled, the
                    // dialog closes and the listener is not called.
                    reset();
                    break;
                case MSG_DOWNLOAD_DONE:
                    // Added here, after the file's queued progress, so the next file's progress
                    // starts from the new base.
                    if (currentFile != null) {
                        downloadedBytes += currentFile.getLessonDetailInfo().getResource().getSize();
                    }
                    downloadNextFile();
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    // Overall percent is the finished bytes plus the current file's share. For
                    // example, with files of 300 and 700 bytes (totalBytes 1000), once the first
                    // is done and the second is at 50% (arg1 350), the result is
                    // (300+350)*100/1000 = 65.
                    int value = (int) ((downloadedBytes + msg.arg1) * 100 / totalBytes);
                    progressBar.setProgress(value);
                    progressText.setText(String.format(Locale.getDefault(), "%d%%", value));
                    break;
            }
            return false;
        }
    });

    /**
     * With no listener set, neither the callback nor reset() runs, so the dialog stays open. The
     * list passed to the listener includes files that were already present (flag false). reset()
     * clears this same list right after the callback returns, so a listener that needs it later
     * must copy it.
     */
    private void notifyFilesReady() {
        if (listener != null) {
            LogUtils.logVerbose("ZY", "Download mFiles " + files);
            listener.onDownloadFilesReady(files);
            reset();
        }
    }

    /**
     * Called once from startDownload and then once per DONE message. Because onComplete clears the
     * finished file's flag before posting DONE, each scan below finds the next file that still
     * needs fetching.
     */
    private void downloadNextFile() {
        LogUtils.logVerbose("ZY","Download " + currentIndex + ";" + totalCount);
        // With totalCount 2, the first call moves the index 0→1 and shows "1/2", and the second
        // moves it to "2/2". The call after the second DONE finds index 2 == totalCount and
        // finishes.
        if (currentIndex == totalCount) {
            notifyFilesReady();
            return;
        }
        currentIndex++;
        // Shows the base reached so far before the new file reports any progress.
        int value = (int) (downloadedBytes * 100 / totalBytes);
        progressBar.setProgress(value);
        progressText.setText(String.format(Locale.getDefault(), "%d%%", value));

        indexText.setText(String.format(Locale.getDefault(), "%d/%d", currentIndex, totalCount));
        downloader.setListener(this);

        currentFile = null;
        for (DownloadFileInfo info : files){
            if(info.getNeedDownload()){
                currentFile = info;
                break;
            }
        }
        // No flagged entry left also ends the run, even if the index count has not been reached.
        if(currentFile == null){
            notifyFilesReady();
            return;
        }
        downloader.download(currentFile.getLessonDetailInfo().getResource().getUrl(), new File(currentFile.getLocalPath()));
    }

    /**
     * startDownload runs at once on the calling thread. It may call reset() and close the dialog
     * again straight away, for example on an empty lesson list or a lesson whose file name can't
     * be built.
     */
    public void show(){
        dialog.show();
        downloading = true;
        startDownload();
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onProgress(int progress) {
        // Turns the current file's percentage into bytes. For a 700-byte file at 50%, the product
        // 700*50/100 gives arg1 = 350, computed in long before the int cast.
        if(currentFile != null && currentFile.getLessonDetailInfo() != null && currentFile.getLessonDetailInfo().getResource() != null){
            Message message = Message.obtain();
            message.what = MSG_DOWNLOAD_PROGRESS;
            message.arg1 = (int) (currentFile.getLessonDetailInfo().getResource().getSize() * progress / 100);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onComplete(String path) {
        // The flag is cleared here, before DONE is posted, so the next scan in downloadNextFile
        // skips this file.
        if(currentFile != null){
            currentFile.setNeedDownload(false);
        }
        Message message = Message.obtain();
        message.what = MSG_DOWNLOAD_DONE;
        handler.sendMessage(message);
        LogUtils.logVerbose("ZY","download File " + path);
    }

    @Override
    public void onError(int cookie) {
        Message message = Message.obtain();
        message.what = MSG_DOWNLOAD_ERROR;
        // The int cookie is boxed into obj and only logged by the handler.
        message.obj = cookie;
        handler.sendMessage(message);
    }

    /**
     * A null listener is ignored, so any key listener already set on the dialog stays in place.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener){
        if (listener != null){
            dialog.setOnKeyListener(listener);
        }
    }
    /**
     * Inflates the layout and keeps the bar, percent text and index text. It sizes the root from
     * two dimension resources and centres the window. Turning off cancel means back presses and
     * outside touches don't close the dialog mid-run. Returns this for chaining before show().
     */
    public DownloadDialog build(){
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_lesson_download, null, false);
        ConstraintLayout root = (ConstraintLayout) view.findViewById(R.id.cl_root);
        progressBar = view.findViewById(R.id.pb_update);
        progressText = view.findViewById(R.id.tv_progress);
        indexText = view.findViewById(R.id.tv_index);

        dialog.setContentView(view);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.value_716), context.getResources().getDimensionPixelSize(R.dimen.value_365));
        root.setLayoutParams(params);
        if(window != null){
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(false);

        return this;
    }
    /**
     * Also nulls lessons, so a later show() only shows the lesson_empty hint unless setLessons is
     * called first. Cancelling the downloader stops further callbacks from driving the handler
     * after the run is abandoned.
     */
    public void reset(){
        if(downloader != null){
            downloader.cancel();
        }

        dialog.dismiss();
        downloading = false;
        totalCount = 0;
        downloadedBytes = 0;
        totalBytes = 0;
        lessons = null;
        files.clear();
        currentIndex = 0;
        currentFile = null;

    }

    /**
     * Compares each lesson's target file with its resource md5 and sorts it into fetch or keep. A
     * lesson whose file name can't be built aborts the whole run before any download starts.
     */
    private void startDownload() {
        if (lessons == null || lessons.size() == 0) {
            ToastHelper.showHint(context.getApplicationContext(),R.string.lesson_empty);
            reset();
            return;
        }

        downloadedBytes = 0;
        totalBytes = 0L;
        for (LessonDetailInfo e : lessons) {
            File file = getSaveFile(e);
            if (file == null) {
                ToastHelper.showHint(context.getApplicationContext(),R.string.video_null);
                reset();
                // The listener is not told that files are ready.
                return;
            } else if (!file.exists() || e.getResource().getMd5() == null || !e.getResource().getMd5().equalsIgnoreCase(FileUtils.computeMd5(file.getPath()))) {
                // A copy with no md5 to check it against is fetched again, as it may be partial.
                totalCount++;
                // A missing size is written back into the lesson's resource as 1, so the byte sums
                // and the later size lookups have a value. Such a file moves the bar almost
                // nothing.
                if (e.getResource().getSize() == null) {
                    e.getResource().setSize(1L);
                }
                totalBytes += e.getResource().getSize();
                DownloadFileInfo info = new DownloadFileInfo(courseId, file.getPath(),true, e);
                files.add(info);
            } else {
                DownloadFileInfo info = new DownloadFileInfo(courseId, file.getPath(),false, e);
                files.add(info);
            }
        }
        LogUtils.logVerbose("ZY","Download count " + totalCount + ";" +totalBytes );

        // A count of zero means every file was found and matched its md5, so the listener gets the
        // list without any download.
        if (totalCount > 0) {
            downloadNextFile();
        } else {
            notifyFilesReady();
        }
    }

    /**
     * 获取视频保存的名称
     *
     * @param lessonDetail 视频信息
     * @return 视频保存的名称
     */
    private String buildFileName(LessonDetailInfo lessonDetail) {
        // The file name is the resource md5, or the resource file name without its extension when
        // there is no md5, plus the extension taken from the URL. For example, md5 "abc" with a
        // URL ending "/v.mp4" gives "abc.mp4".
        if (lessonDetail == null || lessonDetail.getResource() == null) {
            return null;
        }
        String md5 = lessonDetail.getResource().getMd5();
        String suffix = null;
        if (md5 == null) {
            md5 = lessonDetail.getResource().getFileName();
            if (md5 != null) {
                int dotPosition = md5.lastIndexOf(".");
                if (dotPosition >= 0) {
                    suffix = md5.substring(dotPosition);
                    md5 = md5.substring(0, dotPosition);
                }
            }
        }
        if (md5 == null) {
            return null;
        }
        // The URL's extension replaces any extension taken from the file name. If neither source
        // has a dot, no name is built and the caller aborts.
        String url = lessonDetail.getResource().getUrl();
        int dotPosition = url.lastIndexOf(".");
        if (dotPosition >= 0) {
            suffix = url.substring(dotPosition);
        }
        if (suffix == null) {
            return null;
        }
        return md5 + suffix;
    }

    /**
     * Files go in the app-specific external files directory "triple_update". The same lesson
     * always maps to the same path, which lets startDownload find and verify earlier copies.
     */
    private File getSaveFile(LessonDetailInfo lessonDetail) {
        String fileName = buildFileName(lessonDetail);
        LogUtils.logVerbose("ZY","saveFileName is " + fileName);
        if (fileName == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("triple_update");
        return new File(dir, fileName);
    }


    /**
     * Supplies the lessons for the next show(), which is needed after a reset() has nulled them.
     */
    public void setLessons (int cid, List<LessonDetailInfo> lessons){
        this.lessons = lessons;
        this.courseId = cid;
    }

    public void setListener(DownloadListListener listener) {
        this.listener = listener;
    }
}
