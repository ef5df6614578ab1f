/*
 * Handles the crop dialog's button click. It disables the negative button and puts a progress
 * label on it, copies the crop view's cropped bitmap into the activity, then starts a kind-0
 * ShotTask that writes that bitmap over the shot's file in the background.
 */
package app.ui;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;

import dialogs.AlertDialog2;
import dialogs.DialogButton;
import dialogs.DialogClickListener;

import kotlin.jvm.internal.Intrinsics;

import model.Shot;

public final class CropDialogListener implements DialogClickListener {

    public final VideoCaptureActivity activity;
    public final Shot shot;

    public CropDialogListener(VideoCaptureActivity activity, Shot shot) {
        this.activity = activity;
        this.shot = shot;
    }

    @Override
    public final void onDialogButtonClick(AlertDialog2 alertDialog2, DialogButton button) {
        VideoCaptureActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Shot shot = this.shot;
        Intrinsics.checkNotNullParameter(shot, "$shot");
        Intrinsics.checkNotNullParameter(alertDialog2, "dialog");
        alertDialog2.getButton(DialogButton.NEGATIVE).setEnabled(false);
        alertDialog2.getButton(DialogButton.NEGATIVE).setText(activity.getResources().getString(R.string.dialog_crop_image_progress));
        // The bitmap is stored on the activity before the task starts, because ShotTask kind 0
        // reads activity.croppedBitmap on its background thread.
        activity.croppedBitmap = activity.cropView.getCroppedBitmap();
        ShotTask asyncShotTask = new ShotTask(activity, 0);
        asyncShotTask.execute(new Shot[]{shot});
    }
}
