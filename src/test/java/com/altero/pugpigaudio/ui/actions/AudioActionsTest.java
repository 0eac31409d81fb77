/*
 * Checks the two AudioActions forms, a bottom sheet and a popup window, against the
 * UIEventListener contract and the Intent they send to AudioPlayerService. The test class is its
 * own listener. Callbacks, button hooks and opened contexts are appended to a shared static events
 * list, whose final order each test asserts. The click helper presses one labelled button, idles
 * the main looper and requires the actions view to be hidden afterwards.
 */
package com.altero.pugpigaudio.ui.actions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.altero.pugpigaudio.domain.AudioItem;
import com.altero.pugpigaudio.domain.PugpigAudioPlayer;
import com.altero.pugpigaudio.service.AudioPlayerService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioActionsTest implements PugpigAudioPlayer.UIEventListener {

    /**
     * Static so the nested static Sheet class can record its hook calls; the constructor clears it
     * because JUnit builds a new instance for each test.
     */
    static final List<Object> events = new ArrayList<>();
    final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    final ArrayList<AudioItem> tracks = new ArrayList<>(Arrays.asList(new AudioItem("1.mp3"), new AudioItem("2.mp3")));

    public AudioActionsTest() {
        events.clear();
        // Registers this test as the listener and sets up ResourceUtil before any actions view is
        // built.
        PugpigAudioPlayer.init(activity, this);
    }

    @Override
    public void onActionsPopupCreated(AudioActions actions) {
        // Requires the go-to-queue button to be wired already when the callback fires, so the
        // listener receives a fully set-up view.
        assertTrue(actions.getGoToQueueButton().hasOnClickListeners());
        events.add(actions);
    }

    @Override
    public void onOpenAudioPlayer(Context context) {
        events.add(context);
    }

    /**
     * Supplies the hooks the bottom sheet calls; only onPlayNow records an event.
     */
    public static class Sheet extends AudioActionsBottomSheet {

        public Sheet(ArrayList<AudioItem> audioItems) {
            super(audioItems);
        }

        @Override
        protected void onAddToQueue() {
        }

        @Override
        protected void onPlayNext() {
        }

        @Override
        protected void onPlayNow() {
            events.add("playNow");
        }
    }

    private void assertServiceStarted(boolean playNext, boolean playNow) {
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), intent.getComponent().getClassName());
        assertSame(tracks, intent.getSerializableExtra(AudioPlayerService.EXTRA_AUDIO_ITEMS));
        // Defaulting to the opposite value makes a missing extra fail the check instead of passing
        // by chance.
        assertEquals(playNext, intent.getBooleanExtra(AudioPlayerService.EXTRA_PLAY_NEXT, !playNext));
        assertEquals(playNow, intent.getBooleanExtra(AudioPlayerService.EXTRA_PLAY_NOW, !playNow));
    }

    private static void click(AudioActions actions, String label) {
        ViewGroup root = (ViewGroup) actions.getContentView();
        assertTrue(root.isShown());
        for (int i = 0; i < root.getChildCount(); i++) {
            // Assumes every child of the content view is a Button; labels are matched on their
            // displayed text.
            Button button = (Button) root.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(root.isShown());
    }

    private Sheet showSheet() {
        Sheet sheet = new Sheet(tracks);
        sheet.show(activity.getSupportFragmentManager(), "actions");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from((View) sheet.getView().getParent()).getState());
        return sheet;
    }

    @Test
    public void bottomSheetOpensExpandedAndPlaysNowOrGoesToQueue() {
        Sheet first = showSheet();
        click(first, "Play now");
        assertServiceStarted(true, true);
        Sheet second = showSheet();
        click(second, "Go to queue");
        // Expected order: the first sheet reported on creation, its play-now hook, the second
        // sheet, then the activity passed to onOpenAudioPlayer by go to queue.
        assertEquals(Arrays.asList(first, "playNow", second, activity), events);
    }

    @Test
    public void popupPlaysNextOrAddsToQueue() {
        AudioActionsPopupWindow popup = new AudioActionsPopupWindow(activity, tracks) {
            @Override
            protected void onAddToQueue() {
                events.add("addToQueue");
            }

            @Override
            protected void onPlayNext() {
                events.add("playNext");
            }

            @Override
            protected void onPlayNow() {
            }
        };
        View anchor = activity.findViewById(android.R.id.content);
        popup.showAsDropDown(anchor);
        click(popup, "Play next");
        assertServiceStarted(true, false);
        popup.showAsDropDown(anchor);
        click(popup, "Add to queue");
        assertServiceStarted(false, false);
        // The popup is reported to the listener only once, although it is shown twice.
        assertEquals(Arrays.asList(popup, "playNext", "addToQueue"), events);
    }
}
