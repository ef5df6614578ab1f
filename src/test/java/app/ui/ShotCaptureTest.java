/*
 * Captures frames from the picked clip and crops saved shots, then checks the files those actions
 * write. NATIVE graphics mode makes bitmaps hold real pixels, so colours and sizes can be
 * compared. Saving happens off the main thread, so every test polls with await, which advances the
 * looper and also lets real time pass. A new shot always appears at index 0 of the adapter before
 * its file exists.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;

import dialogs.DialogButton;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import model.Shot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Capture and crop on the video that TestVideo makes and picks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotCaptureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private VideoCaptureActivity activity;
    /**
     * Shots are saved in a folder named after the picked video, here clip, under VideoToPhotos in
     * the public Pictures folder.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "VideoToPhotos/clip");

    @Before
    public void pickVideo() throws Exception {
        activity = TestVideo.pick(tmp.newFile("clip.mp4"));
    }

    @Test
    public void captureSavesTheFrameAndShowsIt() {
        Shot shot = capture(1500);
        // A position of 1500 ms gets the title 00:01, counting whole seconds.
        assertEquals("00:01", shot.title);
        // The shot is listed at once, but its uri is only set after the file has been written.
        assertNull(shot.uri);
        await(() -> shot.uri != null);
        // The file is named after the position in milliseconds plus the format's extension.
        File file = new File(dir, "1500.jpg");
        assertEquals(file.getPath(), shot.uri.getPath());
        // 1500 ms lands in the green second, so the centre pixel is close to 0x00ff00 at the full
        // 100x60 size.
        assertImage(file, "image/jpeg", 100, 60, 0xff00);
        // The media scanner is told about exactly this one file.
        await(() -> ShadowMediaScannerConnection.getSavedPaths().equals(Set.of(file.getPath())));
        ImageView image = activity.thumbnailGrid.getChildAt(0).findViewById(R.id.image);
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void clashNumbersAndSettingsScaleAndFormatAndNoFrameRemoves() {
        Shot first = capture(2500);
        await(() -> first.uri != null);
        Shot again = capture(2500);
        await(() -> again.uri != null);
        // A second capture at the same position gets the suffix -1 instead of overwriting the
        // first file.
        assertEquals(new File(dir, "2500-1.jpg").getPath(), again.uri.getPath());
        // commit writes synchronously, so the next capture already sees png at half size.
        activity.prefs.edit().putString("image_format", "png").putString("image_size", "0.5").commit();
        Shot png = capture(500);
        await(() -> png.uri != null);
        // 500 ms lands in the red second, and half size turns 100x60 into 50x30.
        assertImage(new File(dir, "500.png"), "image/png", 50, 30, 0xff0000);
        // The file holds only 3 s, so there is no frame at 4000 ms and that shot is removed,
        // leaving three shots, newest first, and three files.
        capture(4000);
        await(() -> activity.thumbnailAdapter.shots.size() == 3);
        assertEquals(List.of(png, again, first), activity.thumbnailAdapter.shots);
        assertEquals(3, dir.list().length);
    }

    @Test
    public void captureThatCannotBeWrittenRemovesTheShot() throws Exception {
        // A file where the shots folder belongs, so the frame cannot be written.
        dir.getParentFile().mkdirs();
        // A plain file now sits at the folder's path, so the folder cannot be created.
        assertTrue(dir.createNewFile());
        capture(1500);
        await(() -> activity.thumbnailAdapter.shots.isEmpty());
        // A failed write leaves nothing for the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void cropRewritesTheShotWithTheFramedPart() {
        Shot shot = capture(500);
        await(() -> shot.uri != null);
        activity.thumbnailGrid.performItemClick(0);
        CropImageView view = activity.cropView;
        await(() -> view.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Maps the drawable's bounds through the image matrix to get the image's rectangle in view
        // coordinates, where the touches are placed.
        RectF image = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(),
                view.getDrawable().getIntrinsicHeight());
        view.getImageMatrix().mapRect(image);
        // The top-left corner goes a quarter of the way in; the frame starts at the whole image.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.left, image.top, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                image.left + image.width() / 4, image.top + image.height() / 4, 0));
        Button close = activity.cropDialog.getButton(DialogButton.NEGATIVE);
        activity.cropDialog.getButton(DialogButton.POSITIVE).performClick();
        // While the crop is being saved, Close is disabled and relabelled; it comes back once the
        // write finishes.
        assertFalse(close.isEnabled());
        assertEquals("Saving…", close.getText().toString());
        await(close::isEnabled);
        assertEquals("Close", close.getText().toString());
        Bitmap saved = BitmapFactory.decodeFile(shot.uri.getPath());
        // Moving the corner in by a quarter leaves 0.75 of each side, with up to 1 px allowed for
        // rounding.
        assertEquals(shown.getWidth() * 0.75, saved.getWidth(), 1);
        assertEquals(shown.getHeight() * 0.75, saved.getHeight(), 1);
    }

    /**
     * Idling after the seek lets it finish before Capture reads the position; the new shot is the
     * first item.
     */
    private Shot capture(int ms) {
        activity.mediaPlayer.seekTo(ms);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.capture).performClick();
        return activity.thumbnailAdapter.getItem(0);
    }

    /**
     * Runs up to 100 rounds, each advancing the looper 100 ms and parking 20 ms of real time so
     * the background work can progress, about 10 s of looper time in all, and fails if the
     * condition is still false.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(20_000_000);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void assertImage(File file, String type, int width, int height, int rgb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding fills outMimeType in the options, so type and size can be checked in a single
        // assertion.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(type + " " + width + "x" + height,
                options.outMimeType + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        int pixel = bitmap.getPixel(width / 2, height / 2);
        // Shifts 0, 8 and 16 compare blue, green and red one at a time, each within 12 to allow
        // for compression error.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(rgb >> shift & 255, pixel >> shift & 255, 12);
        }
    }
}
