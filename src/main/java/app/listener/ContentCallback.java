/*
 * Callback contract for a content check, load, update and download flow. Its int constants and
 * ContentState values name the phases, and errors and progress come through separate methods.
 */
package app.listener;

public interface ContentCallback {

    int STATE_CHECKING = 0;

    int STATE_LOADING = 1;

    int STATE_UPDATE = 2;

    int STATE_DOWNLOADING = 3;

    int STATE_NEWEST = 4;

    enum ContentState {
        CONTENT_CHECK_VERSION,
        CONTENT_LOADING,
        CONTENT_UPDATE,
        CONTENT_DOWNLOADING,
        CONTENT_NEWEST,
        CONTENT_ERR,
        CONTENT_UPDATING
    }


    void onContentState(final ContentState state);

    void onContentError(String error);

    void onDownloadProgress(int progress);

    void onUpdateProgress(int progress);
}
