/*
 * Drives the main screen's video player the way a user would, through clicks, seek bar callbacks,
 * media keys and layout passes. Every test except the first starts from a clip that TestVideo has
 * already picked. Timers, auto-hide and playback progress only move when idle advances the paused
 * main looper clock, so each assertion depends on how much time has been idled before it. Because
 * the looper clock is shared, the order of idles inside a test sets the player position that later
 * checks expect.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;

import java.time.Duration;

import model.Shot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The main screen's player jobs on the video that TestVideo makes and picks: pick, play, pause,
 * seek, start over and size changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickingLoadsTheVideoAndTapsBeforeDoNothing() throws Exception {
        // With no video picked, tapping the video area must not bring up the controller.
        VideoCaptureActivity empty = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        empty.videoContainer.performClick();
        assertFalse(empty.mediaController.getShowing());
        // When nothing has been picked yet, Capture opens a content picker for any video type
        // instead of capturing a frame.
        empty.findViewById(R.id.capture).performClick();
        Intent picker = shadowOf(empty).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        assertEquals(0, empty.thumbnailAdapter.getCount());

        VideoCaptureActivity activity = TestVideo.pick(tmp.newFile("clip.mp4"));
        assertEquals("clip", activity.videoName);
        assertTrue(activity.videoLoaded);
        // The size comes from the 100x60 frames that TestVideo encodes, and rotation reads -1 for
        // this file.
        assertEquals("100x60 -1", activity.metaWidth + "x" + activity.metaHeight + " " + activity.rotation);
        assertEquals(100 / 60f, activity.thumbnailAdapter.getAspectRatio(), 0.001);
        // The duration is the 5000 ms registered with the shadow player, not the 3 s actually held
        // in the file.
        assertEquals(5000, activity.mediaPlayer.getDuration());
    }

    @Test
    public void tapsPlayAndPauseAndTheControllerFollowsAndSeeks() throws Exception {
        VideoCaptureActivity activity = TestVideo.pick(tmp.newFile("clip.mp4"));
        activity.videoContainer.performClick();
        assertTrue(activity.isVideoPlaying());
        assertEquals(View.GONE, activity.playOverlay.getVisibility());
        assertSame(activity.videoContainer, activity.mediaController.getParent());
        // Advancing 2500 ms of looper time lets playback run for about 2.5 s of the 5 s clip.
        idle(2500);
        SeekBar bar = activity.mediaController.findViewById(R.id.seekbar);
        // The bar runs from 0 to 1000 across the 5000 ms, so 2500 ms maps to 500, and the check
        // accepts 400 through 499.
        assertTrue(bar.getProgress() >= 400 && bar.getProgress() < 500);
        assertEquals("00:02 00:05", text(activity, R.id.time_current) + " " + text(activity, R.id.time));

        activity.videoContainer.performClick();
        assertFalse(activity.isVideoPlaying());
        assertEquals(View.VISIBLE, activity.playOverlay.getVisibility());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Imitates a user drag: start tracking, move to 750 as a user change, let posted work run,
        // then stop.
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 750, true);
        idle(0);
        drag.onStopTrackingTouch(bar);
        // 750 out of 1000 of 5000 ms gives 3750 ms.
        assertEquals(3750, activity.mediaPlayer.getCurrentPosition());
        assertEquals(750, bar.getProgress());
        // After 3000 ms with no input, the controller hides itself.
        idle(3000);
        assertFalse(activity.mediaController.getShowing());

        // The play/pause media key resumes playback and shows the controller again.
        activity.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(activity.isVideoPlaying());
        assertTrue(activity.mediaController.getShowing());
        activity.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.mediaController.getShowing());
        // Playback resumes at 3750 ms, so 1500 ms more passes the 5000 ms end; the player goes
        // back to 0 and the play overlay returns.
        idle(1500);
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.playOverlay.getVisibility());
    }

    @Test
    public void startOverOffersTheRetryDialogOnlyWithThumbnailsAndResets() throws Exception {
        VideoCaptureActivity activity = TestVideo.pick(tmp.newFile("clip.mp4"));
        // Adding a shot directly is what makes start over offer the retry dialog.
        activity.thumbnailAdapter.shots.add(new Shot("00:01"));
        AlertDialog confirm = confirmStartOver(activity);
        // Once confirmed, the confirm dialog is gone and the newest dialog is the retry one, while
        // the video, its shots and the player have all been reset.
        assertFalse(confirm.isShowing());
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photos saved", shadowOf(retry).getTitle());
        assertNull(activity.videoName);
        assertFalse(activity.videoLoaded);
        assertEquals(0, activity.thumbnailAdapter.getCount());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(activity.mediaPlayer).getState());
        // The retry dialog's positive button opens the internal images collection.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(retry.isShowing());
        assertEquals("content://media/internal/images/media", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no thumbnails left, the newest dialog after start over is the confirm itself, so no
        // retry dialog was shown.
        AlertDialog again = confirmStartOver(activity);
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sizeChangesRefitTheVideoAndListenersStopAfterStablePasses() throws Exception {
        VideoCaptureActivity activity = TestVideo.pick(tmp.newFile("clip.mp4"));
        ViewTreeObserver observer = activity.videoContainer.getViewTreeObserver();
        // Runs five passes first so the listeners set up by the activity have already reached
        // their stable state.
        for (int pass = 0; pass < 5; pass++) {
            observer.dispatchOnGlobalLayout();
        }
        // Adds a fresh listener of kind 0, then breaks the video width and clears the cached
        // container width so the next passes have to refit.
        observer.addOnGlobalLayoutListener(new LayoutChangeListener(activity, 0));
        activity.videoView.getLayoutParams().width = 1;
        activity.videoContainerWidth = -1;
        for (int pass = 0; pass < 5; pass++) {
            observer.dispatchOnGlobalLayout();
        }
        // The stable pass counter stops at 3 even though five passes ran.
        assertEquals(3, activity.videoContainerStablePasses);
        int width = activity.videoContainer.getWidth();
        assertEquals(width, activity.videoView.getLayoutParams().width);
        // The height keeps the 100:60 ratio, so for example a width of 500 gives 300.
        assertEquals(width * 60 / 100, activity.videoView.getLayoutParams().height);

        activity.thumbnailAdapter.shots.add(new Shot("00:01"));
        // Clearing gridWidth makes the kind 1 listener read the grid's width again, and after the
        // following idle the one added shot has a child view.
        activity.gridWidth = -1;
        new LayoutChangeListener(activity, 1).onGlobalLayout();
        assertEquals(activity.thumbnailGrid.getWidth(), activity.gridWidth);
        idle(0);
        assertEquals(1, activity.thumbnailGrid.getChildCount());
    }

    /**
     * The idle after each click runs the work the click posted on the main looper, so the dialog
     * is showing before its button is pressed and has closed before the caller checks it.
     */
    private static AlertDialog confirmStartOver(VideoCaptureActivity activity) {
        activity.findViewById(R.id.start_over).performClick();
        idle(0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return confirm;
    }

    private static String text(VideoCaptureActivity activity, int id) {
        return ((TextView) activity.mediaController.findViewById(id)).getText().toString();
    }

    /**
     * Moves the paused main looper clock forward by ms and runs whatever is due; idle(0) runs only
     * the tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
