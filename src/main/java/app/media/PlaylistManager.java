/*
 * Holds one process-wide list of DataSource items, created lazily with double-checked locking.
 * Callers add items to it, read it and clear it.
 */
package app.media;

import androidx.annotation.NonNull;

import app.media.source.DataSource;

import java.util.ArrayList;
import java.util.List;

public class PlaylistManager {

    public final List<DataSource> sources = new ArrayList<>();

    public static PlaylistManager instance;

    public static PlaylistManager getInstance() {
        if (instance == null) {
            synchronized (PlaylistManager.class) {
                if (instance == null) {
                    instance = new PlaylistManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (sources.size() > 0) sources.clear();
    }

    /**
     * Returns the live list, not a copy, so any caller's changes are seen by every user of the
     * singleton.
     */
    public List<DataSource> getSources() {
        return sources;
    }

    public void addSource(@NonNull DataSource source) {
        sources.add(source);
    }

}
