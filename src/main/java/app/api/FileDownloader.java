/*
 * Downloads one URL into a local file and reports start, percent progress, completion or a numeric
 * error to an optional DownloadListener. download builds a one-off Retrofit whose callback
 * executor is a new single thread, so both the response handling and the whole file write run off
 * the caller's thread. saveResponse checks the body, then writeStream copies it in 8 KB chunks.
 * The public listener and call fields are shared with cancel(), which each finishing path invokes.
 */
package app.api;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileDownloader {

    /**
     * May stay null, and every callback site checks it before use.
     */
    public DownloadListener listener = null;
    public Call<ResponseBody> call;

    public FileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void download(String url, final File file) {
        final File ff = file;
        // Each download gets its own executor. shutdown() in either callback lets the running task
        // finish while stopping new work, so the thread ends once the write returns.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // The builder demands a base URL, but downloadFile's @Url overrides it with the absolute
        // address. With no converter or call adapter added, only Call<ResponseBody> methods such
        // as downloadFile can be invoked on this instance.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.baidu.com")
                .callbackExecutor(executor)
                .build();
        final ApiService service = retrofit.create(ApiService.class);
        call = service.downloadFile(url);
        // 接口返回的是流
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                executor.shutdown();
                cancel();

                if (listener != null) {
                    // Error codes used here: 1 when the request itself fails, 2 when the response
                    // has no body, and 3 for any file creation or write IOException.
                    listener.onError(1);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                executor.shutdown();
                saveResponse(ff, response);
            }
        });
    }

    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    private void saveResponse(File file, Response<ResponseBody> response) {
        if (response.body() == null) {
            cancel();

            if (listener != null) {
                listener.onError(2);
            }
            return;
        }
        writeStream(file, response.body().byteStream(), response.body().contentLength());
    }

    private void writeStream(File file, InputStream is, long total_length) {
        if (listener != null) {
            listener.onDownloadStart();
        }

        // 判断文件是否存在，没有的话创建对应的父级目录和本地文件
        if (!file.exists()) {
            // Creates missing parent directories before creating the file, because createNewFile
            // throws IOException when the parent path does not exist.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(3);
                }
                cancel();
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
        // 写文件
        OutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int len;
            long total = 0;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // listener回调，通知观察者下载进度
                if (listener != null && total_length > 0) {
                    // contentLength() is -1 when the size is unknown, and the > 0 guard then skips
                    // progress entirely. For example, 4096 of 8192 bytes gives 4096*100/8192 = 50.
                    // The multiplication is done in long, so large files don't overflow.
                    listener.onProgress((int) (total * 100 / total_length));
                }
            }
            // 通知监听者下载完成
            fos.flush();
            // The buffered stream is flushed first so that every byte has reached the file before
            // the path is reported.
            if (listener != null) {
                listener.onComplete(file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(3);
            }
        } finally {
            // 关闭流
            cancel();
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
