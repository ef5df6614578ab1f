/*
 * Launches the main screen at a fixed 360x640dp portrait xhdpi configuration and collects the
 * visible, non-empty texts. It checks the expected labels, the play overlay and the single screen
 * view hit. It then draws the decor view into a bitmap and writes it as a PNG.
 */
package com.appspelago.videotophotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.ads.rk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README runs it: the launcher screen's texts, one screen view, and a
 * screenshot in target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class MainScreenTest {

    @Test
    public void start() throws Exception {
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen shows: " + texts);
        // containsAll ignores order and any extra texts.
        assertTrue(texts.containsAll(List.of("Video to Photos", "Pick video", "Capture", "Start over", "Settings")));
        assertEquals(View.VISIBLE, activity.playOverlay.getVisibility());

        // Launching records exactly one hit, a screenview for this activity.
        assertEquals(1, rk.E.hits.size());
        assertEquals("Screen: VideoCaptureActivity", rk.E.hits.get(0).get("&cd"));
        assertEquals("screenview", rk.E.hits.get(0).get("&t"));

        // The bitmap is sized to the laid-out decor view, so the file shows the whole window at
        // the configured density.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory the tests run in.
        File file = new File("target/main-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks depth first and skips any view that is not VISIBLE together with everything under it,
     * as well as text views with empty text.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
