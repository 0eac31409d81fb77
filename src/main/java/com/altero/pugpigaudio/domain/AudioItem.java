/*
 * Holds the single URL of one track; it is Serializable so a list of items can travel as an Intent
 * extra.
 */
package com.altero.pugpigaudio.domain;

import java.io.Serializable;

/**
 * One track, as handed to the audio service.
 */
public class AudioItem implements Serializable {

    private final String audioUrl;

    public AudioItem(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
