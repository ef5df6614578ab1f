/*
 * When playback reaches the end, rewinds the player to the start and shows the play overlay again,
 * so the next play starts the video from the beginning.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.appspelago.videotophotos.VideoCaptureActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoCaptureActivity activity;

    public PlaybackCompletionListener(VideoCaptureActivity videoCaptureActivity) {
        this.activity = videoCaptureActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        VideoCaptureActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        mp.seekTo(0);
        ImageView imageView = activity.playOverlay;
        // playOverlay must already be set on the activity before playback can complete.
        Intrinsics.checkNotNull(imageView);
        imageView.setVisibility(View.VISIBLE);
    }
}
