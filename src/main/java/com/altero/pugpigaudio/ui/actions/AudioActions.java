/*
 * Gives the calling app the actions content view and its four buttons, whichever container shows
 * them.
 */
package com.altero.pugpigaudio.ui.actions;

import android.view.View;
import android.widget.Button;

/**
 * What both forms of the actions (bottom sheet and popup window) show.
 */
public interface AudioActions {

    Button getAddToQueueButton();

    View getContentView();

    Button getGoToQueueButton();

    Button getPlayNextButton();

    Button getPlayNowButton();
}
