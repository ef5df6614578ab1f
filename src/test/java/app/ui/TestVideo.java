/*
 * pick writes a real clip with jcodec and registers its uri with ShadowMediaPlayer as 5000 ms
 * long. It then presses Pick video and answers the started picker with RESULT_OK and that uri,
 * just as a picker app would. The returned activity has already handled the result.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;

import java.io.File;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Makes a 3 s, 100x60 video of a red, a green and a blue second, and picks it in the main screen
 * as the app does; the player is told it lasts 5 s.
 */
final class TestVideo {

    static VideoCaptureActivity pick(File video) throws Exception {
        FileChannelWrapper out = NIOUtils.writableChannel(video);
        // One frame per second, so three frames make the 3 s clip.
        SequenceEncoder encoder = SequenceEncoder.createWithFps(out, Rational.R(1, 1));
        for (int rgb : new int[]{0xff0000, 0xff00, 0xff}) {
            Picture picture = Picture.create(100, 60, ColorSpace.RGB);
            byte[] bytes = picture.getPlaneData(0);
            for (int i = 0; i < bytes.length; i++) {
                // Bytes are interleaved R, G, B, so i % 3 selects shift 16, 8 or 0; jcodec keeps
                // samples offset by -128, so 255 is stored as 127 and 0 as -128.
                bytes[i] = (byte) ((rgb >> (16 - 8 * (i % 3)) & 255) - 128);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        out.close();
        Uri uri = Uri.fromFile(video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        activity.findViewById(R.id.pick_video).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(uri));
        return activity;
    }
}
