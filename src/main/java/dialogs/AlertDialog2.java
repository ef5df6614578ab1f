/*
 * Wraps a platform AlertDialog so that a button click goes to a DialogClickListener and the dialog
 * stays open unless the listener closes it. The constructor copies the title, message, view and
 * button texts from the builder, creates the dialog, and installs the click handlers in the show
 * listener. Only the dialog type is kept from the builder as a field.
 */
package dialogs;

import android.app.AlertDialog;
import android.widget.Button;

/**
 * A platform alert dialog built from an AlertDialogBuilder. A button click calls its listener and
 * does not dismiss the dialog by itself, except the positive button of a dialog of type 1.
 */
public final class AlertDialog2 {
    public final AlertDialog dialog;
    /**
     * Copied once at construction, so changing the builder's dialogType later has no effect.
     */
    private final int type;

    public AlertDialog2(AlertDialogBuilder builder) {
        type = builder.dialogType;
        AlertDialog.Builder platform = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setView(builder.view);
        if (builder.positiveText != null) {
            // A null platform listener is passed because the real handler replaces the button's
            // click listener when the dialog is shown.
            platform.setPositiveButton(builder.positiveText, null);
        }
        if (builder.negativeText != null) {
            platform.setNegativeButton(builder.negativeText, null);
        }
        dialog = platform.create();
        // Listeners are set once the buttons exist, so the platform's dismiss-on-click is skipped.
        dialog.setOnShowListener(d -> {
            // This runs on every show and reads the builder's listeners at that moment, so a
            // listener set on the builder after construction is used from the next show. A button
            // whose listener is null keeps the platform's own click handling.
            listen(DialogButton.POSITIVE, builder.positiveListener);
            listen(DialogButton.NEGATIVE, builder.negativeListener);
        });
    }

    private void listen(DialogButton button, DialogClickListener listener) {
        // With no listener the button is left alone, so the type-1 dismiss below never applies to
        // it.
        if (listener != null) {
            getButton(button).setOnClickListener(v -> {
                listener.onDialogButtonClick(this, button);
                if (type == 1 && button == DialogButton.POSITIVE) {
                    // Closes the dialog only after the listener has run, so the listener still
                    // sees it open.
                    dismiss();
                }
            });
        }
    }

    public Button getButton(DialogButton button) {
        // Returns null for a button the dialog has no text for.
        return dialog.getButton(button.id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
