/*
 * Keeps at most one broadcast in static state: a speech player stepping through the clip URLs, a
 * quiet looping background player and the animation to stop at the end. playVoice releases any
 * earlier players, starts the background track, then chains the clips. Each clip's completion or
 * failure starts the next index, and passing the last index releases both players and stops the
 * animation. stopVoice ends the chain early, and because playClip checks speechPlayer first, a
 * clip arriving after release does nothing.
 */
package common.weather.module.core.voice;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.pelvivel.jk.weather.main.bean.SpeechAudioEntity;

import java.io.IOException;
import java.util.List;

import lib.common.core.utils.Logger;

/**
 * Plays a voice broadcast: its clips one after another over the background track, the button's
 * animation running while it plays.
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";
    /**
     * Non-null only while a broadcast runs; isPlaying and stopVoice treat it as the playing flag.
     */
    private static MediaPlayer speechPlayer;
    private static MediaPlayer bgPlayer;
    private static AnimationDrawable playingAnim;

    public static boolean isPlaying() {
        return speechPlayer != null;
    }

    /** Stops a broadcast that is playing; false when none was. */
    public static boolean stopVoice(AnimationDrawable anim) {
        if (speechPlayer == null) {
            return false;
        }
        release();
        stopAnim(anim);
        return true;
    }

    public static void playVoice(SpeechAudioEntity entity, AnimationDrawable anim, AssetFileDescriptor bg) {
        // Released before the input check, so even a call with no clips stops whatever was
        // playing.
        release();
        if (entity == null || entity.getSpeechContentUrls() == null || entity.getSpeechContentUrls().isEmpty()) {
            return;
        }
        playingAnim = anim;
        if (anim != null) {
            anim.start();
        }
        try {
            bgPlayer = new MediaPlayer();
            // A background URL in the entity is used before the bundled asset; with neither,
            // prepare is called on a player with no source and fails, and the catch below drops
            // the background.
            if (entity.getSpeechBgUrl() != null) {
                bgPlayer.setDataSource(entity.getSpeechBgUrl());
            } else if (bg != null) {
                bgPlayer.setDataSource(bg.getFileDescriptor(), bg.getStartOffset(), bg.getLength());
            }
            bgPlayer.setLooping(true);
            // 0.3 on both channels keeps the background under the speech.
            bgPlayer.setVolume(0.3f, 0.3f);
            bgPlayer.prepare();
            bgPlayer.start();
        } catch (IOException | RuntimeException e) {
            // A failing background track is only logged and dropped; the clips still play without
            // it.
            Logger.warn(TAG, "no background track: " + e.getMessage());
            if (bgPlayer != null) {
                bgPlayer.release();
                bgPlayer = null;
            }
        }
        speechPlayer = new MediaPlayer();
        playClip(entity.getSpeechContentUrls(), 0);
    }

    private static void playClip(final List<String> clips, final int index) {
        MediaPlayer player = speechPlayer;
        if (player == null) {
            return;
        }
        // Past the last clip: with 3 clips, index 3 ends the broadcast, and an empty list never
        // gets here because playVoice returns first.
        if (index >= clips.size()) {
            release();
            stopAnim(playingAnim);
            return;
        }
        try {
            // reset returns the single speech player to idle so it can take the next clip's
            // source.
            player.reset();
            player.setDataSource(clips.get(index));
            player.setOnCompletionListener(mp -> playClip(clips, index + 1));
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, "clip " + clips.get(index) + ": " + e.getMessage());
            // A clip that fails is skipped; if every clip fails, the recursion reaches the end at
            // once and finishes the broadcast.
            playClip(clips, index + 1);
        }
    }

    private static void stopAnim(AnimationDrawable anim) {
        if (anim != null) {
            anim.stop();
            // Showing frame 0 puts the button back on its first frame instead of wherever the
            // animation stopped.
            anim.selectDrawable(0);
        }
        playingAnim = null;
    }

    private static void release() {
        if (speechPlayer != null) {
            speechPlayer.release();
            speechPlayer = null;
        }
        if (bgPlayer != null) {
            bgPlayer.release();
            bgPlayer = null;
        }
    }
}
