/*
 * Click handler for the player screen, with its behaviour chosen by kind: 0 opens the video
 * picker, 1 toggles play and pause on a loaded video and shows the controller, and any other kind
 * captures the current frame as a new shot. A capture first puts a Shot at the top of the
 * thumbnail list. A kind-1 ShotTask then extracts and saves the frame, and later replaces that
 * entry or removes it.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.shots.adapter.ShotImageAdapter;
import app.video.VideoControllerView;

import com.appspelago.videotophotos.VideoCaptureActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import model.Shot;

public final class PlayerClickListener implements View.OnClickListener {

    public final int kind;
    public final VideoCaptureActivity activity;

    public PlayerClickListener(VideoCaptureActivity videoCaptureActivity, int kind) {
        this.kind = kind;
        this.activity = videoCaptureActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:{
                VideoCaptureActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.pickVideo();
                break;
            }
            case 1:{
                VideoCaptureActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Log.d("surface: ", "click tap");
                // Taps are ignored until a video is both named and loaded.
                if (activity.videoName != null && activity.videoLoaded) {
                    if (activity.isVideoPlaying()) {
                        activity.pauseVideo();
                    } else {
                        activity.playVideo();
                    }
                    VideoControllerView videoControllerView = activity.mediaController;
                    Intrinsics.checkNotNull(videoControllerView);
                    videoControllerView.show(0);
                }
                break;
            }
            default:{
                VideoCaptureActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Without a video, a capture tap opens the picker instead.
                if (activity.videoName == null) {
                    activity.pickVideo();
                } else {
                    // The label is the playback position as minutes and leftover seconds; for
                    // example 125300 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as
                    // "02:05".
                    String format = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(activity.mediaPlayer.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(activity.mediaPlayer.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(activity.mediaPlayer.getCurrentPosition())));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    Shot shot = new Shot(format);
                    // The position in milliseconds is kept on the shot; ShotTask turns it into the
                    // frame time and the file name.
                    shot.position = activity.mediaPlayer.getCurrentPosition();
                    ShotImageAdapter shotImageAdapter = activity.thumbnailAdapter;
                    Intrinsics.checkNotNull(shotImageAdapter);
                    ArrayList<Shot> shots = shotImageAdapter.shots;
                    shots.add(0, shot);
                    shotImageAdapter.notifyDataSetChanged();
                    new ShotTask(activity, 1).execute(new Shot[]{shot});
                }
                break;
            }
        }
    }
}
