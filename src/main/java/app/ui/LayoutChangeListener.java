package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.appspelago.videotophotos.VideoCaptureActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Global-layout listener that tracks the size of the video container (kind 0) or the thumbnail
 * grid (any other kind) and reapplies sizing when it changes. It removes itself after more than
 * rotationStep unchanged passes in a row.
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
                    int cacheHeight = activity.controlsHeight;
                    if (viewHeight == cacheHeight) {
                        View videoContainer1 = activity.videoContainer;
                        Intrinsics.checkNotNull(videoContainer1);
                        int viewWidth = videoContainer1.getWidth();
                        int cacheWidth = activity.controlsWidth;
                        if (viewWidth == cacheWidth) {
                            // Counts unchanged passes in a row; the reset flag is cleared once a
                            // pass sees the cached size.
                            activity.controlsHeightOffset += 1;
                            activity.resetControlsHeight = false;
                            break sizeCheck;
                        }
                    }
                    // A change restarts the count and caches the new size before resizing, so the
                    // pass that the resize triggers compares against the new size.
                    activity.controlsHeightOffset = 0;
                    View videoContainer2 = activity.videoContainer;
                    Intrinsics.checkNotNull(videoContainer2);
                    activity.controlsHeight = videoContainer2.getHeight();
                    View videoContainer3 = activity.videoContainer;
                    Intrinsics.checkNotNull(videoContainer3);
                    activity.controlsWidth = videoContainer3.getWidth();
                    activity.resizeVideoView();
                }
                int viewHeightOffset = activity.controlsHeightOffset;
                int maxViewHeightOffset = activity.rotationStep;
                // With rotationStep 2, for example, the listener is removed on the third unchanged
                // pass in a row.
                if (viewHeightOffset > maxViewHeightOffset) {
                    View videoContainer4 = activity.videoContainer;
                    Intrinsics.checkNotNull(videoContainer4);
                    ViewTreeObserver viewObserver = videoContainer4.getViewTreeObserver();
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
                        View thumbnailGrid1 = activity.thumbnailGrid;
                        Intrinsics.checkNotNull(thumbnailGrid1);
                        int viewWidth = thumbnailGrid1.getWidth();
                        int cacheWidth = activity.gridWidth;
                        if (viewWidth == cacheWidth) {
                            // Same counting as the video container: unchanged passes in a row.
                            activity.gridHeightOffset += 1;
                            activity.resetGridHeight = false;
                            break sizeCheck;
                        }
                    }
                    // A change restarts the count and caches the size before updateGridSizing
                    // runs.
                    activity.gridHeightOffset = 0;
                    View thumbnailGrid2 = activity.thumbnailGrid;
                    Intrinsics.checkNotNull(thumbnailGrid2);
                    activity.gridHeight = thumbnailGrid2.getHeight();
                    View thumbnailGrid3 = activity.thumbnailGrid;
                    Intrinsics.checkNotNull(thumbnailGrid3);
                    activity.gridWidth = thumbnailGrid3.getWidth();
                    activity.updateGridSizing();
                }
                int viewHeightOffset = activity.gridHeightOffset;
                int maxViewHeightOffset = activity.rotationStep;
                if (viewHeightOffset > maxViewHeightOffset) {
                    View thumbnailGrid4 = activity.thumbnailGrid;
                    Intrinsics.checkNotNull(thumbnailGrid4);
                    ViewTreeObserver viewObserver = thumbnailGrid4.getViewTreeObserver();
                    // Removed after more than rotationStep unchanged passes, as for kind 0.
                    viewObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            }
        }
    }
}
