/*
 * Callback that reports play, pause and remove actions by item index.
 */
package app.listener;

public interface PlaybackListener {

    void onPlayIndex(int index);

    void onPauseIndex(int index);

    void onRemoveIndex(int index);
}
