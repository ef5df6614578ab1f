/*
 * Listens on the controller's seek bar. While a drag lasts, the controller stays shown and reports
 * dragging, which stops MessageHandler's progress loop. Releasing the bar refreshes the progress
 * and restores the usual three-second timeout.
 */
package app.video;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.appspelago.videotophotos.VideoCaptureActivity;

/**
 * Seeks the player as the user drags the controller's seek bar, which counts in thousandths of the
 * duration.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoControllerView controller;

    public SeekListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shown for an hour while dragging, so it does not fade under the finger.
        controller.show(3600000);
        controller.setDragging(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress that code sets, rather than the finger, must not cause a seek.
        if (!fromUser) {
            return;
        }
        MediaPlayer player = ((VideoCaptureActivity) controller.getContext()).mediaPlayer;
        // A duration of 90000 and progress of 250 seek to 22500. The long product avoids int
        // overflow once the duration passes about 35 minutes, since it is multiplied by 1000.
        player.seekTo((int) ((long) player.getDuration() * progress / 1000L));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.setDragging(false);
        controller.updateProgress();
        controller.show(3000);
    }
}
