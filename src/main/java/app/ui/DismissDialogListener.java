/*
 * Closes whichever dialog the click came from. It keeps no state, so one instance can serve as the
 * button listener of any dialog.
 */
package app.ui;

import dialogs.AlertDialog2;
import dialogs.DialogButton;
import dialogs.DialogClickListener;

import kotlin.jvm.internal.Intrinsics;

import listeners.DismissListener;

public final class DismissDialogListener implements DialogClickListener, DismissListener {

    @Override
    public final void onDialogButtonClick(AlertDialog2 alertDialog2, DialogButton button) {
        Intrinsics.checkNotNullParameter(alertDialog2, "dialog");
        alertDialog2.dismiss();
    }
}
