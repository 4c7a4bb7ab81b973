/*
 * Maps Message codes to ContentCallback calls on the thread whose Looper this Handler was created
 * on. It holds the callback only through a WeakReference, so queued messages do not keep the view
 * alive, and messages that arrive after it is collected are dropped.
 */
package app.update.ui;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.listener.ContentCallback;

import java.lang.ref.WeakReference;

public class StatusHandler extends Handler {

    public final WeakReference<ContentCallback> viewRef;

    public StatusHandler(ContentCallback view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (viewRef.get() == null) {
            return;
        }
        ContentCallback view = viewRef.get();

        // msg.what: 0 = update available (or error code in obj), 1 = progress, 2 = newest, 3 = updating, 4 = error
        switch (msg.what) {
            case 3:
                view.onContentState(ContentCallback.ContentState.CONTENT_UPDATING);
                break;
            case 2:
                view.onContentState(ContentCallback.ContentState.CONTENT_NEWEST);
                break;
            case 4:
                view.onContentState(ContentCallback.ContentState.CONTENT_ERR);
                break;
            case 0:
                // An Integer obj under code 0 is treated as an error: the state is set to
                // CONTENT_ERR first, then the number goes to onDownloadProgress. Any other obj,
                // including null, signals an update.
                if (msg.obj instanceof Integer) {
                    view.onContentState(ContentCallback.ContentState.CONTENT_ERR);
                    view.onDownloadProgress((Integer) msg.obj);
                } else {
                    view.onContentState(ContentCallback.ContentState.CONTENT_UPDATE);
                }
                break;
            case 1:
                // Progress comes from arg1, not obj. Unlisted what values fall through and do
                // nothing.
                view.onUpdateProgress(msg.arg1);
                break;
        }
    }
}
