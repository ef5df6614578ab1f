// Stand-in for the native FFmpeg frame grabber: opens the video and grabs frames with org.jcodec.
package wseemann.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rect;
import org.jcodec.scale.ColorUtil;

/**
 * Video metadata and frames at a time, as Android bitmaps.
 */
public class FFmpegMediaMetadataRetriever {

    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final String METADATA_KEY_VIDEO_ROTATION = "rotate";
    public static final String METADATA_KEY_DURATION = "duration";

    private ParcelFileDescriptor descriptor;
    private FrameGrab grab;
    private DemuxerTrackMeta meta;

    public FFmpegMediaMetadataRetriever() {
    }

    public void setDataSource(Context context, Uri uri) {
        try {
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            grab = FrameGrab.createFrameGrab(new FileChannelWrapper(
                    new FileInputStream(descriptor.getFileDescriptor()).getChannel()));
            meta = grab.getVideoTrack().getMeta();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String extractMetadata(String key) {
        switch (key) {
            case METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getWidth());
            case METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getHeight());
            case METADATA_KEY_VIDEO_ROTATION:
                DemuxerTrackMeta.Orientation o = meta.getOrientation();
                return o == null || o == DemuxerTrackMeta.Orientation.D_0
                        ? null : o.name().substring(2);
            case METADATA_KEY_DURATION:
                return String.valueOf(Math.round(meta.getTotalDuration() * 1000));
            default:
                return null;
        }
    }

    /**
     * The frame shown at timeUs, scaled to width x height; null past the end or without a source.
     */
    public synchronized Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        double sec = timeUs / 1e6;
        if (grab == null || sec < 0 || sec >= meta.getTotalDuration()) {
            return null;
        }
        try {
            grab.seekToSecondSloppy(sec);
            PictureWithMetadata frame;
            // The option argument is never read, and the first decoded frame whose time span
            // covers the requested second is always returned, whereas in the library option
            // chooses between the closest frame and a nearby sync frame.
            while ((frame = grab.getNativeFrameWithMetadata()) != null) {
                if (frame.getTimestamp() <= sec
                        && sec < frame.getTimestamp() + frame.getDuration()) {
                    return Bitmap.createScaledBitmap(toBitmap(frame.getPicture()), width, height, true);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static Bitmap toBitmap(Picture pic) {
        Picture rgb = Picture.create(pic.getWidth(), pic.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(pic.getColor(), ColorSpace.RGB).transform(pic, rgb);
        byte[] data = rgb.getPlaneData(0);
        Rect crop = pic.getCrop();
        int x0 = crop == null ? 0 : crop.getX();
        int y0 = crop == null ? 0 : crop.getY();
        int w = pic.getCroppedWidth();
        int h = pic.getCroppedHeight();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = 3 * ((y + y0) * pic.getWidth() + x + x0);
                argb[y * w + x] = 0xff000000 | (data[i] + 128) << 16
                        | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    public synchronized void release() {
        grab = null;
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
    }
}
