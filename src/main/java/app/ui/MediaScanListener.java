/*
 * Receives the media scanner's completion callback and takes no action on it; ShotTask passes it
 * to scanFile.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int kind;

    public MediaScanListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
