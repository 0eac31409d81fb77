/*
 * Keeps the calling app's UIEventListener in a static field and primes ResourceUtil with the
 * application context. init must run before getUIEventListener or any resource lookup, because
 * both read static state that stays null until then.
 */
package com.altero.pugpigaudio.domain;

import android.content.Context;

import com.altero.pugpigaudio.ui.actions.AudioActions;
import com.altero.pugpigaudio.util.ResourceUtil;

/**
 * Entry point: the calling app calls init once, before any actions view is built.
 */
public class PugpigAudioPlayer {

    /** Implemented by the calling app. */
    public interface UIEventListener {

        void onActionsPopupCreated(AudioActions actions);

        void onOpenAudioPlayer(Context context);
    }

    /**
     * Shared by every caller; a later init replaces it.
     */
    private static UIEventListener uiEventListener;

    public static void init(Context context, UIEventListener uiEventListener) {
        PugpigAudioPlayer.uiEventListener = uiEventListener;
        ResourceUtil.init(context);
    }

    public static UIEventListener getUIEventListener() {
        return uiEventListener;
    }
}
