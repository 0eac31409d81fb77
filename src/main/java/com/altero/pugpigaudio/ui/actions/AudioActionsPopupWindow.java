/*
 * Shows the same four audio actions in a focusable, wrap-content PopupWindow and builds everything
 * in the constructor. The content is measured with unspecified specs, so its natural size is known
 * before the popup is shown. The queue buttons hand the items to AudioPlayerService with their own
 * flag pairs, call the subclass hook and dismiss. The go-to-queue button opens the player from the
 * parent activity. The UI event listener is told about the popup last.
 */
package com.altero.pugpigaudio.ui.actions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.altero.pugpigaudio.domain.AudioItem;
import com.altero.pugpigaudio.domain.PugpigAudioPlayer;
import com.altero.pugpigaudio.service.AudioPlayerService;
import com.altero.pugpigaudio.util.ResourceUtil;

import java.util.ArrayList;

public abstract class AudioActionsPopupWindow extends PopupWindow implements AudioActions {

    /**
     * Used as the context for the queue calls and for opening the player, so it must outlive the
     * popup.
     */
    final protected Activity parent;
    final protected ArrayList<AudioItem> audioItems;
    protected final Button playNowButton;
    protected final Button playNextButton;
    protected final Button addToQueueButton;
    protected final Button goToQueueButton;

    public AudioActionsPopupWindow(Activity parent,
                                   ArrayList<AudioItem> audioItems) {
        super(parent.getLayoutInflater()
                .inflate(ResourceUtil.getLayoutId("view_audio_actions"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        final View root = getContentView();
        // With UNSPECIFIED specs the content reports its own wanted size, which callers can read
        // to place the popup.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        this.parent = parent;
        this.audioItems = audioItems;

        this.playNowButton = (Button) root.findViewById(ResourceUtil.getId("play_now"));
        this.playNowButton.setOnClickListener(view -> {
            AudioPlayerService.addTracks(parent, audioItems, true, true);
            onPlayNow();
            dismiss();
        });

        this.playNextButton = (Button) root.findViewById(ResourceUtil.getId("play_next"));
        this.playNextButton.setOnClickListener(view -> {
            AudioPlayerService.addTracks(parent, audioItems, true, false);
            onPlayNext();
            dismiss();
        });

        this.addToQueueButton = (Button) root.findViewById(ResourceUtil.getId("add_to_queue"));
        this.addToQueueButton.setOnClickListener(view -> {
            AudioPlayerService.addTracks(parent, audioItems, false, false);
            onAddToQueue();
            dismiss();
        });

        this.goToQueueButton = (Button) root.findViewById(ResourceUtil.getId("go_to_queue"));
        this.goToQueueButton.setOnClickListener(view -> {
            PugpigAudioPlayer.getUIEventListener().onOpenAudioPlayer(parent);
            dismiss();
        });

        // Lets the popup receive touches outside its bounds, so a tap elsewhere can close it.
        setOutsideTouchable(true);

        // Elevation is in pixels, so 10 gives a different visual depth on screens of different
        // density.
        setElevation(10);

        // This runs inside the base constructor, before any subclass constructor body, so subclass
        // fields are still unset when the listener sees this popup.
        PugpigAudioPlayer.getUIEventListener().onActionsPopupCreated(this);
    }

    protected abstract void onAddToQueue();

    protected abstract void onPlayNext();

    protected abstract void onPlayNow();

    @Override
    public Button getAddToQueueButton() {
        return addToQueueButton;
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

    /**
     * Returns the same view as getContentView, which is the inflated actions layout.
     */
    public View getView() {
        return super.getContentView();
    }
}
