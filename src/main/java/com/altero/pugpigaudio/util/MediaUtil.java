/*
 * Builds a playable media browser item from an id, icon URI, track URI, bitmap, title, subtitle
 * and duration. The duration goes into an extras bundle under the standard metadata duration key.
 * The description builder combines all the other fields.
 */
package com.altero.pugpigaudio.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

public class MediaUtil {

    public static MediaBrowserCompat.MediaItem buildItem(String id,
                                                         Uri icon,
                                                         Uri track,
                                                         Bitmap art,
                                                         CharSequence title,
                                                         CharSequence subtitle,
                                                         long duration) {
        Bundle bundle = new Bundle();
        // unknown duration is stored as -1
        bundle.putLong("android.media.metadata.DURATION", duration <= 0 ? -1L : duration);
        // FLAG_PLAYABLE marks the item as something a client can play rather than browse into.
        return new MediaBrowserCompat.MediaItem(
                new MediaDescriptionCompat.Builder()
                        .setMediaId(id)
                        .setIconUri(icon)
                        .setMediaUri(track)
                        .setIconBitmap(art)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setExtras(bundle)
                        .build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }
}
