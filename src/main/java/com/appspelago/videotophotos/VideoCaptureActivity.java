/*
 * A picked video is opened twice from the same Uri: by MediaPlayer for playback on the
 * SurfaceView, and by FFmpegMediaMetadataRetriever for width, height and rotation, which size the
 * surface and the thumbnails. The public fields are the state shared with the listener classes.
 * PlayerClickListener and LayoutChangeListener tell the buttons and the two observed views apart
 * by their number, and MessageHandler and SeekListener reach the player through this activity.
 * resetVideo returns everything to the no-video state, and it runs before every load.
 */
package com.appspelago.videotophotos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.shots.adapter.ShotImageAdapter;
import app.ui.AnalyticsActivity;
import app.ui.CropDialogListener;
import app.ui.CropImageView;
import app.ui.DismissDialogListener;
import app.ui.LayoutChangeListener;
import app.ui.PlaybackCompletionListener;
import app.ui.PlayerClickListener;
import app.ui.VideoCaptureDialogListener;
import app.video.MediaPlayerControl;
import app.video.VideoControllerView;

import com.jess.ui.TwoWayGridView;
import com.squareup.picasso.Picasso;

import dialogs.AlertDialog2;
import dialogs.AlertDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import model.Shot;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * The main screen: picks a video, plays it, captures frames as photos into the thumbnail grid and
 * crops them.
 */
public final class VideoCaptureActivity extends AnalyticsActivity implements MediaPlayerControl {

    /**
     * onActivityResult matches this request code to know the result came from pickVideo.
     */
    private static final int PICK_VIDEO = 1;

    public final String logTag = "VideoCaptureActivity";
    // Setting defaults: image quality, image format and image size.
    public final String defaultQuality = "100";
    public final String defaultFormat = "jpg";
    public final String defaultSize = "1.0";
    // Unchanged layout passes after which a size listener removes itself.
    public final int maxStablePasses = 2;

    public SharedPreferences prefs;
    public MediaPlayer mediaPlayer;
    public FFmpegMediaMetadataRetriever ffmpegRetriever;
    public VideoControllerView mediaController;
    public ShotImageAdapter thumbnailAdapter;
    public TwoWayGridView thumbnailGrid;
    public FrameLayout videoContainer;
    public SurfaceView videoView;
    public ImageView playOverlay;
    public CropImageView cropView;
    public AlertDialog2 cropDialog;
    public Bitmap croppedBitmap;

    public String videoName;
    public boolean videoLoaded;
    public int metaWidth;
    public int metaHeight;
    /**
     * -1 means no rotation was read, and shownAspectRatio treats it the same as 0.
     */
    public int rotation = -1;
    public File shotsDir;

    public int videoContainerHeight;
    public int videoContainerWidth;
    public int videoContainerStablePasses;
    public boolean resetVideoContainerHeight;
    public int gridHeight;
    public int gridWidth;
    public int gridStablePasses;
    public boolean resetGridHeight;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_capture);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        videoContainer = findViewById(R.id.video_container);
        videoView = findViewById(R.id.video_view);
        playOverlay = findViewById(R.id.play_overlay);
        thumbnailGrid = findViewById(R.id.thumbnail_grid);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        // Surface and player are bound only while the surface exists. setDisplay(null) on destroy
        // keeps the player from holding a released surface.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mediaPlayer.setDisplay(null);
            }
        });
        mediaController = new VideoControllerView(this);
        // The activity itself is the MediaPlayerControl that the controller works.
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(videoContainer);

        // Starts with no shots. resetVideo later empties this same list through
        // thumbnailAdapter.shots.
        thumbnailAdapter = new ShotImageAdapter(this, new ArrayList<>(), thumbnailGrid);
        thumbnailGrid.setAdapter(thumbnailAdapter);
        // The item's position indexes the adapter, so a tap opens that shot in the crop dialog.
        thumbnailGrid.setOnItemClickListener((parent, view, position, id) ->
                showCropDialog(thumbnailAdapter.getItem(position)));

        findViewById(R.id.pick_video).setOnClickListener(new PlayerClickListener(this, 0));
        videoContainer.setOnClickListener(new PlayerClickListener(this, 1));
        findViewById(R.id.capture).setOnClickListener(new PlayerClickListener(this, 2));
        findViewById(R.id.start_over).setOnClickListener(v -> showStartOverDialog());
        findViewById(R.id.settings).setOnClickListener(v ->
                startActivity(new Intent(this, SettingsActivity.class)));

        // Each reset flag is set before its layout listener is added, so the very first layout
        // pass already sees it.
        resetVideoContainerHeight = true;
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, 0));
        resetGridHeight = true;
        thumbnailGrid.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, 1));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoLoaded is tested first, so the player is asked whether it is playing only once a
        // video is open.
        if (videoLoaded && isVideoPlaying()) {
            pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        // The retriever exists only while a video is loaded.
        if (ffmpegRetriever != null) {
            ffmpegRetriever.release();
        }
    }

    public final void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK, or no data.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            loadVideo(data.getData());
        }
    }

    private void loadVideo(Uri uri) {
        // MediaPlayer.setDataSource needs the idle state, which reset gives. The reset also
        // releases the previous retriever and clears the grid.
        resetVideo();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
            ffmpegRetriever = new FFmpegMediaMetadataRetriever();
            ffmpegRetriever.setDataSource(this, uri);
        } catch (IOException | RuntimeException e) {
            Log.e(logTag, "Cannot open " + uri, e);
            // A second reset returns a half-opened player to idle and releases a retriever that
            // may already exist, which leaves videoLoaded false.
            resetVideo();
            return;
        }
        videoName = displayName(uri);
        // This is the stored size, before rotation.
        metaWidth = Integer.parseInt(ffmpegRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        metaHeight = Integer.parseInt(ffmpegRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        String degrees = ffmpegRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        rotation = degrees == null ? -1 : Integer.parseInt(degrees);
        // The thumbnail aspect follows the video as it is shown, after rotation.
        thumbnailAdapter.setAspectRatio(shownAspectRatio());
        videoLoaded = true;
        shotsDir = null;
        // Sizes the surface now that the metadata are known.
        resizeVideoView();
    }

    // The file name without its extension; a content Uri is asked for its display name.
    private String displayName(Uri uri) {
        // The last path segment is used when the resolver gives no row or no name.
        // try-with-resources closes the cursor.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        int dot = name.lastIndexOf('.');
        // "clip.mp4" gives "clip" and "a.b.mp4" gives "a.b", while ".hidden" stays whole because
        // its only dot is at index 0.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // Width over height as the video shows, after its rotation.
    private float shownAspectRatio() {
        boolean turned = rotation == 90 || rotation == 270;
        // 1920 by 1080 with rotation 90 gives 1080/1920 = 0.5625. With rotation 0 or -1 the same
        // video gives 1.778.
        return turned ? (float) metaHeight / metaWidth : (float) metaWidth / metaHeight;
    }

    /** Fits the video surface into its container at the video's aspect ratio. */
    public final void resizeVideoView() {
        // With no video loaded both sizes are 0, and this check also keeps the division below from
        // running on them.
        if (metaWidth <= 0 || metaHeight <= 0) {
            return;
        }
        float ratio = shownAspectRatio();
        int width = videoContainer.getWidth();
        int height = videoContainer.getHeight();
        // The side that would overflow is cut. A 1000 by 500 container at 1.778 gives 888 by 500,
        // and a 400 by 600 container gives 400 by 225.
        if (width > height * ratio) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        videoView.setLayoutParams(params);
    }

    /** Redraws the thumbnails for the grid's new size. */
    public final void updateGridSizing() {
        thumbnailAdapter.notifyDataSetChanged();
    }

    public final boolean isVideoPlaying() {
        return mediaPlayer.isPlaying();
    }

    public final void playVideo() {
        mediaPlayer.start();
        // The overlay is hidden while the video plays and shown while it is paused.
        playOverlay.setVisibility(View.GONE);
    }

    public final void pauseVideo() {
        mediaPlayer.pause();
        playOverlay.setVisibility(View.VISIBLE);
    }

    /** Closes the video: the player is reset and the shots and video fields are cleared. */
    public final void resetVideo() {
        // reset puts the player back into the idle state with no data source.
        mediaPlayer.reset();
        mediaController.hide();
        playOverlay.setVisibility(View.VISIBLE);
        thumbnailAdapter.shots.clear();
        thumbnailAdapter.notifyDataSetChanged();
        if (ffmpegRetriever != null) {
            ffmpegRetriever.release();
            ffmpegRetriever = null;
        }
        videoName = null;
        videoLoaded = false;
        // Zero sizes make resizeVideoView do nothing until the next load.
        metaWidth = 0;
        metaHeight = 0;
        rotation = -1;
        shotsDir = null;
    }

    private void showStartOverDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.title = getString(R.string.dialog_start_over_title);
        builder.message = getString(R.string.dialog_start_over_message);
        builder.positiveText = getString(R.string.dialog_ok);
        builder.positiveListener = new VideoCaptureDialogListener(this, 0);
        builder.negativeText = getString(R.string.dialog_cancel);
        builder.negativeListener = new DismissDialogListener();
        builder.dialogType = 1;
        new AlertDialog2(builder).show();
    }

    // Opens the crop dialog on a shot whose file is written.
    private void showCropDialog(Shot shot) {
        if (shot.uri == null) {
            return;
        }
        // The view and the dialog are kept in fields, so the crop listener, which gets this
        // activity, can reach them after this method returns.
        cropView = new CropImageView(this);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.view = cropView;
        builder.positiveText = getString(R.string.dialog_crop);
        builder.positiveListener = new CropDialogListener(this, shot);
        builder.negativeText = getString(R.string.dialog_close);
        builder.negativeListener = new DismissDialogListener();
        cropDialog = new AlertDialog2(builder);
        cropDialog.show();
        // The image is loaded only after show, because fit() waits until cropView has a size,
        // which its onMeasure takes from the dialog. centerInside keeps the aspect ratio, and the
        // new drawable also resets the crop frame.
        Picasso.with(this).load(shot.uri).fit().centerInside().into(cropView);
    }
}
