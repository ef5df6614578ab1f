package app.ui;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;
import com.squareup.picasso.Callback;

import dialogs.AlertDialog2;
import dialogs.DialogButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Once the crop view's image load ends, restores the crop dialog's close label and re-enables its
 * negative button. Success and error end the same way, so the dialog can always be closed.
 */
public final class ImageLoadCallback implements Callback {

    public final VideoCaptureActivity activity;

    public ImageLoadCallback(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        VideoCaptureActivity activity = this.activity;
        AlertDialog2 alertDialog2 = activity.cropDialog;
        // cropDialog must still be set when Picasso calls back.
        Intrinsics.checkNotNull(alertDialog2);
        alertDialog2.getButton(DialogButton.NEGATIVE).setText(activity.getResources().getString(R.string.dialog_close));
        alertDialog2.getButton(DialogButton.NEGATIVE).setEnabled(true);
    }

    @Override
    public void onError() {
        VideoCaptureActivity activity = this.activity;
        AlertDialog2 alertDialog2 = activity.cropDialog;
        Intrinsics.checkNotNull(alertDialog2);
        alertDialog2.getButton(DialogButton.NEGATIVE).setText(activity.getResources().getString(R.string.dialog_close));
        alertDialog2.getButton(DialogButton.NEGATIVE).setEnabled(true);
    }
}
