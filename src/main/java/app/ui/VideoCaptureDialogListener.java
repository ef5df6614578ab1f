/*
 * Dialog button handler with two behaviours picked by kind. Kind 0 resets the current video. When
 * the thumbnail list already holds shots, kind 0 first opens a follow-up dialog whose positive
 * button is handled by kind 2 of this class. Any other kind opens a viewer on the device's
 * internal media images.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import app.shots.adapter.ShotImageAdapter;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;

import dialogs.AlertDialog2;
import dialogs.AlertDialogBuilder;
import dialogs.DialogButton;
import dialogs.DialogClickListener;

import gridview.ClickCallback;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCaptureDialogListener implements DialogClickListener, ClickCallback {

    public final int kind;
    public final VideoCaptureActivity activity;

    public VideoCaptureDialogListener(VideoCaptureActivity videoCaptureActivity, int kind) {
        this.kind = kind;
        this.activity = videoCaptureActivity;
    }

    @Override
    public final void onDialogButtonClick(AlertDialog2 dialog, DialogButton button) {
        switch (this.kind) {
            case 0:{
                VideoCaptureActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                ShotImageAdapter shotImageAdapter = activity.thumbnailAdapter;
                Intrinsics.checkNotNull(shotImageAdapter);
                // A count above zero means the thumbnail list still holds shots when the reset
                // happens.
                boolean thumbnailsPresent = shotImageAdapter.getCount() > 0;
                if (thumbnailsPresent) {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    dialogBuilder.title = activity.getResources().getString(R.string.dialog_retry_title);
                    dialogBuilder.message = activity.getResources().getString(R.string.dialog_retry_message);
                    dialogBuilder.positiveListener = new VideoCaptureDialogListener(activity, 2);
                    dialogBuilder.positiveText = activity.getResources().getString(R.string.dialog_retry_button);
                    dialogBuilder.dialogType = 1;
                    // The follow-up dialog is shown before resetVideo runs, but the reset is not
                    // held back: it happens right away, whatever the user later picks.
                    AlertDialog2 dialog1 = new AlertDialog2(dialogBuilder);
                    dialog1.show();
                }
                activity.resetVideo();
                break;
            }
            default:{
                VideoCaptureActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // The intent asks any app that handles ACTION_VIEW to open the content URI of the
                // internal images collection.
                Intent showStorage = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
                activity.startActivity(showStorage);
                break;
            }
        }
    }
}
