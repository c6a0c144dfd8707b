/*
 * Plays a small set of raw sounds, either through one cached MediaPlayer per resource id or, when
 * isXiaomiGlass is true, by asking GlassMgrHelper for a ringtone by index. A single shared
 * instance holds the cache and the loop state. loadSound fills the cache, playSound loads on
 * demand and tracks which id loops, and stopLooping, stopAllSounds and release undo that.
 * getSoundIndex and getRawIdByIndex map between the four resource ids and the indexes 1 to 4 used
 * for ringtone and device-link playback.
 */
package com.alipay.glass.ui.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.android.glasspay.R;
import com.alipay.glass.apse.GlassMgrHelper;
import com.alipay.util.AndroidCameraUtil;

import java.io.IOException;

public class SoundManager {
    /**
     * Created by the first getInstance and cleared by release, after which the next getInstance
     * builds a fresh instance with an empty cache.
     */
    private static SoundManager instance;
    /**
     * True while a loop plays. On the ringtone path it is the only loop state kept, because
     * currentLoopingSoundId is not set there.
     */
    private boolean isLooping = false;
    /**
     * -1 means no local loop; only playSound with loop true sets another value.
     */
    private int currentLoopingSoundId = -1;

    private Context context;
    /**
     * Keyed by raw resource id; an entry exists only for a player that prepared without error.
     */
    private SparseArray<MediaPlayer> soundPool;

    /**
     * 私有构造函数
     */
    private SoundManager(Context context) {
        // Keeps the application context, so the long-lived instance holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.soundPool = new SparseArray<>();
    }

    /**
     * 获取单例实例
     *
     * @param context Context
     * @return SoundManager实例
     */
    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /**
     * Inverse of getSoundIndex; any index outside 1..4 gives -1.
     */
    public static int getRawIdByIndex(int soundIndex) {
        switch (soundIndex) {
            case 1:
                return R.raw.scan_input_wait;
            case 2:
                return R.raw.common_success;
            case 3:
                return R.raw.exception_error;
            case 4:
                return R.raw.pay_success;
            default:
                return -1;
        }
    }

    /**
     * 将音效资源ID映射为铃声序号，未知资源返回0
     */
    public static int getSoundIndex(int rawId) {
        if (rawId == R.raw.scan_input_wait) {
            return 1;
        } else if (rawId ==  R.raw.common_success) {
            return 2;
        } else if (rawId == R.raw.exception_error) {
            return 3;
        } else if (rawId == R.raw.pay_success) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Returns the prepared length in milliseconds, or 0 when the id is not cached.
     */
    public int getSoundDuration(int soundId) {
        MediaPlayer mp = soundPool.get(soundId);
        return mp != null ? mp.getDuration() : 0;
    }

    public boolean isPlaying(int soundId) {
        MediaPlayer mp = soundPool.get(soundId);
        return mp != null && mp.isPlaying();
    }

    /**
     * Checked on every load, play and stop, so the route is chosen per call.
     */
    public boolean isXiaomiGlass() {
        return TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Xiaomi");
    }

    /**
     * Loads and prepares each sound only once; loading the same id again does nothing. On
     * IOException, or an id with no resource such as the 0 of a speech with no ring, the player is
     * released and nothing is cached, so a later play tries the load again.
     */
    public void loadSound(int resourceId) {
        if (isXiaomiGlass()) {
            // 小米机
            return;
        }
        if (soundPool.get(resourceId) != null) {
            return;
        }

        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resourceId);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            // The stream type has to be set before prepare for MediaPlayer to use it.
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.prepare();

            mp.setVolume(0.8f, 0.8f);

            // After a non-looping play ends, rewinds so the next start plays from the beginning;
            // isLooping is the shared flag, not this player's own.
            mp.setOnCompletionListener(completedMp -> {
                if (!isLooping) {
                    completedMp.seekTo(0);
                }
            });

            soundPool.put(resourceId, mp);

        } catch (IOException | Resources.NotFoundException e) {
            e.printStackTrace();
            mp.release();
        }
    }


    /**
     * 播放指定音效
     *
     * @param soundId 音效资源ID
     * @param loop    是否循环播放
     */
    public synchronized void playSound(int soundId, boolean loop) {
        // On the ringtone path, a non-zero id is sent as its index (0 if unknown) with mode 0, and
        // isLooping follows the loop flag. Elsewhere a missing player is loaded on demand, and the
        // call returns quietly if that load fails.
        if (isXiaomiGlass()) {
            // 小米机
            int index = getSoundIndex(soundId);
            if (soundId != 0) {
                // 控制播放音频
                GlassMgrHelper.getInstance().invokePlayRingtone(index, loop, 0);
                isLooping = loop;
            }
            return;
        }

        MediaPlayer mp = soundPool.get(soundId);
        if (mp == null) {
            loadSound(soundId);
            mp = soundPool.get(soundId);
            if (mp == null) {
                return;
            }
        }

        try {
            // Starting a different sound while another loops stops the old loop first; replaying
            // the looping id itself keeps it.
            if (isLooping && currentLoopingSoundId != -1 && currentLoopingSoundId != soundId) {
                stopLooping();
            }

            mp.setLooping(loop);

            // Only a loop request updates the tracking. A one-shot play of the looping id turns
            // its looping off but leaves isLooping and currentLoopingSoundId set until
            // stopLooping.
            if (loop) {
                isLooping = true;
                currentLoopingSoundId = soundId;
            }

            // A player already sounding is rewound, so the sound restarts instead of going on.
            if (mp.isPlaying()) {
                mp.seekTo(0);
            }

            mp.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The cached player is dropped and a fresh one loaded for the next call; this call
            // plays nothing more.
            soundPool.remove(soundId);
            loadSound(soundId);
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Stops everything, releases each cached player and clears the singleton, so a later
        // getInstance starts empty.
        stopAllSounds();
        for (int i = 0; i < soundPool.size(); i++) {
            MediaPlayer mp = soundPool.valueAt(i);
            if (mp != null) {
                mp.release();
            }
        }
        soundPool.clear();
        instance = null;
    }

    /**
     * 调整音量
     */
    public void setVolume(int soundId, float volume) {
        // Has no effect on an id not yet loaded; loadSound sets each new player to 0.8.
        MediaPlayer mp = soundPool.get(soundId);
        if (mp != null) {
            mp.setVolume(volume, volume);
        }
    }

    /**
     * 停止所有音效
     */
    public void stopAllSounds() {
        if (isXiaomiGlass()) {
            // 小米机
            if (isLooping) {
                isLooping = false;
                GlassMgrHelper.getInstance().invokePlayRingtone(0, false, 1);
            }
            return;
        }
        for (int i = 0; i < soundPool.size(); i++) {
            MediaPlayer mp = soundPool.valueAt(i);
            // Each playing cached player is paused and rewound rather than stopped, so it stays
            // prepared for the next start.
            if (mp != null && mp.isPlaying()) {
                mp.pause();
                mp.seekTo(0);
            }
        }
        isLooping = false;
        currentLoopingSoundId = -1;
    }

    /**
     * 停止循环播放
     */
    public synchronized void stopLooping() {
        if (isXiaomiGlass()) {
            // 小米机
            if (isLooping) {
                isLooping = false;
                GlassMgrHelper.getInstance().invokePlayRingtone(0, false, 1);
            }
            return;
        }
        // Touches only the tracked looping player; with no tracked id, nothing changes.
        if (currentLoopingSoundId != -1) {
            MediaPlayer mp = soundPool.get(currentLoopingSoundId);
            if (mp != null && mp.isPlaying()) {
                mp.setLooping(false);
                mp.pause();
                mp.seekTo(0);
            }
            isLooping = false;
            currentLoopingSoundId = -1;
        }
    }
}
