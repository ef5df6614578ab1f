/*
 * Message 2 forms a loop that ends by itself once the user drags, the controller hides or playback
 * stops.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.video.VideoControllerView;

import com.appspelago.videotophotos.VideoCaptureActivity;

/**
 * The controller's messages: 1 hides it, 2 refreshes its progress and comes again at the next
 * whole second while it shows and the video plays.
 */
public final class MessageHandler extends Handler {
    private final VideoControllerView controller;

    public MessageHandler(VideoControllerView controller) {
        // Uses the main looper, so hiding and progress updates run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            controller.hide();
        } else if (msg.what == 2) {
            int position = controller.updateProgress();
            if (!controller.getDragging() && controller.getShowing()
                    && ((VideoCaptureActivity) controller.getContext()).isVideoPlaying()) {
                // Waits until the next multiple of 1000: a position of 2350 gives a delay of 650,
                // so the next run lands at 3000.
                sendMessageDelayed(obtainMessage(2), 1000 - (position % 1000));
            }
        }
    }
}
