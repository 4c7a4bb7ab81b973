/*
 * Plays three short cue sounds (error, paused, resume) from a shared SoundPool singleton. The
 * constructor creates the pool and queues the three raw files for loading. Each sound's id is
 * recorded only when its load completes, and until then its play method does nothing. release
 * unloads the sounds, frees the pool and clears the singleton, so the next getInstance builds a
 * fresh one.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.util.LogUtils;

import com.sellevan.tv.R;

public class SoundEffectPlayer {

    public SoundPool soundPool;
    /**
     * A value of -1 means not loaded yet or the load failed; the play methods require an id above
     * 0.
     */
    public int errorSoundId = -1;
    public int pausedSoundId = -1;
    public int resumeSoundId = -1;

    public SoundEffectPlayer(Context context) {
        createSoundPool();
        loadSounds(context);
    }


    private void loadSounds(Context context) {
        if (soundPool != null) {
            //加载sound
            soundPool.load(context, R.raw.workout_error, 0);
            soundPool.load(context, R.raw.workout_paused, 0);
            soundPool.load(context, R.raw.workout_resume, 0);
        }
    }

    /**
     * The pool allows three streams at once. The load listener maps sample ids 1, 2 and 3 to
     * error, paused and resume, which relies on a fresh pool numbering loads in the order
     * loadSounds issues them. A nonzero status leaves the id at -1.
     */
    private void createSoundPool() {

        //第一个参数为播放音频的最大数量
        //第二个参数为流的类型
        //第三个参数：指定采样率转换质量,目前不起作用
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        //设置音频池加载事件监听
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            LogUtils.logDebug("AppLog", "OnLoadComplete+++" + sampleId + ";" + status);
            if (status == 0) {
                switch (sampleId) {
                    case 1:
                        errorSoundId = sampleId;
                        break;
                    case 2:
                        pausedSoundId = sampleId;
                        break;
                    case 3:
                        resumeSoundId = sampleId;
                        break;
                }
            }
        });
    }

    public void playResumeSound() {
        if (resumeSoundId > 0)
            playSound(resumeSoundId);
    }

    public void release() {
        if (soundPool != null) {
            if (errorSoundId > 0)
                soundPool.unload(errorSoundId);
            if (pausedSoundId > 0)
                soundPool.unload(pausedSoundId);
            if (resumeSoundId > 0)
                soundPool.unload(resumeSoundId);
            soundPool.release();
        }
        soundPool = null;
        // Clears the singleton only if it still points at this object, so releasing a stale
        // instance leaves a newer one intact.
        synchronized (SoundEffectPlayer.class) {
            if (instance == this)
                instance = null;
        }
    }


    public static SoundEffectPlayer instance;

    public static SoundEffectPlayer getInstance(Context context) {
        // Only the first context passed since creation or the last release is used; later ones are ignored.
        if (instance == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null) {
                    instance = new SoundEffectPlayer(context);
                }
            }
        }
        return instance;
    }


    public void playPausedSound() {
        if (pausedSoundId > 0)
            playSound(pausedSoundId);
    }

    public void playErrorSound() {
        if (errorSoundId > 0)
            playSound(errorSoundId);
    }

    /**
     * Plays once (loop 0) at full left and right volume, normal rate, priority 1000; the returned
     * stream id is discarded.
     */
    private void playSound(int soundID) {
        if (soundPool != null) {
            //返回stream ID
            soundPool.play(soundID, 1, 1, 1000, 0, 1);
        }
    }
}
