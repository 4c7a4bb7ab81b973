/*
 * Plays one looping background track, picked at random from a string-array resource of raw
 * resource names, and plays cue sounds through SoundEffectPlayer. play requests audio focus and
 * starts the track. pause and resume flip a paused flag and play a cue. release abandons focus and
 * frees the player. With music disabled no MediaPlayer is created, and only the cues play.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.core.LoginManager;
import app.util.LogUtils;

import com.sellevan.tv.R;

import java.util.Random;

public class BackgroundMusicPlayer implements AudioManager.OnAudioFocusChangeListener {

    public String[] musicResources;
    public final Context context;
    /**
     * Holds the user's pause state, separate from MediaPlayer.isPlaying. pause and resume act only
     * when it changes, so repeated calls play no extra cue.
     */
    public boolean paused = false;
    public MediaPlayer mediaPlayer;
    public boolean musicEnabled = true;

    public BackgroundMusicPlayer(@NonNull Context context, boolean enabled) {
        this.context = context;
        musicEnabled = enabled;
        // When disabled, musicResources and mediaPlayer stay null, and each MediaPlayer use below
        // is gated on musicEnabled.
        if (enabled) {
            musicResources = context.getResources().getStringArray(R.array.lesson_music);
            prepareMedia(context);
        }
    }

    public void release() {
        if (musicEnabled) {
            // Focus is abandoned through the application context from LoginManager, the same
            // context play uses to request it.
            AudioManager audioManager = (AudioManager) LoginManager.instance(null).getAppContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
        mediaPlayer = null;
    }

    public void pause() {
        if (!paused) {
            paused = true;
            if (musicEnabled)
                mediaPlayer.pause();

            SoundEffectPlayer.getInstance(context).playPausedSound();
        }
    }

    public void play() {
        if (musicEnabled) {
            // Skipping when already playing avoids requesting focus a second time.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                AudioManager audioManager = (AudioManager) LoginManager.instance(null).getAppContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                mediaPlayer.start();
            }
        }
    }

    public void playErrorSound() {
        SoundEffectPlayer.getInstance(context).playErrorSound();
    }

    public void resume() {
        if (paused) {
            paused = false;
            SoundEffectPlayer.getInstance(context).playResumeSound();
            if (musicEnabled) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.logDebug("AppLog", "onAudioFocusChange++++++++++" + focusChange);
        switch (focusChange) {
            // Only a focus gain is handled, and it restores full volume; other changes are only
            // logged.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (musicEnabled) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                }
                break;
        }
    }

    private void prepareMedia(@NonNull Context context) {

        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.stop();

        try {
            // Random index in [0, length); with three names it is 0, 1 or 2. An empty array makes
            // nextInt throw, and the catch then leaves the player unprepared.
            int index = (new Random()).nextInt(musicResources.length);
            //得到资源文件的URI
            String uri = "android.resource://" + context.getPackageName() + "/" + getRawResourceId(musicResources[index]);
            //设置播放的数据源
            //只使用音频播放，不需要surface
            mediaPlayer.setSurface(null);
            mediaPlayer.setDataSource(context, Uri.parse(uri));
            //循环播放
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getRawResourceId(String name) {
        // getIdentifier returns 0 when no raw resource has that name.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
