/*
 * Checks that MediaUtil.buildItem copies the id, icon, media URI, title and subtitle into a
 * playable MediaItem's description, and stores the duration in the description extras under the
 * standard metadata duration key.
 */
package com.altero.pugpigaudio.util;

import static org.junit.Assert.*;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {

    private static void assertItem(String id, long duration, long storedDuration) {
        Uri icon = Uri.parse(id + ".png");
        Uri track = Uri.parse(id + ".mp3");
        MediaBrowserCompat.MediaItem item =
                MediaUtil.buildItem(id, icon, track, null, id + " title", id + " subtitle", duration);
        MediaDescriptionCompat description = item.getDescription();
        assertTrue(item.isPlayable());
        assertEquals(id, item.getMediaId());
        assertEquals(icon, description.getIconUri());
        assertEquals(track, description.getMediaUri());
        assertEquals(id + " title", description.getTitle());
        assertEquals(id + " subtitle", description.getSubtitle());
        // getExtras must be non-null in both cases, so buildItem always sets extras.
        assertEquals(storedDuration, description.getExtras().getLong("android.media.metadata.DURATION"));
    }

    @Test
    public void descriptionCarriesEachValueAndUnknownDurationIsMinusOne() {
        assertItem("one", 125000, 125000);
        // A zero duration is stored as -1, marking it unknown, while 125000 is stored unchanged.
        assertItem("two", 0, -1);
    }
}
