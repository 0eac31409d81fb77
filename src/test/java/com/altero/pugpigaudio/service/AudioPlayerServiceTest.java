/*
 * Drives AudioPlayerService under Robolectric by passing the Intent that addTracks starts straight
 * into onStartCommand. It then idles the main looper so the shadow MediaPlayer's asynchronous
 * prepare and start run. The single test builds a queue from mixed play-next and play-now calls
 * and completes each track in turn, checking the order and that playback stops after the last.
 */
package com.altero.pugpigaudio.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.altero.pugpigaudio.domain.AudioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioPlayerService service = Robolectric.setupService(AudioPlayerService.class);

    private void addTracks(boolean playNext, boolean playNow, String... names) {
        ArrayList<AudioItem> items = new ArrayList<>();
        for (String name : names) {
            // Registers each name as known media for the shadow player, so setDataSource accepts
            // it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(name)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
            items.add(new AudioItem(name));
        }
        AudioPlayerService.addTracks(app, items, playNext, playNow);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlaying(String name) {
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.player).getState());
        assertEquals(Uri.parse(name), shadowOf(service.player).getSourceUri());
    }

    private void complete() {
        shadowOf(service.player).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queuesTracksAndPlaysThemInTurn() {
        addTracks(false, false, "first", "second");
        assertNull(service.player);
        // With nothing playing, current is -1, so "now" goes at index 0; "next" then goes at
        // current+1 = 1, which gives the order noted below.
        addTracks(true, true, "now");
        addTracks(true, false, "next");
        // the queue is now [now, next, first, second]
        assertPlaying("now");
        complete();
        assertPlaying("next");
        complete();
        assertPlaying("first");
        complete();
        assertPlaying("second");
        MediaPlayer last = service.player;
        complete();
        // There is no next track, so play is not called and the same finished player remains.
        assertSame(last, service.player);
    }
}
