/*
 * Offers a fixed list of audio items four actions in a bottom sheet: play now, play next, add to
 * queue and go to queue. onCreateView inflates the shared actions layout and finds each button by
 * resource name. Each of the three queue buttons passes the items to AudioPlayerService with its
 * own pair of flags, runs the matching subclass hook and then dismisses the sheet. The UI event
 * listener receives this instance only after all buttons are wired, so it can restyle them through
 * the getters. onStart then opens the sheet fully expanded.
 */
package com.altero.pugpigaudio.ui.actions;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.altero.pugpigaudio.domain.AudioItem;
import com.altero.pugpigaudio.domain.PugpigAudioPlayer;
import com.altero.pugpigaudio.service.AudioPlayerService;
import com.altero.pugpigaudio.util.ResourceUtil;

import java.util.ArrayList;

public abstract class AudioActionsBottomSheet extends BottomSheetDialogFragment implements AudioActions {

    /**
     * Stored as given and shared by every button handler, so the three queue actions all act on
     * this same list.
     */
    final protected ArrayList<AudioItem> audioItems;
    /**
     * Assigned in onCreateView rather than the constructor, so this and the other button getters
     * return null until the view is created.
     */
    protected Button playNowButton;
    protected Button playNextButton;
    protected Button addToQueueButton;
    protected Button goToQueueButton;
    protected View rootView;

    public AudioActionsBottomSheet(ArrayList<AudioItem> audioItems) {
        this.audioItems = audioItems;
    }

    protected abstract void onAddToQueue();

    protected abstract void onPlayNext();

    protected abstract void onPlayNow();

    @Override
    public Button getAddToQueueButton() {
        return addToQueueButton;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public Button getGoToQueueButton() {
        return goToQueueButton;
    }

    @Override
    public Button getPlayNextButton() {
        return playNextButton;
    }

    @Override
    public Button getPlayNowButton() {
        return playNowButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        final View view = inflater.inflate(ResourceUtil.getLayoutId("view_audio_actions"), root, false);
        // Because the layout is inflated with attachToRoot false, it has no parent yet, so this
        // resolves to the inflated view itself.
        this.rootView = view.getRootView();
        this.playNowButton = (Button) view.findViewById(ResourceUtil.getId("play_now"));
        this.playNextButton = (Button) view.findViewById(ResourceUtil.getId("play_next"));
        this.addToQueueButton = (Button) view.findViewById(ResourceUtil.getId("add_to_queue"));
        this.goToQueueButton = (Button) view.findViewById(ResourceUtil.getId("go_to_queue"));

        // Without an attached activity, the three queue buttons get no click listener, but go to
        // queue below is still wired.
        Activity activity = getActivity();
        if (activity != null) {
            this.playNowButton.setOnClickListener(v -> {
                // The flag pairs separate the actions: play now passes true/true, play next
                // true/false and add to queue false/false.
                AudioPlayerService.addTracks(activity, audioItems, true, true);
                onPlayNow();
                dismiss();
            });

            this.playNextButton.setOnClickListener(v -> {
                AudioPlayerService.addTracks(activity, audioItems, true, false);
                onPlayNext();
                dismiss();
            });

            this.addToQueueButton.setOnClickListener(v -> {
                AudioPlayerService.addTracks(activity, audioItems, false, false);
                onAddToQueue();
                dismiss();
            });
        }

        this.goToQueueButton.setOnClickListener(v -> {
            PugpigAudioPlayer.getUIEventListener().onOpenAudioPlayer(getContext());
            dismiss();
        });

        PugpigAudioPlayer.getUIEventListener().onActionsPopupCreated(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View root = getView();
        if (root != null) {
            // The behavior lives on the sheet container that holds the fragment's view, so it is
            // looked up from the parent; a null view skips this step.
            BottomSheetBehavior.from((View) root.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
