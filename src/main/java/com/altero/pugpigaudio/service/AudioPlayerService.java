/*
 * Plays a queue of AudioItems one after another with a single MediaPlayer. Callers send tracks
 * through addTracks, which starts the service with an Intent. onStartCommand inserts the tracks
 * either at the end or right after the current track, and may start playback at once. play
 * releases the previous player, prepares a new one asynchronously and, on completion, moves to the
 * next index until the queue runs out.
 */
package com.altero.pugpigaudio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.altero.pugpigaudio.domain.AudioItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps one queue of tracks and plays them in turn with one MediaPlayer.
 */
public class AudioPlayerService extends Service {

    public static final String EXTRA_AUDIO_ITEMS = "audioItems";
    public static final String EXTRA_PLAY_NEXT = "playNext";
    public static final String EXTRA_PLAY_NOW = "playNow";

    private final ArrayList<AudioItem> queue = new ArrayList<>();
    /** -1 while there is no current track. */
    private int current = -1;
    MediaPlayer player;

    public static void addTracks(Context context, ArrayList<AudioItem> audioItems, boolean playNext, boolean playNow) {
        context.startService(new Intent(context, AudioPlayerService.class)
                .putExtra(EXTRA_AUDIO_ITEMS, audioItems)
                .putExtra(EXTRA_PLAY_NEXT, playNext)
                .putExtra(EXTRA_PLAY_NOW, playNow));
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<AudioItem> audioItems = (ArrayList<AudioItem>) intent.getSerializableExtra(EXTRA_AUDIO_ITEMS);
        // Example: with queue [a,b] and current 0, playNext inserts at 1, giving [a,new,b]; with
        // no current track (-1), playNext inserts at 0.
        int index = intent.getBooleanExtra(EXTRA_PLAY_NEXT, false) ? current + 1 : queue.size();
        queue.addAll(index, audioItems);
        if (intent.getBooleanExtra(EXTRA_PLAY_NOW, false) && !audioItems.isEmpty()) {
            play(index);
        }
        return START_NOT_STICKY;
    }

    private void play(int index) {
        if (player != null) {
            player.release();
        }
        current = index;
        String url = queue.get(index).getAudioUrl();
        player = new MediaPlayer();
        try {
            player.setDataSource(this, Uri.parse(url));
        } catch (IOException e) {
            Log.e("AudioPlayerService", "Cannot play " + url, e);
            return;
        }
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            // After the last track nothing new is started, so the finished player stays in place
            // and current keeps pointing at the last index.
            if (current + 1 < queue.size()) {
                play(current + 1);
            }
        });
        player.prepareAsync();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
