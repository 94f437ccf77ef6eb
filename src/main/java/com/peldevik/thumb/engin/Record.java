/*
 * Records microphone audio into one file path and plays that same file back, holding at most one
 * recorder and one player at a time. A failed start or play releases the object and nulls it, so
 * the matching stop call has nothing to do. isplaying turns true only after playback has actually
 * started.
 */
package com.peldevik.thumb.engin;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.peldevik.thumb.App;

/**
 * 录音与播放：录到 App.fileYuyin（AMR），播放同一个文件
 */
public class Record {
    private MediaRecorder recorder;
    private MediaPlayer player;
    private boolean isplaying = false;

    /**
     * 开始录音
     */
    public void start() {
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: the source, then the output format, then the encoder and
        // output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(App.fileYuyin);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音时间太短时 stop 会失败
                e.printStackTrace();
            }
            // Release runs even when stop failed, so the recorder is freed either way.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 播放录音，播完自动停止
     */
    public void play() {
        // Any previous player is released first, so calling play again restarts from the
        // beginning.
        stopPlay();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback finishes, the player is stopped and released and the flag is
                // cleared.
                stopPlay();
            }
        });
        try {
            player.setDataSource(App.fileYuyin);
            player.prepare();
            player.start();
            isplaying = true;
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (player != null) {
            // stop is called only when start succeeded; a player whose setup failed was already
            // nulled in play.
            if (isplaying) {
                player.stop();
            }
            player.release();
            player = null;
        }
        isplaying = false;
    }

    public boolean getIsplaying() {
        return isplaying;
    }
}
