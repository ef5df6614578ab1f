package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.appspelago.videotophotos.VideoCaptureActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Global-layout listener that tracks the size of the video container (kind 0) or the thumbnail
 * grid (any other kind) and reapplies sizing when it changes. It removes itself after more than
 * maxStablePasses unchanged passes in a row.
 */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final VideoCaptureActivity activity;

    public LayoutChangeListener(VideoCaptureActivity videoCaptureActivity, int kind) {
        this.kind = kind;
        this.activity = videoCaptureActivity;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:{
                VideoCaptureActivity activity = this.activity;
                View videoContainer = activity.videoContainer;
                Intrinsics.checkNotNull(videoContainer);
                // an unchanged size only counts as a stable pass; any change resizes the video view
                sizeCheck: {
                    int viewHeight = videoContainer.getHeight();
                    int cacheHeight = activity.videoContainerHeight;
                    if (viewHeight == cacheHeight) {
                        int viewWidth = videoContainer.getWidth();
                        int cacheWidth = activity.videoContainerWidth;
                        if (viewWidth == cacheWidth) {
                            // Counts unchanged passes in a row; the reset flag is cleared once a
                            // pass sees the cached size.
                            activity.videoContainerStablePasses += 1;
                            activity.resetVideoContainerHeight = false;
                            break sizeCheck;
                        }
                    }
                    // A change restarts the count and caches the new size before resizing, so the
                    // pass that the resize triggers compares against the new size.
                    activity.videoContainerStablePasses = 0;
                    activity.videoContainerHeight = videoContainer.getHeight();
                    activity.videoContainerWidth = videoContainer.getWidth();
                    activity.resizeVideoView();
                }
                int stablePasses = activity.videoContainerStablePasses;
                int maxStablePasses = activity.maxStablePasses;
                // With maxStablePasses 2, for example, the listener is removed on the third
                // unchanged pass in a row.
                if (stablePasses > maxStablePasses) {
                    ViewTreeObserver viewObserver = videoContainer.getViewTreeObserver();
                    // Removing it from inside the callback stops all further calls for this
                    // container.
                    viewObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            }
            default:{
                VideoCaptureActivity activity = this.activity;
                View thumbnailGrid = activity.thumbnailGrid;
                Intrinsics.checkNotNull(thumbnailGrid);
                // an unchanged size only counts as a stable pass; any change updates the grid sizing
                sizeCheck: {
                    int viewHeight = thumbnailGrid.getHeight();
                    int cacheHeight = activity.gridHeight;
                    if (viewHeight == cacheHeight) {
                        int viewWidth = thumbnailGrid.getWidth();
                        int cacheWidth = activity.gridWidth;
                        if (viewWidth == cacheWidth) {
                            // Same counting as the video container: unchanged passes in a row.
                            activity.gridStablePasses += 1;
                            activity.resetGridHeight = false;
                            break sizeCheck;
                        }
                    }
                    // A change restarts the count and caches the size before updateGridSizing
                    // runs.
                    activity.gridStablePasses = 0;
                    activity.gridHeight = thumbnailGrid.getHeight();
                    activity.gridWidth = thumbnailGrid.getWidth();
                    activity.updateGridSizing();
                }
                int stablePasses = activity.gridStablePasses;
                int maxStablePasses = activity.maxStablePasses;
                if (stablePasses > maxStablePasses) {
                    ViewTreeObserver viewObserver = thumbnailGrid.getViewTreeObserver();
                    // Removed after more than maxStablePasses unchanged passes, as for kind 0.
                    viewObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            }
        }
    }
}
